/*
 * Checks that ComputeExpectedCashUseCase builds ExpectedCash from the open shift's opening cash
 * and the cash totals since that shift opened. A fixed clock supplies the window's end. A fake
 * shift store answers only for the test's tenant, branch and user. A fake refund store records the
 * window it was asked for. A missing session, a missing branch or a missing open shift gives null.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.refund.CashTotals
import com.example.happylandpos.domain.refund.ExpectedCash
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundReport
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.refund.SavedRefund
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.UnprintedRefund
import com.example.happylandpos.domain.repository.OpenShift
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** [ComputeExpectedCashUseCase] reads cash totals from the open shift's start until now. */
class ComputeExpectedCashUseCaseTest {

    /**
     * The clock is fixed at 90 000 ms, which is the end of the totals window.
     */
    private val clock = Clock.fixed(Instant.ofEpochMilli(90_000), ZoneOffset.UTC)

    /**
     * Returns the shift only for tenant t1, branch b1 and user u1. Its other members throw if
     * reached.
     */
    private class Shifts(private val open: OpenShift?) : ShiftRepository {
        override suspend fun getOpenShift(tenantId: String, branchId: String, userId: String) =
            open.takeIf { tenantId == "t1" && branchId == "b1" && userId == "u1" }
        override fun observeOpenShift(tenantId: String, branchId: String, userId: String): Flow<OpenShift?> = TODO()
        override suspend fun open(
            tenantId: String, branchId: String, userId: String, userNameSnapshot: String,
            businessDate: String, openedAtUtc: Long, openingCash: Long,
        ): OpenShift = TODO()
    }

    /** Answers cash totals and records the window it was asked for. */
    private class Refunds : RefundRepository {
        /**
         * The last fromUtc/toUtc pair passed to cashTotals, or null if it was never called.
         */
        var window: Pair<Long, Long>? = null
        /**
         * Always answers 7 000 in cash sales and 500 in refunds, whatever the window.
         */
        override suspend fun cashTotals(tenantId: String, branchId: String, userId: String, fromUtc: Long, toUtc: Long): CashTotals {
            window = fromUtc to toUtc
            return CashTotals(cashSales = 7_000, cashRefunds = 500)
        }
        override suspend fun findSale(tenantId: String, branchId: String, invoiceNo: String): RefundableSale? = TODO()
        override suspend fun getSale(tenantId: String, branchId: String, saleId: String): RefundableSale? = TODO()
        override suspend fun policy(tenantId: String): RefundPolicy = TODO()
        override suspend fun report(tenantId: String, branchId: String?, businessDate: String): RefundReport = TODO()
        override suspend fun create(
            tenantId: String, branchId: String, saleId: String, userId: String, userName: String,
            approvedBy: String?, approvedByName: String?, reason: String, lines: List<PricedRefundLine>,
            createdAtUtc: Long, businessDate: String,
        ): SavedRefund? = TODO()
        override suspend fun slip(tenantId: String, refundId: String): RefundSlip? = TODO()
        override suspend fun markPrinted(tenantId: String, refundId: String, printedAtUtc: Long) = TODO()
        override fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<UnprintedRefund>> = TODO()
        override fun observeRecentSales(tenantId: String, branchId: String, businessDate: String): Flow<List<RecentSale>> = TODO()
    }

    /**
     * When session is null, no session is started, so the use case sees no signed-in user.
     */
    private fun run(session: Session?, open: OpenShift?, refunds: Refunds = Refunds()): ExpectedCash? {
        val sessions = SessionManager(clock)
        session?.let { sessions.start(it) }
        return runBlocking { ComputeExpectedCashUseCase(sessions, Shifts(open), refunds, clock)() }
    }

    private val session = Session(userId = "u1", tenantId = "t1", branchId = "b1")
    /**
     * The shift opened at 30 000 ms with 2 000 in opening cash.
     */
    private val shift = OpenShift("sh1", openedAt = 30_000, openingCash = 2_000, businessDate = "2025-03-10")

    @Test
    fun openShiftGivesOpeningCashAndTotalsSinceItOpened() {
        val refunds = Refunds()
        // The result takes opening cash 2 000 from the shift and sales 7 000 and refunds 500 from
        // the totals.
        assertEquals(ExpectedCash(2_000, 7_000, 500), run(session, shift, refunds))
        // The window runs from the shift's openedAt to the clock's now.
        assertEquals(30_000L to 90_000L, refunds.window)
    }

    @Test
    fun noSessionBranchOrShiftGivesNull() {
        assertNull(run(null, shift))
        // The same user without a branch gets no shift lookup result.
        assertNull(run(session.copy(branchId = null), shift))
        assertNull(run(session, null))
    }
}
