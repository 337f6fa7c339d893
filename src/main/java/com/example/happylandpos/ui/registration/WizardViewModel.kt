/*
 * The setup wizard's one editable step: naming the signed-in user's branch on the server. The
 * name is kept while typing; saving sends it, and the outcome is shown as a one-line message.
 */
package com.example.happylandpos.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.registration.BranchNamingRepository
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The wizard's branch-name field, whether a save runs, and the last outcome. */
data class WizardUiState(
    val branchName: String = "",
    val busy: Boolean = false,
    val message: UiMessage? = null,
)

/** State of WelcomeWizard. */
@HiltViewModel
class WizardViewModel @Inject constructor(
    private val naming: BranchNamingRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(WizardUiState())
    val state: StateFlow<WizardUiState> = _state.asStateFlow()

    fun onBranchName(v: String) {
        _state.update { it.copy(branchName = v, message = null) }
    }

    /** Sends the typed branch name; a blank name or a running save does nothing. */
    fun saveBranchName() {
        val name = _state.value.branchName.trim()
        if (name.isEmpty() || _state.value.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val message = when (val r = naming.renameBranch(name)) {
                is Online.Ok -> UiMessage(R.string.ap_saved)
                is Online.Failed -> UiMessage(onlineErrorRes(r.error))
            }
            _state.update { it.copy(busy = false, message = message) }
        }
    }
}
