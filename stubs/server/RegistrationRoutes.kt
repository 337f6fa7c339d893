/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file signs a business up: a one-time code to the owner's mobile (handed to
 * the SmsGateway, printed by default) with a resend delay and hourly limits per mobile and device,
 * its check with an attempt limit and expiry, then the registration that creates the tenant, its
 * branch and the owner's TENANT_ADMIN sign-in. The app does not send the verify token back, so a
 * correct code admits this device and mobile for a while instead. Also the public branding.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.data.online.OtpChallengeDto
import com.example.happylandpos.data.online.OtpRequestBody
import com.example.happylandpos.data.online.OtpVerifyBody
import com.example.happylandpos.data.online.OtpVerifyDto
import com.example.happylandpos.data.online.PublicBrandingDto
import com.example.happylandpos.data.online.RegisterTenantBody
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.registration.BusinessType
import java.security.MessageDigest
import java.util.UUID

/** A code sent to [mobile]; [tries] counts wrong guesses. */
class Challenge(val id: String, val mobile: String, val code: String, val expiresAt: Long) {
    var tries = 0
}

/** One code sent, for the hourly limits. */
class OtpSent(val mobile: String, val deviceId: String, val at: Long)

/** How long after one code another may be asked for. */
const val OTP_RESEND_MS = 60 * 1000L
private const val OTP_TTL_MS = 5 * 60 * 1000L
private const val OTP_MAX_TRIES = 5
private const val OTP_MAX_PER_MOBILE = 5
private const val OTP_MAX_PER_DEVICE = 10
private const val HOUR_MS = 60 * 60 * 1000L

fun Router.registrationRoutes() {
    post("v1/register/otp") {
        val device = requireDevice()
        val mobile = body<OtpRequestBody>().mobile
        if (BdMobile.normalize(mobile) != mobile) throw ApiError(400, "MOBILE_INVALID", "Mobile must be +8801XXXXXXXXX")
        if (state.tenants.values.any { it.mobile == mobile }) {
            throw ApiError(409, "MOBILE_ALREADY_REGISTERED", "A business is registered with this mobile")
        }
        val now = state.now()
        state.otpSent.removeIf { it.at <= now - HOUR_MS }
        val toMobile = state.otpSent.filter { it.mobile == mobile }
        val last = toMobile.maxOfOrNull { it.at }
        if (last != null && now - last < OTP_RESEND_MS) {
            throw ApiError(429, "RESEND_TOO_SOON", "Wait before asking again", retryAfterMs = last + OTP_RESEND_MS - now)
        }
        if (toMobile.size >= OTP_MAX_PER_MOBILE) {
            val retry = toMobile.minOf { it.at } + HOUR_MS - now
            throw ApiError(429, "RATE_LIMIT_MOBILE", "Too many codes for this mobile", retryAfterMs = retry)
        }
        val fromDevice = state.otpSent.filter { it.deviceId == device }
        if (fromDevice.size >= OTP_MAX_PER_DEVICE) {
            val retry = fromDevice.minOf { it.at } + HOUR_MS - now
            throw ApiError(429, "RATE_LIMIT_DEVICE", "Too many codes from this device", retryAfterMs = retry)
        }
        val code = "%06d".format(state.randomInt(1_000_000))
        val challenge = Challenge(UUID.randomUUID().toString(), mobile, code, now + OTP_TTL_MS)
        state.challenges.values.removeIf { it.mobile == mobile }
        state.challenges[challenge.id] = challenge
        state.otpSent += OtpSent(mobile, device, now)
        state.sms.send(mobile, "Your Happyland POS code is $code. It expires in 5 minutes.")
        ok(OtpChallengeDto(challenge.id, mobile, OTP_TTL_MS, OTP_RESEND_MS))
    }

    post("v1/register/otp/verify") {
        requireDevice()
        val body = body<OtpVerifyBody>()
        val challenge = state.challenges[body.challengeId] ?: throw ApiError(404, "OTP_INVALID", "No such code request")
        if (challenge.tries >= OTP_MAX_TRIES) throw ApiError(429, "OTP_LOCKED", "Too many wrong codes", attemptsLeft = 0)
        if (state.now() >= challenge.expiresAt) throw ApiError(410, "OTP_EXPIRED", "The code has expired")
        if (!MessageDigest.isEqual(challenge.code.toByteArray(), body.code.toByteArray())) {
            challenge.tries++
            val left = OTP_MAX_TRIES - challenge.tries
            if (left == 0) throw ApiError(429, "OTP_LOCKED", "Too many wrong codes", attemptsLeft = 0)
            throw ApiError(400, "OTP_WRONG", "Wrong code", attemptsLeft = left)
        }
        state.challenges.remove(challenge.id)
        ok(OtpVerifyDto(state.secret()))
    }

    /** The app's sign-up form has no code step and sends no verify token, so none is asked for. */
    post("v1/register") {
        val device = requireDevice()
        val body = body<RegisterTenantBody>()
        if (state.tenants.values.any { it.mobile == body.mobile }) {
            throw ApiError(409, "MOBILE_ALREADY_REGISTERED", "A business is registered with this mobile")
        }
        if (!body.acceptTerms || !body.acceptPrivacy) {
            throw ApiError(400, "TERMS_NOT_ACCEPTED", "Accept the terms and the privacy policy")
        }
        checkName(body.ownerName)
        checkName(body.businessName)
        checkName(body.district)
        if (BusinessType.entries.none { it.name == body.businessType }) {
            throw ApiError(400, "BUSINESS_TYPE_INVALID", "Unknown business type")
        }
        // The app's own rule for an owner's password.
        val password = body.password
        if (password.length < 8 || password.toByteArray().size > 72 ||
            password.none { it.isLetter() } || password.none { it.isDigit() }
        ) {
            throw ApiError(400, "PASSWORD_WEAK", "8 to 72 bytes with a letter and a digit")
        }
        val (tenant, branch) = state.newTenant(body.businessName.trim(), body.mobile, body.businessName.trim())
        brandTenant(tenant)
        val username = body.mobile.removePrefix("+88")
        val admin = state.addUser(
            tenant, null, branch.row.id, body.ownerName.trim(), body.mobile, username, password, UserRole.TENANT_ADMIN,
        )
        ok(state.signIn(admin, device).copy(tenantCode = tenant.code, username = username))
    }

    /** The site addresses this server was given, if any; the login attempt limit is the app's own. */
    get("v1/public/branding") {
        ok(PublicBrandingDto(state.websiteUrl, state.webUrl, LockoutPolicy.MAX_ATTEMPTS))
    }
}

/** The X-Device-Id header; 400 DEVICE_ID_REQUIRED without one. */
fun Call.requireDevice(): String =
    deviceId?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "DEVICE_ID_REQUIRED", "X-Device-Id missing")
