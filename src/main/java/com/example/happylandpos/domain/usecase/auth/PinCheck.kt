/*
 * Unlocks a session with the user's PIN, falling back to the full password when no PIN is usable.
 * It reads the stored PIN record, verifies the hash on the cpu dispatcher, then either resets the
 * failure count or saves an incremented count and writes an audit entry.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class PinCheck(
    private val pins: PinRepository,
    private val audit: AuditRepository,
    private val hasher: PasswordHasher,
    private val clock: Clock,
    private val cpu: CoroutineDispatcher,
) {
    suspend operator fun invoke(session: Session, pin: String): UnlockResult {
        // A missing PIN record is treated like a locked PIN, so the caller asks for the password.
        val info = pins.get(session.tenantId, session.userId) ?: return UnlockResult.PasswordRequired
        // After 5 failed attempts the PIN is locked and the full password is required
        if (!info.hasPin || info.failedCount >= 5) return UnlockResult.PasswordRequired
        val ok = withContext(cpu) { hasher.verify(pin.toCharArray(), info.pinHash) }
        if (ok) {
            pins.resetFailures(session.tenantId, session.userId, clock.millis())
            return UnlockResult.Unlocked
        }
        val failed = info.failedCount + 1
        pins.save(info.copy(failedCount = failed), clock.millis())
        audit.session(session, "UNLOCK_FAILED", mapOf("attempts_left" to (5 - failed).coerceAtLeast(0).toString()))
        // Example: a stored count of 3 becomes 4 and returns WrongPin(1); a count of 4 becomes 5
        // and returns PasswordRequired.
        return if (failed >= 5) UnlockResult.PasswordRequired else UnlockResult.WrongPin(5 - failed)
    }
}
