/*
 * Requests an OTP for a mobile number after normalizing it with BdMobile; input that fails
 * normalization returns Online.Failed with MOBILE_INVALID and never reaches the repository.
 */
package com.example.happylandpos.domain.usecase.registration

import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.domain.registration.OtpChallenge
import com.example.happylandpos.domain.registration.RegistrationRepository
import javax.inject.Inject

class RequestOtpUseCase @Inject constructor(
    private val repository: RegistrationRepository,
) {
    suspend operator fun invoke(mobileInput: String): Online<OtpChallenge> {
        val mobile = BdMobile.normalize(mobileInput)
            ?: return Online.Failed(OnlineError.MOBILE_INVALID)
        // The repository receives the normalized number, not the raw input.
        return repository.requestOtp(mobile)
    }
}
