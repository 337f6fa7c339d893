/*
 * Checks the rules for a new PIN and how UnlockWithPinUseCase counts wrong PINs. The unlock test
 * runs against an in-memory PIN store, a hasher that only adds a marker, and an audit log that
 * discards everything. The session is locked through SessionManager before any PIN is tried, and
 * the stored failure count decides whether a PIN is still accepted.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A new PIN's rules ([PinRules]) and the wrong-PIN limit of unlocking ([UnlockWithPinUseCase]). */
class PinRulesTest {

    @Test
    fun pinMustBeFourToTwelveDigitsAndNotAnObviousPattern() {
        // Arabic-Indic digits fail the length rule, so only ASCII digits count.
        for (pin in listOf("123", "1234567890123", "12a4", "١٢٣٤", "")) {
            assertEquals(pin, PinError.LENGTH, PinRules.validate(pin))
        }
        // Repeated digits and ascending or descending runs are too easy.
        for (pin in listOf("0000", "1234", "9876", "0123456789")) {
            assertEquals(pin, PinError.TOO_EASY, PinRules.validate(pin))
        }
        // An alternating pair such as 1212 and a scattered twelve-digit PIN pass.
        for (pin in listOf("1357", "2580", "1212", "482916305718")) {
            assertNull(pin, PinRules.validate(pin))
        }
    }

    @Test
    fun fiveWrongPinsRequireThePasswordAndARightOneResetsTheCount() = runBlocking {
        // The stored hash is PlainHasher's form of 2580.
        val pins = FakePins(PinInfo("t1", "u1", "#2580", biometricEnabled = false, failedCount = 0))
        val clock = Clock.fixed(Instant.EPOCH, ZoneOffset.UTC)
        val sessions = SessionManager(clock)
        // Unconfined runs the use case's work inline inside runBlocking.
        val unlock = UnlockWithPinUseCase(sessions, pins, NoAudit, PlainHasher, clock, Dispatchers.Unconfined)
        // With no session started, there is nothing to unlock.
        assertEquals(UnlockResult.NotLocked, unlock("2580"))
        sessions.restore(Session(userId = "u1", tenantId = "t1"), locked = true)

        val results = (1..5).map { unlock("1111") }
        // Each of the first four wrong PINs reports the tries left (4, 3, 2, 1). The fifth wrong
        // PIN demands the password.
        assertEquals((4 downTo 1).map { UnlockResult.WrongPin(it) } + UnlockResult.PasswordRequired, results)
        // Locked out: even the right PIN now needs the password.
        assertEquals(UnlockResult.PasswordRequired, unlock("2580"))

        // One failure short of the limit, the right PIN still unlocks.
        pins.info = pins.info!!.copy(failedCount = 4)
        assertEquals(UnlockResult.Unlocked, unlock("2580"))
        // A successful unlock resets the stored failure count.
        assertEquals(0, pins.info!!.failedCount)
        assertTrue(sessions.state.value is SessionState.Active)

        sessions.lock()
        pins.info = pins.info!!.copy(pinHash = "")
        // Once the stored PIN hash is cleared, the right PIN no longer unlocks.
        assertEquals(UnlockResult.PasswordRequired, unlock("2580"))
    }

    /**
     * Keeps a single PinInfo for any tenant and user. save replaces it, and resetFailures zeroes
     * its count.
     */
    private class FakePins(var info: PinInfo?) : PinRepository {
        override suspend fun get(tenantId: String, userId: String) = info
        /**
         * Emits the PinInfo held at call time, once.
         */
        override fun observe(tenantId: String, userId: String): Flow<PinInfo?> = flowOf(info)
        override suspend fun save(info: PinInfo, nowUtc: Long) { this.info = info }
        override suspend fun resetFailures(tenantId: String, userId: String, nowUtc: Long) {
            info = info?.copy(failedCount = 0)
        }
    }

    /**
     * Verification passes only when the marker plus the secret equals the stored hash.
     */
    private object PlainHasher : PasswordHasher {
        override fun hash(secret: CharArray) = "#" + String(secret)
        override fun verify(secret: CharArray, hash: String) = hash == "#" + String(secret)
    }

    /**
     * Discards every audit entry.
     */
    private object NoAudit : AuditRepository {
        override suspend fun log(
            tenantId: String, branchId: String?, userId: String?, action: String,
            entity: String, entityId: String?, details: Map<String, String>,
        ) = Unit

        override suspend fun logChange(
            tenantId: String, branchId: String?, userId: String?, action: String,
            entity: String, entityId: String?, old: Map<String, String>, new: Map<String, String>,
        ) = Unit
    }
}
