/*
 * Hands cash from the signed-in cashier's open shift to a collector, who confirms with their own
 * password on this device. The proposal is checked with HandoverRules, the password is verified
 * off the main thread under the collector's login guard, so wrong passwords count toward the same
 * lockout as wrong logins. A confirmed handover is stored, audited and printed as a slip with two
 * signature lines; a failed print does not undo the handover.
 */
package com.example.happylandpos.domain.usecase.shift

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.receipt.HandoverLabels
import com.example.happylandpos.domain.receipt.HandoverSlipLayoutBuilder
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.LoginGuardRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.shift.CashHandover
import com.example.happylandpos.domain.shift.HandoverError
import com.example.happylandpos.domain.shift.HandoverRules
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Result of [CashHandoverUseCase]. */
sealed interface HandoverResult {
    /** Stored; [printed] tells whether the slip printed. */
    data class Done(val handover: CashHandover, val printed: Boolean) : HandoverResult

    data class Invalid(val error: HandoverError) : HandoverResult

    /** No session with a branch and an open shift, a locked license, a held clock, or the store refused it. */
    data object NotAllowed : HandoverResult

    /** The collector's password is missing. */
    data object PasswordRequired : HandoverResult

    /** The password was wrong; [attemptsLeft] before the collector is locked. */
    data class WrongPassword(val attemptsLeft: Int?) : HandoverResult

    /** The collector is locked out until [untilUtc]. */
    data class Locked(val untilUtc: Long) : HandoverResult
}

class CashHandoverUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val repository: CashHandoverRepository,
    private val guards: LoginGuardRepository,
    private val lockout: LockoutPolicy,
    private val hasher: PasswordHasher,
    private val audit: AuditRepository,
    private val printer: ReceiptPrinter,
    private val labels: HandoverLabels,
    private val names: SlipNames,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val clockGate: ClockGate,
    private val cpu: CoroutineDispatcher,
    private val license: LicenseGate,
) {
    /** Whether the handover panel is offered: an active session with a branch and a usable license. */
    suspend fun available(): Boolean {
        val session = activeSession() ?: return false
        return session.branchId != null && license.saleGate(session.tenantId) !is SaleGate.Locked
    }

    suspend operator fun invoke(
        collectorId: String?,
        amount: Long,
        note: String?,
        password: CharArray,
    ): HandoverResult {
        val session = activeSession() ?: return HandoverResult.NotAllowed
        val branchId = session.branchId ?: return HandoverResult.NotAllowed
        if (!available()) return HandoverResult.NotAllowed
        val collector = collectorId?.let { repository.collector(session.tenantId, it) }
        HandoverRules.check(session.userId, collector, amount, note)?.let { return HandoverResult.Invalid(it) }
        // check returned null, so the collector is present.
        collector!!
        if (password.isEmpty()) return HandoverResult.PasswordRequired
        val now = clock.millis()
        if (clockGate.isLimited(now)) return HandoverResult.NotAllowed
        val shift = shifts.getOpenShift(session.tenantId, branchId, session.userId)
            ?: return HandoverResult.NotAllowed

        // The collector's login guard: a locked collector cannot confirm until the lock ends.
        val key = LockoutPolicy.guardKey(session.tenantCode, collector.username)
        val guard = guards.get(key)
        if (lockout.isLocked(guard, now)) {
            log(session, AuditActions.HANDOVER_CONFIRM_LOCKED, collector.id, mapOf("collector_id" to collector.id))
            return HandoverResult.Locked(guard.lockedUntilUtc)
        }
        val ok = withContext(cpu) { hasher.verify(password, collector.passwordHash) }
        if (!ok) {
            val next = lockout.onFailure(guard, now)
            guards.save(key, next)
            log(session, AuditActions.HANDOVER_CONFIRM_FAILED, collector.id, mapOf("collector_id" to collector.id))
            return if (lockout.isLocked(next, now)) {
                HandoverResult.Locked(next.lockedUntilUtc)
            } else {
                HandoverResult.WrongPassword(lockout.attemptsLeft(next))
            }
        }
        guards.save(key, lockout.onSuccess(guard, now))

        val handover = CashHandover(
            id = UUID.randomUUID().toString(),
            tenantId = session.tenantId,
            branchId = branchId,
            shiftId = shift.id,
            cashierId = session.userId,
            cashierName = session.userName,
            collectorId = collector.id,
            collectorName = collector.name,
            amount = amount,
            note = note?.trim()?.ifEmpty { null },
            createdAtUtc = now,
            businessDate = businessDate(Instant.ofEpochMilli(now)).toString(),
        )
        if (!repository.record(handover)) return HandoverResult.NotAllowed
        log(
            session, AuditActions.CASH_HANDOVER, handover.id,
            mapOf("amount" to amount.toString(), "collector_id" to collector.id),
        )
        val (tenantName, branchName) = names.of(session.tenantId, branchId)
        val printed = printer.printBlocks(HandoverSlipLayoutBuilder.build(handover, tenantName, branchName, labels))
        return HandoverResult.Done(handover, printed is PrintResult.Success)
    }

    private fun activeSession(): Session? = (sessions.state.value as? SessionState.Active)?.session

    private suspend fun log(session: Session, action: String, entityId: String, details: Map<String, String>) {
        audit.log(
            session.tenantId, session.branchId, session.userId, action, AuditActions.ENTITY_HANDOVER, entityId, details,
        )
    }
}
