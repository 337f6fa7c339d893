/*
 * Backs the opening-cash step: the typed amount is parsed as money and opens the user's shift;
 * the open shift then moves the app on to selling. The user may log out instead.
 */
package com.example.happylandpos.ui.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.OpenShiftResult
import com.example.happylandpos.domain.usecase.auth.OpenShiftUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The opening-cash form. */
data class OpeningCashUiState(
    val amount: String = "",
    val error: UiMessage? = null,
    val isSaving: Boolean = false,
)

/** Opens the shift with the counted cash. */
@HiltViewModel
class OpeningCashViewModel @Inject constructor(
    private val parseMoney: ParseMoneyUseCase,
    private val openShift: OpenShiftUseCase,
    private val logout: LogoutUseCase,
) : ViewModel() {

    /**
     * The only writable copy of the form state; the screen reads it through the read-only state
     * below.
     */
    private val _state = MutableStateFlow(OpeningCashUiState())
    val state: StateFlow<OpeningCashUiState> = _state.asStateFlow()

    fun onAmountChange(value: String) {
        // Typing clears any earlier error, so a message from a previous confirm does not stay
        // under new text.
        _state.update { it.copy(amount = value, error = null) }
    }

    fun onConfirm() {
        val s = _state.value
        // While a save is running, further taps are ignored, so openShift runs at most once per
        // attempt.
        if (s.isSaving) return
        // Empty and Invalid input return early through fail, which sets a message and leaves
        // isSaving false; only a Valid parse reaches the save.
        val poisha = when (val parsed = parseMoney(s.amount)) {
            MoneyParse.Empty -> return fail(R.string.opening_error_required)
            MoneyParse.Invalid -> return fail(R.string.opening_error_invalid)
            is MoneyParse.Valid -> parsed.poisha
        }
        // isSaving is set before the coroutine starts, so a second onConfirm arriving straight
        // away already sees it and returns.
        _state.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            val result = openShift(poisha)
            _state.update {
                // Every outcome clears isSaving; Opened sets no message and keeps the typed
                // amount, and this view model does not navigate by itself.
                when (result) {
                    is OpenShiftResult.Opened -> it.copy(isSaving = false)
                    OpenShiftResult.NoBranch -> it.copy(isSaving = false, error = UiMessage(R.string.opening_error_no_branch))
                    OpenShiftResult.NotAllowed -> it.copy(isSaving = false, error = UiMessage(R.string.opening_error_not_allowed))
                    // A missing session gets the generic error text.
                    OpenShiftResult.NoSession -> it.copy(isSaving = false, error = UiMessage(R.string.error_generic))
                }
            }
        }
    }

    fun onLogout() {
        // Only logout runs here; the form state is not reset.
        viewModelScope.launch { logout() }
    }

    /**
     * Sets only the message; isSaving stays as it was, which is false on every path that calls
     * this.
     */
    private fun fail(res: Int) {
        _state.update { it.copy(error = UiMessage(res)) }
    }
}
