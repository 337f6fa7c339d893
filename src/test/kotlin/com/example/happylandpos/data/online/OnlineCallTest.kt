/*
 * Checks how onlineCall turns the stand-in server's refusals into OnlineError, through the app's
 * own Retrofit from NetworkModule pointed at the server by happyland.api.base_url: error codes
 * taken by name (with the server's attempts left and retry delay), the codes mapped by rule
 * (rate limits, lock, used transaction id, proof, plan limit), the fallback on
 * the HTTP status for codes the app doesn't know, and a server that is gone.
 */
package com.example.happylandpos.data.online

import android.app.Application
import com.example.happylandpos.data.auth.AuthApi
import com.example.happylandpos.data.auth.LoginRequest
import com.example.happylandpos.data.auth.SnapshotResponse
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.stubs.server.OTP_RESEND_MS
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: OkHttp reads android.os.Build, which only the sandbox can initialise.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineCallTest {

    /** A clock the test moves by hand, for resend delays, expiry and hourly limits. */
    private class TestClock(var millis: Long) : Clock() {
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId): Clock = fixed(instant(), zone)
        override fun instant(): Instant = Instant.ofEpochMilli(millis)
    }

    private val clock = TestClock(1_750_000_000_000L)
    private val texts: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val json = NetworkModule.provideJson()
    private lateinit var server: StandInServer
    private lateinit var api: OnlineApi
    private lateinit var auth: AuthApi

    @Before
    fun start() {
        server = StandInServer.start(clock = clock, sms = { _, text -> texts += text })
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
    fun otpAndRegistrationRefusalsMapByCode() {
        assertFailed(OnlineError.MOBILE_INVALID, call { api.requestOtp(DEVICE, OtpRequestBody("01712")) })
        val first = ok(call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        val tooSoon = assertFailed(OnlineError.RESEND_TOO_SOON, call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        assertEquals(OTP_RESEND_MS, tooSoon.retryAfterMs)

        val wrong = wrongCode()
        fun guess() = call { api.verifyOtp(DEVICE, OtpVerifyBody(first.challengeId, wrong)) }
        assertEquals(4, assertFailed(OnlineError.OTP_WRONG, guess()).attemptsLeft)
        repeat(3) { guess() }
        val locked = assertFailed(OnlineError.LOCKED, guess())
        assertEquals(0, locked.attemptsLeft)
        assertFailed(OnlineError.OTP_INVALID, call { api.verifyOtp(DEVICE, OtpVerifyBody("no-such-id", wrong)) })

        clock.millis += OTP_RESEND_MS + 1_000
        val second = ok(call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        val code = texts.last().let { Regex("""\d{6}""").find(it)!!.value }
        clock.millis += second.expiresInMs
        assertFailed(OnlineError.OTP_EXPIRED, call { api.verifyOtp(DEVICE, OtpVerifyBody(second.challengeId, code)) })

        // Five codes an hour per mobile: the sixth is refused until the first is an hour old.
        repeat(3) {
            clock.millis += OTP_RESEND_MS + 1_000
            ok(call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        }
        clock.millis += OTP_RESEND_MS + 1_000
        val limited = assertFailed(OnlineError.RATE_LIMITED, call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        assertTrue(limited.retryAfterMs!! > 0)
    }

    @Test
    fun billingAndTeamRefusalsMapByCode() {
        val owner = registerBusiness()
        val bearer = "Bearer ${owner.accessToken}"
        fun pay(transactionId: String, proof: String?) = call {
            api.submitPayment(DEVICE, bearer, SubmitPaymentBody("plan-starter", "MONTHLY", "BKASH", transactionId, proof))
        }
        assertFailed(OnlineError.PROOF_INVALID, pay("TXN12345", "not base64!"))
        assertFailed(OnlineError.TRANSACTION_ID_INVALID, pay("ab", null))
        ok(pay("TXN12345", null))
        // The same id typed another way is the same transaction.
        assertFailed(OnlineError.TRANSACTION_ID_USED, pay("txn-12345", null))
        assertEquals("PENDING", ok(call { api.payments(DEVICE, bearer) }).single().status)

        val branch = owner.branches.single().id
        fun create(username: String, role: String) = call {
            api.createUser(DEVICE, bearer, CreateUserBody(null, "Staff", "01812345678", username, "pass1234", branch, role))
        }
        repeat(3) { ok(create("cashier$it", "CASHIER")) }
        assertFailed(OnlineError.PLAN_LIMIT, create("cashier9", "CASHIER"))
        assertFailed(OnlineError.USERNAME_TAKEN, create("cashier0", "BRANCH_MANAGER"))
    }

    @Test
    fun unknownCodesFallBackOnStatusAndAGoneServerIsOffline() {
        val owner = registerBusiness()
        val bearer = "Bearer ${owner.accessToken}"
        val branch = owner.branches.single().id
        val cashierBody = CreateUserBody("c1", "Staff", "01812345678", "cashier", "pass1234", branch, "CASHIER")
        ok(call { api.createUser(DEVICE, bearer, cashierBody) })
        fun login(password: String) = call { auth.login(LoginRequest(owner.tenantCode, "cashier", password), DEVICE) }

        assertFailed(OnlineError.NOT_SIGNED_IN, call { api.plans(DEVICE, "Bearer not-a-token") })
        // 401 INVALID_CREDENTIALS and 403 USER_INACTIVE are not OnlineError names.
        assertFailed(OnlineError.NOT_SIGNED_IN, login("wrong"))
        val cashier = ok(login("pass1234"))
        assertFailed(OnlineError.NOT_ALLOWED, call { api.plans(DEVICE, "Bearer ${cashier.accessToken}") })
        ok(call { api.setUserActive(DEVICE, bearer, "c1", ActiveBody(false)) })
        assertFailed(OnlineError.NOT_ALLOWED, login("pass1234"))
        // 400 PERMISSIONS_INVALID: any other status is SERVER.
        assertFailed(OnlineError.SERVER, call { api.setPermissions(DEVICE, bearer, "c1", PermissionsBody(true, 9999, 0)) })

        server.stop()
        assertFailed(OnlineError.OFFLINE, call { api.plans(DEVICE, bearer) })
    }

    private fun <T> call(block: suspend () -> T): Online<T> = runBlocking { onlineCall(json, block) }

    private fun <T> ok(result: Online<T>): T = (result as? Online.Ok)?.value ?: throw AssertionError("expected Ok: $result")

    private fun assertFailed(error: OnlineError, result: Online<*>): Online.Failed {
        val failed = result as? Online.Failed ?: throw AssertionError("expected $error: $result")
        assertEquals(failed.toString(), error, failed.error)
        return failed
    }

    /** A six-digit code other than the one just sent. */
    private fun wrongCode(): String {
        val sent = Regex("""\d{6}""").find(texts.last())!!.value.toInt()
        return "%06d".format((sent + 1) % 1_000_000)
    }

    private fun business() = RegisterTenantBody(
        MOBILE, "Owner", "Happy Park", "PARK", "Dhaka", null, null, "secret123", acceptTerms = true, acceptPrivacy = true,
    )

    /** Verifies the mobile and registers a business; the snapshot names its admin sign-in. */
    private fun registerBusiness(): SnapshotResponse {
        val challenge = ok(call { api.requestOtp(DEVICE, OtpRequestBody(MOBILE)) })
        val code = Regex("""\d{6}""").find(texts.last())!!.value
        ok(call { api.verifyOtp(DEVICE, OtpVerifyBody(challenge.challengeId, code)) })
        return ok(call { api.register(DEVICE, business()) })
    }

    private companion object {
        const val DEVICE = "device-1"
        const val MOBILE = "+8801712345678"
    }
}
