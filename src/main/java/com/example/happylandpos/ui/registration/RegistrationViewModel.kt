/*
 * Runs a tenant registration screen in steps. One state flow holds the form fields, the current
 * step, a busy flag and at most one message, and every action replaces that state through update.
 * The mobile step checks the number only on the device before it moves to details. submit runs the
 * use case's local checks, then calls the use case inside a guarded coroutine. Each outcome
 * becomes the DONE step, a return to MOBILE, or a message taken from the error-to-resource tables
 * at the end.
 */
package com.example.happylandpos.ui.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.domain.registration.RegistrationDetails
import com.example.happylandpos.domain.usecase.registration.DetailsError
import com.example.happylandpos.domain.usecase.registration.RegisterTenantUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val register: RegisterTenantUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(RegUiState())
    val state: StateFlow<RegUiState> = _state.asStateFlow()

    /**
     * block receives the current state and returns the new one. Any edit clears the shown message,
     * so an error goes away as soon as the user changes a field.
     */
    fun edit(block: RegUiState.() -> RegUiState) =
        _state.update { it.block().copy(message = null) }

    /** Validate the BD mobile locally, then move on to the details step. */
    fun next() {
        // The normalized value is used only as a null check. The state keeps the mobile as typed,
        // and submit passes that raw s.mobile to register.
        val mobile = BdMobile.normalize(_state.value.mobile)
        if (mobile == null) {
            _state.update { it.copy(message = UiMessage(R.string.reg_err_mobile)) }
        } else {
            _state.update { it.copy(step = RegStep.DETAILS, message = null) }
        }
    }

    /**
     * One button submits everything: it runs the local checks first, then
     * hands the mobile and details to [register].
     */
    fun submit() = run {
        // This snapshot is read when the coroutine starts, after busy is already set, so later
        // edits do not reach this submission.
        val s = _state.value
        val details = RegistrationDetails(
            s.ownerName, s.businessName, s.businessType, s.district,
            s.address, s.email, s.password.toCharArray(), s.acceptTerms, s.acceptPrivacy,
        )
        // A null result means every local check passed. Any DetailsError is turned into a message,
        // and register is not called.
        val v = register.validate(details, s.confirm.toCharArray())
        if (v != null) {
            _state.update { it.copy(message = UiMessage(detailsErrorRes(v))) }
            // This leaves only the lambda, so the finally block in run still clears busy.
            return@run
        }
        when (val r = register(s.mobile, details)) {
            is RegisterTenantUseCase.Result.LoggedIn ->
                _state.update {
                    // Both password fields are cleared once the account exists.
                    it.copy(step = RegStep.DONE, password = "", confirm = "")
                }

            is RegisterTenantUseCase.Result.CreatedLoginManually ->
                _state.update {
                    // Stores the tenant code and username as a pair in the state.
                    it.copy(
                        step = RegStep.DONE, password = "", confirm = "",
                        createdLogin = r.tenantCode to r.username,
                    )
                }

            is RegisterTenantUseCase.Result.Failed -> {
                // For these two errors the step first goes back to MOBILE, then fail sets the
                // message. MOBILE_INVALID maps to the same resource as the local check in next.
                if (r.failure.error == OnlineError.MOBILE_ALREADY_REGISTERED ||
                    r.failure.error == OnlineError.MOBILE_INVALID
                )
                    _state.update { it.copy(step = RegStep.MOBILE) } // re-enter the mobile
                fail(r.failure)
            }
        }
    }

    /**
     * Only DETAILS moves back. On MOBILE or DONE the same state is returned, and any message is
     * kept.
     */
    fun back() = _state.update {
        when (it.step) {
            RegStep.DETAILS -> it.copy(step = RegStep.MOBILE, message = null)
            else -> it
        }
    }

    /** Wrong OTP carries the number of tries left into the friendly message. */
    private fun fail(f: Online.Failed) = _state.update {
        it.copy(
            message = when (f.error) {
                // With attemptsLeft = 2, the message uses reg_err_otp_wrong_left with the argument
                // "2". With null, it falls back to the plain wrong-OTP text.
                OnlineError.OTP_WRONG -> f.attemptsLeft
                    ?.let { n -> UiMessage(R.string.reg_err_otp_wrong_left, listOf(n.toString())) }
                    ?: UiMessage(R.string.reg_err_otp_wrong)

                // A plan-limit message from the server is shown as-is.
                else -> f.message
                    ?.takeIf { f.error == OnlineError.PLAN_LIMIT }
                    ?.let { line -> UiMessage.raw(line) }
                    ?: UiMessage(onlineErrorRes(f.error))
            }
        )
    }

    private fun run(block: suspend () -> Unit) {
        // A call made while busy does nothing, so a double tap cannot start a second submission.
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            try {
                block()
            } finally {
                // The finally block clears busy even if block throws or viewModelScope is
                // cancelled.
                _state.update { it.copy(busy = false) }
            }
        }
    }

}

/**
 * The when is exhaustive over OnlineError, so a new constant must be added here or the code will
 * not compile. Some errors share a resource: both trial errors map to reg_err_device_used, and
 * OTP_WRONG and OTP_INVALID both map to reg_err_otp_wrong.
 */
fun onlineErrorRes(e: com.example.happylandpos.domain.registration.OnlineError): Int = when (e) {
    com.example.happylandpos.domain.registration.OnlineError.OFFLINE -> R.string.online_err_offline
    com.example.happylandpos.domain.registration.OnlineError.MOBILE_INVALID -> R.string.reg_err_mobile
    com.example.happylandpos.domain.registration.OnlineError.MOBILE_ALREADY_REGISTERED -> R.string.reg_err_mobile_used
    com.example.happylandpos.domain.registration.OnlineError.MOBILE_TAKEN -> R.string.ap_err_mobile_taken
    com.example.happylandpos.domain.registration.OnlineError.DEVICE_ALREADY_USED_TRIAL,
    com.example.happylandpos.domain.registration.OnlineError.TRIAL_ALREADY_USED -> R.string.reg_err_device_used
    com.example.happylandpos.domain.registration.OnlineError.RESEND_TOO_SOON -> R.string.reg_err_resend_soon
    com.example.happylandpos.domain.registration.OnlineError.RATE_LIMITED -> R.string.reg_err_rate
    com.example.happylandpos.domain.registration.OnlineError.LOCKED -> R.string.reg_err_locked
    com.example.happylandpos.domain.registration.OnlineError.OTP_WRONG,
    com.example.happylandpos.domain.registration.OnlineError.OTP_INVALID -> R.string.reg_err_otp_wrong
    com.example.happylandpos.domain.registration.OnlineError.OTP_EXPIRED -> R.string.reg_err_otp_expired
    com.example.happylandpos.domain.registration.OnlineError.PASSWORD_WEAK -> R.string.ap_err_weak
    com.example.happylandpos.domain.registration.OnlineError.TOKEN_EXPIRED -> R.string.reg_err_token
    com.example.happylandpos.domain.registration.OnlineError.TRANSACTION_ID_USED -> R.string.plan_err_trx_used
    com.example.happylandpos.domain.registration.OnlineError.TRANSACTION_ID_INVALID -> R.string.plan_err_trx
    com.example.happylandpos.domain.registration.OnlineError.PROOF_INVALID -> R.string.plan_err_proof
    com.example.happylandpos.domain.registration.OnlineError.PLAN_LIMIT -> R.string.ap_err_plan_limit
    com.example.happylandpos.domain.registration.OnlineError.NOT_SIGNED_IN -> R.string.online_err_signin
    com.example.happylandpos.domain.registration.OnlineError.NOT_ALLOWED -> R.string.ap_err_not_allowed
    com.example.happylandpos.domain.registration.OnlineError.USERNAME_TAKEN -> R.string.ap_err_taken
    com.example.happylandpos.domain.registration.OnlineError.SERVER -> R.string.error_generic
}

/**
 * Maps each local validation failure to its text. WEAK_PASSWORD uses the same resource as the
 * server's PASSWORD_WEAK.
 */
private fun detailsErrorRes(e: DetailsError): Int = when (e) {
    DetailsError.OWNER_NAME -> R.string.reg_err_owner
    DetailsError.BUSINESS_NAME -> R.string.reg_err_business
    DetailsError.DISTRICT -> R.string.reg_err_district
    DetailsError.EMAIL -> R.string.reg_err_email
    DetailsError.WEAK_PASSWORD -> R.string.ap_err_weak
    DetailsError.PASSWORD_MISMATCH -> R.string.reg_err_mismatch
    DetailsError.TERMS -> R.string.reg_err_terms
}
