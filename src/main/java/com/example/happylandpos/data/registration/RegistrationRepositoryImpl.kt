/*
 * Drives a three-step onboarding against the online API: request a one-time code for a mobile
 * number, verify that code to get a token, then register the business. Each step resolves the
 * device id first, runs the API call inside onlineCall with the injected Json, and maps a
 * successful response to a domain value. Any failure is passed through unchanged. Registration
 * also hands the server's response to the auth repository, and it reports success only if that
 * local step succeeds too.
 */
package com.example.happylandpos.data.registration

import com.example.happylandpos.data.auth.AuthRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.online.OtpRequestBody
import com.example.happylandpos.data.online.OtpVerifyBody
import com.example.happylandpos.data.online.RegisterTenantBody
import com.example.happylandpos.data.online.onlineCall
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.domain.registration.OtpChallenge
import com.example.happylandpos.domain.registration.Registered
import com.example.happylandpos.domain.registration.RegistrationDetails
import com.example.happylandpos.domain.registration.RegistrationRepository

import javax.inject.Inject

import kotlinx.serialization.json.Json

/**
 * Self-service onboarding: OTP request and verification, then tenant registration.
 * Every call is sent with this device's id.
 */
class RegistrationRepositoryImpl @Inject constructor(
    private val api: OnlineApi,
    private val deviceIds: DeviceIdProvider,
    private val auth: AuthRepositoryImpl,
    private val json: Json,
) : RegistrationRepository {

    override suspend fun requestOtp(mobile: String): Online<OtpChallenge> {
        val device = deviceIds.getOrCreate()
        val result = onlineCall(json) {
            api.requestOtp(device, OtpRequestBody(mobile = mobile))
        }
        // A success is copied field by field into the domain OtpChallenge, so the caller never
        // sees the wire type.
        return when (result) {
            is Online.Ok -> Online.Ok(
                OtpChallenge(
                    challengeId = result.value.challengeId,
                    mobile = result.value.mobile,
                    expiresInMs = result.value.expiresInMs,
                    resendAfterMs = result.value.resendAfterMs,
                )
            )
            is Online.Failed -> result
        }
    }

    override suspend fun verifyOtp(challengeId: String, code: String): Online<String> {
        val device = deviceIds.getOrCreate()
        val result = onlineCall(json) {
            api.verifyOtp(device, OtpVerifyBody(challengeId = challengeId, code = code))
        }
        // Only the token is kept from a successful verify response.
        return when (result) {
            is Online.Ok -> Online.Ok(result.value.token)
            is Online.Failed -> result
        }
    }

    override suspend fun register(
        mobile: String,
        details: RegistrationDetails,
    ): Online<Registered> {
        val device = deviceIds.getOrCreate()
        // Text fields are trimmed before sending. Address and email become null when nothing is
        // left after trimming, so "  " is sent as null rather than as an empty string. The
        // business type is sent as its enum name, and the password is turned into a String only
        // for this body.
        val body = RegisterTenantBody(
            mobile = mobile.trim(),
            ownerName = details.ownerName.trim(),
            businessName = details.businessName.trim(),
            businessType = details.businessType.name,
            district = details.district.trim(),
            address = details.address?.trim()?.ifEmpty { null },
            email = details.email?.trim()?.ifEmpty { null },
            password = String(details.password),
            acceptTerms = details.acceptTerms,
            acceptPrivacy = details.acceptPrivacy,
        )
        val result = onlineCall(json) {
            api.register(device, body)
        }

        return when (result) {
            is Online.Ok -> {
                val snapshot = result.value
                val tenantCode = snapshot.tenantCode
                val username = snapshot.username
                // Because && short-circuits, applyRegistration runs only when both tenantCode and
                // username are present. If it returns false, the whole call is reported as a
                // server failure even though the server accepted the registration.
                if (tenantCode != null && username != null &&
                    auth.applyRegistration(snapshot, username)
                ) {
                    // For example, a response carrying tenantCode "T1" and username "owner", which
                    // is applied locally, yields Registered("T1", "owner").
                    Online.Ok(Registered(tenantCode = tenantCode, username = username))
                } else {
                    // The response lacks the tenant code or username, or it could
                    // not be applied locally.
                    Online.Failed(OnlineError.SERVER)
                }
            }
            is Online.Failed -> result
        }
    }
}
