/*
 * Ends the current session: forgets the saved session so it is not restored, writes a LOGOUT
 * audit entry with the reason, and moves the session manager to logged out.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.LogoutReason
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.SavedSessionRepository
import javax.inject.Inject

/** Signs the current user out for [LogoutReason]. */
class LogoutUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val audit: AuditRepository,
    private val saved: SavedSessionRepository,
) {
    suspend operator fun invoke(reason: LogoutReason = LogoutReason.MANUAL) {
        val s = sessions.currentSession()
        saved.clear()
        // Without a session there is nobody to audit, but the end reason is still published.
        s?.let { audit.session(it, "LOGOUT", mapOf("reason" to reason.name)) }
        sessions.end(reason)
    }
}
