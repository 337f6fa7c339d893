/*
 * The shift cash summary of one business date for the admin screen. The server's shift-day report
 * is asked first, for the signed-in user's tenant and branch (all branches when the session has
 * none); when it cannot answer, the same rows are counted from this device's own shifts, sales and
 * refunds. Both paths build each row with ShiftDayMath, so the derived columns agree.
 */
package com.example.happylandpos.data.report

import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.local.dao.RefundDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.report.ShiftDayMath
import com.example.happylandpos.domain.report.ShiftDayRow
import java.time.LocalDate
import javax.inject.Inject

/**
 * The shifts of one day. [fromServer] is false for the device's own count. The day's net cash
 * sales and difference add up the rows; an open shift adds no difference.
 */
data class ShiftDaySummary(
    val fromServer: Boolean,
    val rows: List<ShiftDayRow>,
) {
    val totalNetCashSales: Long get() = rows.sumOf { it.netCashSales }
    val totalDifference: Long get() = rows.sumOf { it.variance ?: 0L }
}

/** Loads [ShiftDaySummary] from the server, or from the local tables as the fallback. */
class ShiftSummarySource @Inject constructor(
    private val api: ShiftReportApi,
    private val caller: AuthorizedCaller,
    private val sessions: SessionManager,
    private val shifts: ShiftDao,
    private val sales: SaleDao,
    private val refunds: RefundDao,
) {
    /** The summary of [date]; without a session there is nothing to count and the list is empty. */
    suspend fun load(date: LocalDate): ShiftDaySummary {
        val session = sessions.currentSession() ?: return ShiftDaySummary(fromServer = false, rows = emptyList())
        val remote = caller.call { deviceId, bearer -> api.shiftDay(deviceId, bearer, date.toString(), session.branchId) }
        if (remote is Online.Ok) {
            return ShiftDaySummary(fromServer = true, rows = remote.value.rows.map { it.toRow() })
        }
        return ShiftDaySummary(fromServer = false, rows = local(session.tenantId, session.branchId, date.toString()))
    }

    /**
     * The device's count, as the server counts: the sales and cash refunds of the shift's user at
     * its branch from opening to close, or to now for an open shift.
     */
    private suspend fun local(tenantId: String, branchId: String?, businessDate: String): List<ShiftDayRow> =
        shifts.forBusinessDate(tenantId, businessDate)
            .filter { branchId == null || it.branchId == branchId }
            .map { shift ->
                val closed = shift.status == ShiftStatus.CLOSED
                // Nothing is stored after now, so an open window may run to the end of time.
                val to = shift.closedAt ?: Long.MAX_VALUE
                ShiftDayMath.row(
                    shiftId = shift.id,
                    userName = shift.userNameSnapshot,
                    role = null,
                    closed = closed,
                    previousRetained = shifts.previousRetained(tenantId, shift.userId, shift.openedAt),
                    openingCash = shift.openingCash,
                    allSales = sales.sumAllByUser(tenantId, shift.branchId, shift.userId, shift.openedAt, to),
                    cashSales = sales.sumCashByUser(tenantId, shift.branchId, shift.userId, shift.openedAt, to),
                    cashRefunds = refunds.sumCashByUser(tenantId, shift.branchId, shift.userId, shift.openedAt, to),
                    retainedCash = shift.retainedCash,
                    depositCash = shift.depositCash,
                    expense = shift.expense,
                    expenseNote = shift.expenseNote,
                )
            }

    private fun ShiftDayRowDto.toRow(): ShiftDayRow = ShiftDayMath.row(
        shiftId = shiftId,
        userName = userName,
        role = role,
        closed = closed,
        previousRetained = previousRetained,
        openingCash = openingCash,
        allSales = allSales,
        cashSales = cashSales,
        cashRefunds = cashRefunds,
        retainedCash = retainedCash,
        depositCash = depositCash,
        expense = expense,
        expenseNote = expenseNote,
    )
}
