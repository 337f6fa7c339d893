/*
 * Backs the PIN offer after login: the user types a PIN twice (optionally also allowing the phone
 * lock) or confirms the phone lock alone. Either use case closes the session's lock offer, which
 * moves the app on to its landing.
 */
package com.example.happylandpos.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase
import com.example.happylandpos.domain.usecase.auth.PinError
import com.example.happylandpos.domain.usecase.auth.SetPinResult
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The PIN setup form. */
data class PinSetupUiState(
    val pin: String = "",
    val confirm: String = "",
    val enableBiometric: Boolean = false,
    val error: UiMessage? = null,
    val isSaving: Boolean = false,
)

/** Sets up the first app lock: a PIN, the phone lock, or both. */
@HiltViewModel
class PinSetupViewModel @Inject constructor(
    private val setPin: SetPinUseCase,
    private val appLock: ChangeAppLockUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(PinSetupUiState())
    val state: StateFlow<PinSetupUiState> = _state.asStateFlow()

    /** The screen opened: start from an empty form. */
    fun onOpen() {
        _state.value = PinSetupUiState()
    }

    /** The phone lock prompt succeeded: use it as the app lock. */
    fun onPhoneLockConfirmed() {
        viewModelScope.launch {
            if (!appLock.setPhoneLock(true)) {
                _state.update { it.copy(error = UiMessage(R.string.error_generic)) }
            }
        }
    }

    fun onPinChange(value: String) {
        _state.update { it.copy(pin = value, error = null) }
    }

    fun onConfirmChange(value: String) {
        _state.update { it.copy(confirm = value, error = null) }
    }

    fun onBiometricChange(enabled: Boolean) {
        _state.update { it.copy(enableBiometric = enabled) }
    }

    fun onSave() {
        val s = _state.value
        if (s.isSaving) return
        if (s.pin != s.confirm) {
            _state.update { it.copy(error = UiMessage(R.string.pin_error_mismatch)) }
            return
        }
        _state.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            val result = setPin(s.pin, s.enableBiometric)
            _state.update {
                when (result) {
                    SetPinResult.Saved -> it.copy(isSaving = false, pin = "", confirm = "")
                    is SetPinResult.Invalid -> it.copy(isSaving = false, error = UiMessage(pinErrorRes(result.reason)))
                    SetPinResult.NoSession -> it.copy(isSaving = false, error = UiMessage(R.string.error_generic))
                }
            }
        }
    }
}

/** The text for a PIN the rules reject. */
internal fun pinErrorRes(e: PinError): Int = when (e) {
    PinError.LENGTH -> R.string.pin_error_length
    PinError.TOO_EASY -> R.string.pin_error_easy
}
