/*
 * Checks a PIN for the active session's user through one shared PinCheck and locks the session
 * through SessionManager when the outcome is PasswordRequired. It also reports whether the
 * session's login is recent, using the same Clock given to PinCheck.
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
 * Thin session-aware wrapper around [PinCheck]. The authenticated user is
 * read from the current [com.example.happylandpos.domain.auth.Session];
 * the caller only supplies the PIN.
 */
class ConfirmPinUseCase @Inject constructor(
    private val sessions: SessionManager,
    pins: PinRepository,
    audit: AuditRepository,
    hasher: PasswordHasher,
    private val clock: Clock,
    cpu: CoroutineDispatcher,
) {
    private val check = PinCheck(pins, audit, hasher, clock, cpu)

    suspend operator fun invoke(pin: String): UnlockResult {
        // With no Active session state there is no user to check, so the PIN is never evaluated
        // and PasswordRequired is returned at once.
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return UnlockResult.PasswordRequired
        val result = check.invoke(session, pin)
        // When the check demands the password again, the session is locked.
        if (result == UnlockResult.PasswordRequired) sessions.lock()
        return result
    }

    /**
     * True within 10 minutes of the current session's login.
     */
    fun justLoggedIn(): Boolean {
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return false
        // The elapsed time must not be negative. A login 5 minutes ago gives 300000 ms, which is
        // inside 0 until 600000, so the result is true. A login time ahead of the clock gives a
        // negative value and false.
        return clock.millis() - session.loginAtUtc in 0 until RECENT_LOGIN_MS
    }

    private companion object {
        const val RECENT_LOGIN_MS = 10 * 60 * 1000L
    }
}
