/*
 * Unlocks a locked session after a biometric prompt, reading the live session state and the user's
 * stored PIN record, then calling SessionManager.unlock and writing an audit entry.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import javax.inject.Inject

/** Unlocks via a successful biometric prompt — only if biometric is enabled for the user. */
class UnlockWithBiometricUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val pins: PinRepository,
    private val audit: AuditRepository,
) {
    suspend operator fun invoke(): UnlockResult {
        // Any state other than Locked yields NotLocked, and so does a Locked state whose session
        // is null.
        val s = sessions.state.value as? SessionState.Locked ?: return UnlockResult.NotLocked
        val session = s.session ?: return UnlockResult.NotLocked
        val info = pins.get(session.tenantId, session.userId)
        // A user with no stored record counts as biometric disabled, so the caller must fall back
        // to a password.
        if (info == null || !info.biometricEnabled) {
            return UnlockResult.PasswordRequired
        }
        sessions.unlock()
        audit.log(session.tenantId, session.branchId, session.userId,
            "UNLOCK_BIOMETRIC", "session", session.userId)
        return UnlockResult.Unlocked
    }
}
