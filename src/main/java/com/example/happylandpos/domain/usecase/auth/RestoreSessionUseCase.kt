/*
 * Turns a saved login back into a live session through SessionManager, but only while the state is
 * LoggedOut. It loads the saved record, then looks up its tenant and user through AuthRepository.
 * If either is missing or inactive, or a server check is due, it deletes the record and ends the
 * session as REVOKED. Otherwise it asks PinRepository whether a lock exists and passes that flag
 * to restore.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.LogoutReason
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.auth.toSession
import com.example.happylandpos.domain.model.TenantStatus
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.repository.SavedSessionRepository

import javax.inject.Inject

/**
 * Restores a saved session if it should not be revoked, re-attaching an existing quick-lock
 * PIN if one was set. No-op unless currently logged out.
 *
 * Restore requires the local tenant + user to still be ACTIVE. If a server check is required
 * ([AuthRepository.serverCheckRequired]), the saved session is cleared and ended as revoked.
 */
class RestoreSessionUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val saved: SavedSessionRepository,
    private val auth: AuthRepository,
    private val pins: PinRepository,
) {
    suspend operator fun invoke() {
        // Any other state returns at once, so a running session is never replaced or ended here.
        if (sessions.state.value !is SessionState.LoggedOut) return

        val s = saved.load() ?: return
        val tenant = auth.findTenantById(s.tenantId)
        val user = auth.findUserById(s.tenantId, s.userId)

        if (tenant == null || tenant.status != TenantStatus.ACTIVE || user == null || !user.isActive) {
            saved.clear()
            sessions.end(LogoutReason.REVOKED)
            return
        }
        // Asked only after the local checks pass; a true result revokes even an active tenant and
        // user.
        if (auth.serverCheckRequired(s.tenantId, s.userId)) {
            saved.clear()
            sessions.end(LogoutReason.REVOKED)
            return
        }

        val pinInfo = pins.get(s.tenantId, s.userId)
        // A missing PinInfo counts the same as one whose hasLock is false.
        val hasLock = pinInfo?.hasLock == true

        sessions.restore(user.toSession(tenant, s.loginAtUtc), hasLock)
    }
}
