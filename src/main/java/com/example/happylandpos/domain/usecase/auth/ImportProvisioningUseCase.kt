/*
 * Forwards the provisioning file text and the passcode to AuthRepository.importProvisioning and
 * returns its ProvisioningResult unchanged.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.ProvisioningResult
import com.example.happylandpos.domain.repository.AuthRepository
import javax.inject.Inject

/**
 * Thin wrapper over [com.example.happylandpos.domain.repository.AuthRepository.importProvisioning].
 */
class ImportProvisioningUseCase @Inject constructor(
    private val auth: AuthRepository,
) {
    /**
     * The passcode array is passed through as is, and this class neither copies nor clears it.
     */
    suspend operator fun invoke(fileText: String, passcode: CharArray): ProvisioningResult =
        auth.importProvisioning(fileText, passcode)
}
