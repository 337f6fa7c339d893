/*
 * Unlocks a locked session with a PIN by handing the check to a PinCheck. Only an Unlocked verdict
 * changes the session state and records an UNLOCK_PIN audit entry.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Unlocks the current session with a PIN.
 */
class UnlockWithPinUseCase @Inject constructor(
    private val sessions: SessionManager,
    pins: PinRepository,
    private val audit: AuditRepository,
    hasher: PasswordHasher,
    clock: Clock,
    cpu: CoroutineDispatcher,
) {
    /**
     * Built once at construction from the injected repository, hasher, clock and dispatcher, so
     * every call shares this checker.
     */
    private val check = PinCheck(pins, audit, hasher, clock, cpu)

    suspend operator fun invoke(pin: String): UnlockResult {
        val s = sessions.state.value as? SessionState.Locked ?: return UnlockResult.NotLocked
        val session = s.session ?: return UnlockResult.NotLocked
        val result = check(session, pin)
        // Any other verdict from the check is returned unchanged and leaves the session locked.
        if (result == UnlockResult.Unlocked) {
            sessions.unlock()
            audit.session(session, "UNLOCK_PIN")
        }
        return result
    }
}
