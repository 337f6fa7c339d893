/*
 * Changes the signed-in user's PIN record to toggle the phone lock or remove the PIN, then audits
 * the change and closes the session manager's lock offer. Both public methods pass an action name
 * and a copy function to change, which does nothing and returns false unless the session state is
 * Active.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import java.time.Clock
import javax.inject.Inject

class ChangeAppLockUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val pins: PinRepository,
    private val audit: AuditRepository,
    private val clock: Clock,
) {
    suspend fun setPhoneLock(enabled: Boolean): Boolean =
        change(if (enabled) "PHONE_LOCK_ON" else "PHONE_LOCK_OFF") { it.copy(biometricEnabled = enabled) }

    suspend fun removePin(): Boolean =
        change("PIN_REMOVED") { it.copy(pinHash = "", failedCount = 0) }

    private suspend fun change(action: String, edit: (PinInfo) -> PinInfo): Boolean {
        val s = (sessions.state.value as? SessionState.Active)?.session ?: return false
        // With no stored record, a default one with the lock off and zero attempts is edited, so
        // enabling the lock still creates a record.
        val current = pins.get(s.tenantId, s.userId) ?: PinInfo(s.tenantId, s.userId, "", false, 0)
        // The save is stamped with the injected clock's current time.
        pins.save(edit(current), clock.millis())
        audit.log(s.tenantId, s.branchId, s.userId, action, "user", s.userId)
        sessions.closeLockOffer()
        return true
    }
}
