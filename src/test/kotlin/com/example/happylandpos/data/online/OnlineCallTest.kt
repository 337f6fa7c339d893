/*
 * Checks how onlineCall turns the stand-in server's refusals into OnlineError, through the app's
 * own Retrofit from NetworkModule pointed at the server by happyland.api.base_url: an error code
 * taken by name (with the server's retry delay), one mapped by rule (PROOF_NOT_IMAGE is a proof
 * refusal), the fallback on the HTTP status for a code the app doesn't know, and a server that is
 * gone.
 */
package com.example.happylandpos.data.online

import android.app.Application
import com.example.happylandpos.data.auth.AuthApi
import com.example.happylandpos.data.auth.LoginRequest
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.stubs.server.OTP_RESEND_MS
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: OkHttp reads android.os.Build, which only the sandbox can initialise.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineCallTest {

    /** A clock that stands still, so the retry delay is the whole resend delay. */
    private val clock = Clock.fixed(Instant.ofEpochMilli(1_750_000_000_000L), ZoneOffset.UTC)
    private val json = NetworkModule.provideJson()
    private lateinit var server: StandInServer
    private lateinit var api: OnlineApi
    private lateinit var auth: AuthApi

    @Before
    fun start() {
        server = StandInServer.start(clock = clock)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        api = retrofit.create(OnlineApi::class.java)
        auth = retrofit.create(AuthApi::class.java)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun refusalsMapByNameAndByRule() {
        ok(call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        val tooSoon = assertFailed(OnlineError.RESEND_TOO_SOON, call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        assertEquals(OTP_RESEND_MS, tooSoon.retryAfterMs)

        val owner = ok(call { api.register(DEVICE, business()) })
        // Base64 of "hello": 400 PROOF_NOT_IMAGE is no OnlineError name, but any PROOF_ code is a proof refusal.
        val pay = SubmitPaymentBody("plan-starter", "MONTHLY", "BKASH", "TXN12345", "aGVsbG8=")
        assertFailed(OnlineError.PROOF_INVALID, call { api.submitPayment(DEVICE, "Bearer ${owner.accessToken}", pay) })
    }

    @Test
    fun unknownCodesFallBackOnStatusAndAGoneServerIsOffline() {
        // 401 INVALID_CREDENTIALS is not an OnlineError name.
        assertFailed(OnlineError.NOT_SIGNED_IN, call { auth.login(LoginRequest("PARK", "nobody", "wrong"), DEVICE) })

        server.stop()
        assertFailed(OnlineError.OFFLINE, call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
    }

    private fun <T> call(block: suspend () -> T): Online<T> = runBlocking { onlineCall(json, block) }

    private fun <T> ok(result: Online<T>): T = (result as? Online.Ok)?.value ?: throw AssertionError("expected Ok: $result")

    private fun assertFailed(error: OnlineError, result: Online<*>): Online.Failed {
        val failed = result as? Online.Failed ?: throw AssertionError("expected $error: $result")
        assertEquals(failed.toString(), error, failed.error)
        return failed
    }

    private fun business() = RegisterTenantBody(
        MOBILE, "Owner", "Happy Park", "PARK", "Dhaka", null, null, "secret123", acceptTerms = true, acceptPrivacy = true,
    )

    private companion object {
        const val DEVICE = "device-1"
        const val MOBILE = "+8801712345678"
    }
}
