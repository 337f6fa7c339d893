/*
 * Backs the app-lock settings. On open it reads the signed-in user's lock record; a user who has
 * a lock and did not just log in must first confirm it (current PIN or phone lock) before the
 * settings show. The settings change the PIN, turn the phone lock on or off and remove the PIN.
 * A PIN that fails too often locks the session (ConfirmPinUseCase), which sends the app to the
 * lock screen.
 */
package com.example.happylandpos.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.isAdmin
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase
import com.example.happylandpos.domain.usecase.auth.ConfirmPinUseCase
import com.example.happylandpos.domain.usecase.auth.SetPinResult
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase
import com.example.happylandpos.domain.usecase.auth.UnlockResult
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The app-lock screen: the confirm gate, then the lock settings. */
data class AppLockUiState(
    val loaded: Boolean = false,
    /** The user proved it is them (or had nothing to prove). */
    val confirmed: Boolean = false,
    val error: UiMessage? = null,
    val info: UiMessage? = null,
    val hasPin: Boolean = false,
    val currentPin: String = "",
    val busy: Boolean = false,
    /** The phone lock unlocks the app. */
    val phoneLock: Boolean = false,
    val isAdmin: Boolean = false,
    val newPin: String = "",
    val repeatPin: String = "",
)

/** Changes the signed-in user's app lock after confirming it. */
@HiltViewModel
class AppLockViewModel @Inject constructor(
    private val sessions: SessionManager,
    private val pins: PinRepository,
    private val setPin: SetPinUseCase,
    private val confirmPin: ConfirmPinUseCase,
    private val appLock: ChangeAppLockUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(AppLockUiState())
    val state: StateFlow<AppLockUiState> = _state.asStateFlow()

    /** Reads the lock record; confirmation is skipped without a lock or right after login. */
    fun onOpen() {
        viewModelScope.launch {
            val session = sessions.currentSession()
            if (session == null) {
                _state.value = AppLockUiState(error = UiMessage(R.string.error_generic))
                return@launch
            }
            val info = pins.get(session.tenantId, session.userId)
            _state.value = AppLockUiState(
                loaded = true,
                confirmed = info?.hasLock != true || confirmPin.justLoggedIn(),
                hasPin = info?.hasPin == true,
                phoneLock = info?.biometricEnabled == true,
                isAdmin = session.role.isAdmin(),
            )
        }
    }

    /** The phone lock prompt succeeded at the confirm gate. */
    fun onConfirmedByPhone() {
        _state.update { it.copy(confirmed = true, error = null) }
    }

    fun onCurrentPin(value: String) {
        _state.update { it.copy(currentPin = value, error = null) }
    }

    fun onConfirmPin() = work {
        val result = confirmPin(_state.value.currentPin)
        _state.update {
            when (result) {
                UnlockResult.Unlocked -> it.copy(confirmed = true, currentPin = "")
                is UnlockResult.WrongPin -> it.copy(currentPin = "", error = UiMessage(R.string.lock_wrong_pin))
                UnlockResult.PasswordRequired -> it.copy(currentPin = "", error = UiMessage(R.string.lock_password_required))
                UnlockResult.NotLocked -> it.copy(currentPin = "", error = UiMessage(R.string.error_generic))
            }
        }
    }

    /** Turns the phone lock on (after a successful prompt) or off. */
    fun onPhoneLock(enabled: Boolean) = work {
        val ok = appLock.setPhoneLock(enabled)
        _state.update {
            if (ok) {
                it.copy(
                    phoneLock = enabled,
                    info = UiMessage(if (enabled) R.string.applock_phone_on else R.string.applock_phone_off),
                )
            } else {
                it.copy(error = UiMessage(R.string.error_generic))
            }
        }
    }

    fun onNewPin(value: String) {
        _state.update { it.copy(newPin = value, error = null, info = null) }
    }

    fun onRepeatPin(value: String) {
        _state.update { it.copy(repeatPin = value, error = null, info = null) }
    }

    /** Saves the new PIN once both entries match; the phone lock setting is kept. */
    fun onSavePin() {
        val s = _state.value
        if (s.newPin != s.repeatPin) {
            _state.update { it.copy(error = UiMessage(R.string.pin_error_mismatch), info = null) }
            return
        }
        work {
            val result = setPin(s.newPin, s.phoneLock)
            _state.update {
                when (result) {
                    SetPinResult.Saved ->
                        it.copy(hasPin = true, newPin = "", repeatPin = "", info = UiMessage(R.string.applock_pin_saved))
                    is SetPinResult.Invalid -> it.copy(error = UiMessage(pinErrorRes(result.reason)))
                    SetPinResult.NoSession -> it.copy(error = UiMessage(R.string.error_generic))
                }
            }
        }
    }

    fun onRemovePin() = work {
        val ok = appLock.removePin()
        _state.update {
            if (ok) it.copy(hasPin = false, info = UiMessage(R.string.applock_pin_removed))
            else it.copy(error = UiMessage(R.string.error_generic))
        }
    }

    /** Runs [block] with busy set and messages cleared; ignored while busy. */
    private fun work(block: suspend () -> Unit) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, error = null, info = null) }
        viewModelScope.launch {
            try {
                block()
            } finally {
                _state.update { it.copy(busy = false) }
            }
        }
    }
}
