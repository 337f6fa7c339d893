/*
 * Works out what the drawer should hold for the signed-in user's open shift. It finds that shift,
 * fetches cash sales and refunds since the shift opened, and returns them with the shift's opening
 * cash.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.refund.ExpectedCash
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import java.time.Clock
import javax.inject.Inject

/// Expected cash in the drawer for the currently open shift.
class ComputeExpectedCashUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val repository: RefundRepository,
    private val clock: Clock,
) {
    suspend operator fun invoke(): ExpectedCash? {
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return null
        // A session with no branch, or a user with no open shift, gets null rather than zero
        // totals.
        val branchId = session.branchId ?: return null
        val shift = shifts.getOpenShift(session.tenantId, branchId, session.userId) ?: return null
        // The window runs from the shift's opening time to the injected clock's current millis.
        val totals = repository.cashTotals(
            session.tenantId,
            branchId,
            session.userId,
            shift.openedAt,
            clock.millis(),
        )
        return ExpectedCash(
            openingCash = shift.openingCash,
            cashSales = totals.cashSales,
            cashRefunds = totals.cashRefunds,
        )
    }
}
