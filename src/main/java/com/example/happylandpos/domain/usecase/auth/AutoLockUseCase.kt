/*
 * Decides whether the current session should be locked, either after inactivity or when the app
 * returns from the background, and writes an AUTO_LOCK audit entry for each lock that happens.
 * Each entry point checks its session manager condition first, then requires the user's PIN record
 * to have the lock enabled, and finally passes the session returned by the lock call to locked for
 * auditing.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import javax.inject.Inject

class AutoLockUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val audit: AuditRepository,
    private val pins: PinRepository,
) {
    /** Locks the session if it has been idle. Returns true if a lock happened. */
    suspend operator fun invoke(): Boolean {
        if (!sessions.isIdle()) return false
        if (!hasLock()) return false
        // lockIfIdle may return null, and in that case nothing is audited and false is returned.
        return locked(sessions.lockIfIdle(), "idle_minutes", "5")
    }

    /** Locks the session if the app was away too long. Returns true if a lock happened. */
    suspend fun onReturn(): Boolean {
        if (!sessions.wasAwayTooLong()) return false
        if (!hasLock()) return false
        return locked(sessions.lock(), "reason", "LEFT_APP")
    }

    /**
     * Returns false when there is no current session or the repository has no PIN record for that
     * tenant and user.
     */
    private suspend fun hasLock(): Boolean {
        val s = sessions.currentSession() ?: return false
        val info = pins.get(s.tenantId, s.userId)
        return info?.hasLock == true
    }

    /** Audits a lock of [session]; returns false if no session was locked. */
    private suspend fun locked(session: Session?, key: String, value: String): Boolean {
        val s = session ?: return false
        audit.log(s.tenantId, s.branchId, s.userId, "AUTO_LOCK", "session", s.userId, mapOf(key to value))
        return true
    }
}
