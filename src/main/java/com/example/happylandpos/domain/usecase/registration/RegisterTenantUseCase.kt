/*
 * Registers a new business from the sign-up form. The details are checked on the device first;
 * then the mobile number is normalised and sent with the details, and on success the new owner is
 * signed in with the same password and the setup guide is marked pending for the new tenant. If
 * that sign-in fails, the created business code and username are handed back so the owner can
 * sign in by hand.
 */
package com.example.happylandpos.domain.usecase.registration

import com.example.happylandpos.core.security.utf8Size
import com.example.happylandpos.domain.auth.LoginResult
import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.domain.registration.OnboardingRepository
import com.example.happylandpos.domain.registration.RegistrationDetails
import com.example.happylandpos.domain.registration.RegistrationRepository
import com.example.happylandpos.domain.usecase.auth.LoginUseCase
import javax.inject.Inject

/** A sign-up form field that failed the local check. */
enum class DetailsError {
    OWNER_NAME,
    BUSINESS_NAME,
    DISTRICT,
    EMAIL,
    WEAK_PASSWORD,
    PASSWORD_MISMATCH,
    TERMS,
}

class RegisterTenantUseCase @Inject constructor(
    private val registration: RegistrationRepository,
    private val login: LoginUseCase,
    private val onboarding: OnboardingRepository,
) {
    /** Outcome of a registration. */
    sealed interface Result {
        /** Registered and signed in. */
        data object LoggedIn : Result

        /** Registered, but the owner must sign in with [tenantCode] and [username]. */
        data class CreatedLoginManually(val tenantCode: String, val username: String) : Result

        data class Failed(val failure: Online.Failed) : Result
    }

    /**
     * The first field that fails, in form order, or null. The password needs 8 to 72 bytes
     * with a letter and a digit, and must equal [confirm]; an email is optional but must look
     * like one; both the terms and the privacy policy must be accepted.
     */
    fun validate(details: RegistrationDetails, confirm: CharArray): DetailsError? = when {
        details.ownerName.isBlank() -> DetailsError.OWNER_NAME
        details.businessName.isBlank() -> DetailsError.BUSINESS_NAME
        details.district.isBlank() -> DetailsError.DISTRICT
        !details.email.isNullOrBlank() && !EMAIL.matches(details.email.trim()) -> DetailsError.EMAIL
        !strong(details.password) -> DetailsError.WEAK_PASSWORD
        !details.password.contentEquals(confirm) -> DetailsError.PASSWORD_MISMATCH
        !details.acceptTerms || !details.acceptPrivacy -> DetailsError.TERMS
        else -> null
    }

    suspend operator fun invoke(mobileInput: String, details: RegistrationDetails): Result {
        val mobile = BdMobile.normalize(mobileInput)
            ?: return Result.Failed(Online.Failed(OnlineError.MOBILE_INVALID))
        val created = when (val r = registration.register(mobile, details)) {
            is Online.Ok -> r.value
            is Online.Failed -> return Result.Failed(r)
        }
        // The sign-in zeroes the password array once it is done with it.
        return when (val signedIn = login(created.tenantCode, created.username, details.password)) {
            is LoginResult.Success -> {
                onboarding.setWizardPending(signedIn.session.tenantId, true)
                Result.LoggedIn
            }
            else -> Result.CreatedLoginManually(created.tenantCode, created.username)
        }
    }

    private fun strong(password: CharArray): Boolean =
        password.size >= MIN_PASSWORD && password.utf8Size() <= MAX_PASSWORD_BYTES &&
            password.any { it.isLetter() } && password.any { it.isDigit() }

    private companion object {
        const val MIN_PASSWORD = 8
        const val MAX_PASSWORD_BYTES = 72
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
