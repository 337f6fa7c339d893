/*
 * The super-admin's users tab: pick a business, list its users, create an admin sign-in, reset a
 * password, activate or deactivate a user, and switch whether the business's cashiers see the
 * cash difference. Every call goes to the server; while one runs the state is busy (runWork clears
 * it), and its outcome is shown as a one-line message.
 */
package com.example.happylandpos.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.data.admin.BusinessDto
import com.example.happylandpos.data.admin.BusinessUserDto
import com.example.happylandpos.data.admin.SuperAdminRemote
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.ui.common.UiMessage
import com.example.happylandpos.ui.registration.onlineErrorRes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What the super users tab shows. [cashierSeesDifference] is the value last set for [selected]
 * from this tab.
 */
data class SuperUsersState(
    val businesses: List<BusinessDto> = emptyList(),
    val selected: BusinessDto? = null,
    val users: List<BusinessUserDto> = emptyList(),
    val cashierSeesDifference: Boolean = false,
    val busy: Boolean = false,
    val message: UiMessage? = null,
)

/** State and server calls of SuperUsersTab. */
@HiltViewModel
class SuperUsersViewModel @Inject constructor(
    private val remote: SuperAdminRemote,
) : ViewModel() {

    internal val _state = MutableStateFlow(SuperUsersState())
    val state: StateFlow<SuperUsersState> = _state.asStateFlow()

    init {
        work {
            when (val r = remote.businesses()) {
                is Online.Ok -> _state.update { it.copy(businesses = r.value) }
                is Online.Failed -> fail(r)
            }
        }
    }

    /** Shows the users of [business]. */
    fun pick(business: BusinessDto) {
        _state.update { it.copy(selected = business, users = emptyList(), cashierSeesDifference = false) }
        refresh()
    }

    /** Reloads the users of the picked business. */
    fun refresh() {
        val tenantId = _state.value.selected?.id ?: return
        work { loadUsers(tenantId) }
    }

    /** Activates or deactivates [user], then reloads the list. */
    fun setActive(user: BusinessUserDto, active: Boolean) {
        val tenantId = _state.value.selected?.id ?: return
        work {
            when (val r = remote.setActive(tenantId, user.id, active)) {
                is Online.Ok -> loadUsers(tenantId)
                is Online.Failed -> fail(r)
            }
        }
    }

    /** Sets a new password for [user]; [onDone] runs once it is set. */
    fun resetPassword(user: BusinessUserDto, password: String, onDone: () -> Unit) {
        val tenantId = _state.value.selected?.id ?: return
        if (password.isBlank()) return message(UiMessage(R.string.su_err_fill))
        work {
            when (val r = remote.setPassword(tenantId, user.id, password.toCharArray())) {
                is Online.Ok -> {
                    message(UiMessage(R.string.su_password_set))
                    onDone()
                }
                is Online.Failed -> fail(r)
            }
        }
    }

    /** Creates an admin sign-in for the picked business; [onDone] runs once it is created. */
    fun createUser(name: String, username: String, mobile: String, password: String, onDone: () -> Unit) {
        val tenantId = _state.value.selected?.id ?: return
        if (listOf(name, username, mobile, password).any { it.isBlank() }) {
            return message(UiMessage(R.string.su_err_fill))
        }
        work {
            when (val r = remote.createUser(tenantId, name.trim(), username.trim(), mobile.trim(), password.toCharArray())) {
                is Online.Ok -> {
                    message(UiMessage(R.string.su_created))
                    onDone()
                    loadUsers(tenantId)
                }
                is Online.Failed -> fail(r)
            }
        }
    }

    /** Switches whether the picked business's cashiers see the cash difference. */
    fun setCashierSeesDifference(enabled: Boolean) {
        val tenantId = _state.value.selected?.id ?: return
        work {
            when (val r = remote.setCashierSeesDifference(tenantId, enabled)) {
                is Online.Ok -> _state.update { it.copy(cashierSeesDifference = enabled) }
                is Online.Failed -> fail(r)
            }
        }
    }

    fun dismissMessage() {
        _state.update { it.copy(message = null) }
    }

    private suspend fun loadUsers(tenantId: String) {
        when (val r = remote.users(tenantId)) {
            is Online.Ok -> _state.update { if (it.selected?.id == tenantId) it.copy(users = r.value) else it }
            is Online.Failed -> fail(r)
        }
        val current = _state.value.selected?.id
        if (current != null && current != tenantId) loadUsers(current)
    }

    /** Starts [block] as busy unless a call already runs. */
    private fun work(block: suspend () -> Unit) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch { runWork(block) }
    }

    private fun fail(r: Online.Failed) = message(UiMessage(onlineErrorRes(r.error)))

    private fun message(m: UiMessage) {
        _state.update { it.copy(message = m) }
    }
}
