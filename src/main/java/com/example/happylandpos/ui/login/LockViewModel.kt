/*
 * Backs the lock screen. While alive it follows the current session's user and keeps the PIN
 * flags of that user's stored lock record in the state (ObserveSessionPins/ObserveSession). Unlock
 * goes through the PIN or biometric use case; a lock that cannot be passed asks for the password,
 * which logs the user out with reason AUTO_LOCK_PASSWORD.
 */
package com.example.happylandpos.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.UnlockResult
import com.example.happylandpos.domain.usecase.auth.UnlockWithBiometricUseCase
import com.example.happylandpos.domain.usecase.auth.UnlockWithPinUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the lock screen shows for the locked user. */
data class LockUiState(
    val userName: String = "",
    /** The user has a PIN. */
    val hasPin: Boolean = false,
    /** The user allowed unlocking with the phone lock. */
    val biometricEnabled: Boolean = false,
    /** No quick unlock is left; only the password helps. */
    val passwordRequired: Boolean = false,
    /** The lock record has been read. */
    val loaded: Boolean = false,
    val pin: String = "",
    val error: UiMessage? = null,
    val isChecking: Boolean = false,
)

/** Unlocks a locked session with PIN or phone lock, or falls back to the password. */
@HiltViewModel
class LockViewModel @Inject constructor(
    internal val sessions: SessionManager,
    internal val pins: PinRepository,
    internal val unlockWithPin: UnlockWithPinUseCase,
    internal val unlockWithBiometric: UnlockWithBiometricUseCase,
    internal val logout: LogoutUseCase,
) : ViewModel() {

    internal val _state = MutableStateFlow(LockUiState())
    val state: StateFlow<LockUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch { observeSessionPins() }
    }

    fun onPinChange(value: String) {
        _state.update { it.copy(pin = value, error = null) }
    }

    fun onUnlockClick() {
        val s = _state.value
        if (s.isChecking || s.pin.length < 4) return
        _state.update { it.copy(isChecking = true, error = null) }
        viewModelScope.launch {
            val result = pinUnlockResult(s.pin)
            _state.update { it.afterUnlock(result) }
        }
    }

    /** The biometric prompt succeeded; the use case still checks the user allowed it. */
    fun onBiometricSuccess() {
        viewModelScope.launch {
            val result = biometricUnlockResult()
            _state.update { it.afterUnlock(result) }
        }
    }

    /** Give up the quick unlock and sign in again with the password. */
    fun onUsePassword() {
        viewModelScope.launch { logoutForPassword() }
    }

    private fun LockUiState.afterUnlock(result: UnlockResult): LockUiState = when (result) {
        UnlockResult.Unlocked, UnlockResult.NotLocked -> copy(pin = "", isChecking = false)
        is UnlockResult.WrongPin -> copy(pin = "", isChecking = false, error = UiMessage(R.string.lock_wrong_pin))
        UnlockResult.PasswordRequired -> copy(pin = "", isChecking = false, passwordRequired = true)
    }
}
