/*
 * Wraps a suspend network call on the IO dispatcher and turns its outcome into Online.Ok or
 * Online.Failed. HTTP errors go to failure, which reads the JSON error body once and picks an
 * OnlineError from its error code, falling back to the status code. Transport and parse failures
 * are mapped directly. OnlineApi, the Retrofit contract of those calls, is declared at the end.
 */
package com.example.happylandpos.data.online

import com.example.happylandpos.data.auth.SnapshotResponse
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Runs one online call and folds its failure modes into Online.Failed. HTTP errors are parsed
 * against the body's {error, message, retry_after_ms?, attempts_left?}: the machine code maps to
 * an OnlineError (falling back to the HTTP status), plus the retry-after ms and remaining attempts.
 */
suspend fun <T> onlineCall(json: Json, block: suspend () -> T): Online<T> = withContext(Dispatchers.IO) {
    // Exceptions not caught below, cancellation included, propagate to the caller.
    try {
        Online.Ok(block())
    } catch (e: HttpException) {
        failure(json, e)
    } catch (e: IOException) {
        // Every IOException maps here, timeouts included.
        Online.Failed(OnlineError.OFFLINE)
    } catch (e: SerializationException) {
        // A 2xx whose body didn't parse is a server-side problem, not offline.
        Online.Failed(OnlineError.SERVER)
    } catch (e: IllegalArgumentException) {
        // A 2xx with a domain-invalid value is also treated as a server problem.
        Online.Failed(OnlineError.SERVER)
    }
}

/**
 * Reading the error body can itself throw; the body is then null and only the HTTP status decides.
 */
private fun failure(json: Json, e: HttpException): Online.Failed {
    val body = try {
        // Caps the text handed to the JSON parser at 4096 characters.
        e.response()?.errorBody()?.string()?.take(4096)
    } catch (ioe: IOException) {
        null
    }
    // Only a JSON object body is read for fields; anything else yields null.
    val obj = body?.let { runCatching { json.parseToJsonElement(it) as? JsonObject }.getOrNull() }
    // Map the error code first; fall back to the HTTP status.
    val code = obj?.get("error")?.jsonPrimitive?.contentOrNull
    // Checks run in order; an unknown code yields null, so "FOO" with status 403 ends as
    // NOT_ALLOWED.
    val error = when {
        code == null -> null
        // Both rate-limit codes map to the same error.
        code == "RATE_LIMIT_MOBILE" || code == "RATE_LIMIT_DEVICE" -> OnlineError.RATE_LIMITED
        code == "OTP_LOCKED" -> OnlineError.LOCKED
        code == "REGISTRATION_TOKEN_INVALID" -> OnlineError.TOKEN_EXPIRED
        code == "TRANSACTION_ID_ALREADY_USED" -> OnlineError.TRANSACTION_ID_USED
        // A substring match, so "X_PROOF_Y" maps here, and a code containing both PROOF_ and
        // PLAN_LIMIT lands here, not at PLAN_LIMIT.
        code.contains("PROOF_") -> OnlineError.PROOF_INVALID
        code.contains("PLAN_LIMIT") -> OnlineError.PLAN_LIMIT
        else -> OnlineError.entries.firstOrNull { it.name == code }
    } ?: when (e.code()) {
        401 -> OnlineError.NOT_SIGNED_IN
        403 -> OnlineError.NOT_ALLOWED
        429 -> OnlineError.RATE_LIMITED
        else -> OnlineError.SERVER
    }
    // retryAfterMs and attemptsLeft are null when absent or non-numeric; the message is cut to 300
    // characters.
    return Online.Failed(
        error = error,
        retryAfterMs = obj?.get("retry_after_ms")?.jsonPrimitive?.longOrNull,
        attemptsLeft = obj?.get("attempts_left")?.jsonPrimitive?.intOrNull,
        message = obj?.get("message")?.jsonPrimitive?.contentOrNull?.take(300),
    )
}

/**
 * Retrofit contract of the online calls: self-service registration and public branding (device id
 * only), then billing, team management, branch naming and other-income sources, which also carry
 * the bearer from AuthorizedCaller. Header arguments come in the order (deviceId, bearer).
 */
interface OnlineApi {

    @POST("v1/register/otp")
    suspend fun requestOtp(
        @Header("X-Device-Id") deviceId: String,
        @Body body: OtpRequestBody,
    ): OtpChallengeDto

    @POST("v1/register/otp/verify")
    suspend fun verifyOtp(
        @Header("X-Device-Id") deviceId: String,
        @Body body: OtpVerifyBody,
    ): OtpVerifyDto

    /** Registers a business; the snapshot names its admin sign-in in tenantCode and username. */
    @POST("v1/register")
    suspend fun register(
        @Header("X-Device-Id") deviceId: String,
        @Body body: RegisterTenantBody,
    ): SnapshotResponse

    @GET("v1/public/branding")
    suspend fun publicBranding(): PublicBrandingDto

    @GET("v1/billing/plans")
    suspend fun plans(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): List<PlanDto>

    @POST("v1/billing/payments")
    suspend fun submitPayment(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Body body: SubmitPaymentBody,
    ): SubmitPaymentDto

    @GET("v1/billing/payments")
    suspend fun payments(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): List<PaymentDto>

    @GET("v1/billing/invoices")
    suspend fun invoices(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): List<InvoiceDto>

    @POST("v1/team/users")
    suspend fun createUser(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Body body: CreateUserBody,
    )

    @PUT("v1/team/users/{id}/active")
    suspend fun setUserActive(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") userId: String,
        @Body body: ActiveBody,
    )

    @PUT("v1/team/users/{id}/password")
    suspend fun resetPassword(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") userId: String,
        @Body body: PasswordBody,
    )

    @PUT("v1/team/users/{id}/permissions")
    suspend fun setPermissions(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") userId: String,
        @Body body: PermissionsBody,
    )

    @GET("v1/team/item-access")
    suspend fun itemAccess(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): ItemAccessDto

    @PUT("v1/team/users/{id}/item-access")
    suspend fun setItemAccess(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") userId: String,
        @Body body: ItemAccessBody,
    )

    @PUT("v1/branches/{id}/name")
    suspend fun renameBranch(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") branchId: String,
        @Body body: BranchNameBody,
    )

    @GET("v1/income/sources")
    suspend fun incomeSources(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): List<IncomeSourceDto>
}
