/*
 * Records other (non-sale) income on the signed-in user's open shift. Who may take income is
 * decided by IncomeRules from the role and the account's permission, and the entry itself is
 * checked by IncomeRules before the clock gate and the open shift. A reference is kept only for
 * non-cash methods, and a monthly source stamps the entry with its month.
 */
package com.example.happylandpos.domain.usecase.shift

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.shift.IncomeError
import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.domain.shift.IncomeRules
import com.example.happylandpos.domain.shift.IncomeSource
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

/** Result of [OtherIncomeUseCase]. */
sealed interface IncomeResult {
    data object Done : IncomeResult

    data class Invalid(val error: IncomeError) : IncomeResult

    /** No permission, no session with a branch and an open shift, a held clock, or the store refused it. */
    data object NotAllowed : IncomeResult
}

class OtherIncomeUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val repository: OtherIncomeRepository,
    private val audit: AuditRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val clockGate: ClockGate,
) {
    /** Whether the signed-in user may take income (see [IncomeRules.canTake]). */
    suspend fun available(): Boolean {
        val session = activeSession() ?: return false
        if (session.branchId == null) return false
        return IncomeRules.canTake(session.role, repository.canTakeIncome(session.tenantId, session.userId))
    }

    suspend operator fun invoke(
        source: IncomeSource?,
        amount: Long,
        method: IncomeMethod,
        reference: String?,
        note: String?,
    ): IncomeResult {
        val session = activeSession() ?: return IncomeResult.NotAllowed
        val branchId = session.branchId ?: return IncomeResult.NotAllowed
        if (!available()) return IncomeResult.NotAllowed
        IncomeRules.check(source, amount, reference, note)?.let { return IncomeResult.Invalid(it) }
        // check returned null, so the source is present.
        source!!
        val now = clock.millis()
        if (clockGate.isLimited(now)) return IncomeResult.NotAllowed
        val shift = shifts.getOpenShift(session.tenantId, branchId, session.userId)
            ?: return IncomeResult.NotAllowed
        val day = businessDate(Instant.ofEpochMilli(now)).toString()
        val added = repository.add(
            tenantId = session.tenantId,
            branchId = branchId,
            shiftId = shift.id,
            userId = session.userId,
            userName = session.userName,
            source = source,
            amount = amount,
            method = method,
            // A cash entry has no reference, even when one was typed before switching to cash.
            reference = if (method == IncomeMethod.CASH) null else reference?.trim()?.ifEmpty { null },
            forPeriod = IncomeRules.forPeriod(source, day),
            note = note?.trim()?.ifEmpty { null },
            createdAtUtc = now,
            businessDate = day,
        )
        if (!added) return IncomeResult.NotAllowed
        audit.log(
            session.tenantId, branchId, session.userId, AuditActions.OTHER_INCOME, AuditActions.ENTITY_INCOME, shift.id,
            mapOf("source_id" to source.id, "amount" to amount.toString(), "method" to method.name),
        )
        return IncomeResult.Done
    }

    private fun activeSession(): Session? = (sessions.state.value as? SessionState.Active)?.session
}
