/*
 * Stores a quick-lock PIN for whoever holds the active session and writes an audit entry. The PIN
 * goes through PinRules before any work is done. It is then hashed on the injected dispatcher and
 * saved with the clock's current millis. After that the lock offer is closed and PIN_SET is logged
 * with the biometric choice.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PinRepository

import java.time.Clock

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Sets the current session user's quick-lock PIN (+ biometric) and clears the offer flag.
 */
class SetPinUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val pins: PinRepository,
    private val audit: AuditRepository,
    private val hasher: PasswordHasher,
    private val clock: Clock,
    private val cpu: CoroutineDispatcher,
) {
    suspend operator fun invoke(pin: String, enableBiometric: Boolean): SetPinResult {
        // Any state other than Active yields NoSession rather than an exception.
        val active = sessions.state.value as? SessionState.Active ?: return SetPinResult.NoSession
        val s = active.session
        // A non-null result from validate is the reason, passed back inside Invalid.
        PinRules.validate(pin)?.let { return SetPinResult.Invalid(it) }

        // The hash work runs on cpu rather than the caller's dispatcher.
        val hash = withContext(cpu) { hasher.hash(pin.toCharArray()) }
        val now = clock.millis()
        // The last PinInfo value is always written as 0, so every save resets it.
        pins.save(
            PinInfo(
                s.tenantId,
                s.userId,
                hash,
                enableBiometric,
                0,
            ),
            now,
        )
        sessions.closeLockOffer()

        audit.log(
            s.tenantId,
            s.branchId,
            s.userId,
            "PIN_SET",
            "user",
            s.userId,
            mapOf("biometric" to enableBiometric.toString()),
        )
        return SetPinResult.Saved
    }
}
