/*
 * Tells the login screen which tenant this device is set up for, so it can hide the business code
 * field once a tenant is known.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.LocalTenant
import com.example.happylandpos.domain.repository.AuthRepository
import javax.inject.Inject

/** The device's tenant, or null before the first sign-in or import. */
class GetDeviceTenantUseCase @Inject constructor(
    private val auth: AuthRepository,
) {
    suspend operator fun invoke(): LocalTenant? = auth.deviceTenant()
}
