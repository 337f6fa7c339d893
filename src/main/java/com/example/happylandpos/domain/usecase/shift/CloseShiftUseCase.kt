/*
 * Closes the signed-in cashier's open shift from the counting form and prints its slip. The form
 * is validated first, then the clock gate, the open shift and the expected cash are checked. The
 * shift's handovers and cash income join the expected-against-counted summary, whose expected
 * cash and difference are stored with the counted notes in one close. The close is audited, and
 * the slip is printed only after the shift is stored as closed.
 */
package com.example.happylandpos.domain.usecase.shift

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ShiftCloseRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.shift.ShiftCashSummary
import com.example.happylandpos.domain.shift.ShiftCloseError
import com.example.happylandpos.domain.shift.ShiftCloseForm
import com.example.happylandpos.domain.shift.ShiftCloseValidator
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import java.time.Clock
import javax.inject.Inject

/** Result of [CloseShiftUseCase]. */
sealed interface CloseShiftResult {
    /** The shift is closed; [print] is how its slip printed. */
    data class Closed(val shiftId: String, val print: PrintOutcome) : CloseShiftResult

    data class Invalid(val error: ShiftCloseError) : CloseShiftResult

    /** No active session. */
    data object NotAllowed : CloseShiftResult

    data object NoBranch : CloseShiftResult

    data object NoOpenShift : CloseShiftResult

    /** The device clock is held back by the clock gate. */
    data object ClockLimited : CloseShiftResult

    /** The store refused the close. */
    data object Failed : CloseShiftResult
}

class CloseShiftUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val repository: ShiftCloseRepository,
    private val expectedCash: ComputeExpectedCashUseCase,
    private val printSlip: PrintShiftCloseUseCase,
    private val gate: ClockGate,
    private val audit: AuditRepository,
    private val clock: Clock,
    private val handovers: CashHandoverRepository,
    private val incomes: OtherIncomeRepository,
) {
    suspend operator fun invoke(form: ShiftCloseForm): CloseShiftResult {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return CloseShiftResult.NotAllowed
        val branchId = session.branchId ?: return CloseShiftResult.NoBranch
        val valid = when (val checked = ShiftCloseValidator.validate(form)) {
            is ShiftCloseValidator.Result.Invalid -> return CloseShiftResult.Invalid(checked.error)
            is ShiftCloseValidator.Result.Valid -> checked.form
        }
        val now = clock.millis()
        if (gate.isLimited(now)) return CloseShiftResult.ClockLimited
        val shift = shifts.getOpenShift(session.tenantId, branchId, session.userId)
            ?: return CloseShiftResult.NoOpenShift
        val cash = expectedCash() ?: return CloseShiftResult.NoOpenShift
        val handover = handovers.total(session.tenantId, shift.id)
        val income = incomes.cashTotal(session.tenantId, shift.id)
        val deposit = valid.rows.sumOf { it.amount }
        // Counted cash is what stays in the drawer plus the counted notes handed in.
        val summary = ShiftCashSummary(
            openingCash = cash.openingCash,
            cashSales = cash.cashSales,
            cashRefunds = cash.cashRefunds,
            expense = valid.expensePoisha,
            counted = valid.retainedPoisha + deposit,
            handover = handover,
            income = income,
        )
        val closed = repository.close(
            tenantId = session.tenantId,
            branchId = branchId,
            userId = session.userId,
            shiftId = shift.id,
            closedAtUtc = now,
            retainedCash = valid.retainedPoisha,
            notes = valid.rows,
            expectedCash = summary.expected,
            difference = summary.difference,
            expense = valid.expensePoisha,
            expenseNote = valid.expenseNote.ifEmpty { null },
            handoverCash = handover,
            incomeCash = income,
        )
        if (!closed) return CloseShiftResult.Failed
        audit.log(
            session.tenantId, branchId, session.userId, AuditActions.SHIFT_CLOSE, AuditActions.ENTITY_SHIFT, shift.id,
            mapOf(
                "retained" to valid.retainedPoisha.toString(),
                "deposit" to deposit.toString(),
                "expected" to summary.expected.toString(),
                "difference" to summary.difference.toString(),
            ),
        )
        return CloseShiftResult.Closed(shift.id, printSlip(shift.id))
    }
}
