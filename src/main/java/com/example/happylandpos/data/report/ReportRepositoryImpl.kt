/*
 * Turns report queries into domain rows for the ReportRepository interface, drawing mainly on
 * ReportDao, with tenant, branch, sale and refund DAOs for lookups and sums. Most methods take a
 * ReportQuery apart into its UTC range, branch filter and user filter. They pass these with the
 * tenant id to one DAO query and map each projection field by field into a domain row. Paged
 * methods forward limit and offset unchanged. Only the closing report combines several sources:
 * the day's shifts, their deposit notes, and the sale and refund totals. The class holds no state
 * beyond the injected DAOs.
 */
package com.example.happylandpos.data.report

import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.RefundDao
import com.example.happylandpos.data.local.dao.ReportDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.report.BucketRow
import com.example.happylandpos.domain.report.ClosingReport
import com.example.happylandpos.domain.report.CountAmount
import com.example.happylandpos.domain.report.DayAmount
import com.example.happylandpos.domain.report.DiscountRow
import com.example.happylandpos.domain.report.DrillRow
import com.example.happylandpos.domain.report.Grouping
import com.example.happylandpos.domain.report.ItemRow
import com.example.happylandpos.domain.report.NoteTotal
import com.example.happylandpos.domain.report.RefundRow
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ShiftClosingRow
import com.example.happylandpos.domain.report.UserItemRow
import com.example.happylandpos.domain.report.UserRow
import com.example.happylandpos.domain.repository.ReportRepository

import javax.inject.Inject

class ReportRepositoryImpl @Inject constructor(
    private val dao: ReportDao,
    private val tenants: TenantDao,
    private val branches: BranchDao,
    private val sales: SaleDao,
    private val refunds: RefundDao,
) : ReportRepository {

    /**
     * Returns the tenant's name and code as a pair. When no tenant matches, it returns two empty
     * strings instead of null.
     */
    override suspend fun tenantName(tenantId: String): Pair<String, String> =
        tenants.getById(tenantId)?.let { it.name to it.code } ?: ("" to "")

    /**
     * Returns null when no branch matches the tenant and branch ids.
     */
    override suspend fun branchName(tenantId: String, branchId: String): String? =
        branches.getById(tenantId, branchId)?.name

    override suspend fun items(tenantId: String, q: ReportQuery): List<ItemRow> =
        dao.items(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId).map {
            ItemRow(it.itemId, it.itemName, it.soldQty, it.soldAmount, it.refundQty, it.refundAmount)
        }

    override suspend fun buckets(tenantId: String, q: ReportQuery): List<BucketRow> {
        // This format string goes to the DAO to group timestamps. HOUR keys each bucket by date
        // plus hour, so sales at 09:10 and 09:50 fall into one bucket. Every other Grouping value
        // falls back to one bucket per day.
        val expr = if (q.grouping == Grouping.HOUR) "%Y-%m-%d %H" else "%Y-%m-%d"
        return dao.buckets(tenantId, expr, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId)
            .map { BucketRow(it.bucket, it.saleCount, it.gross, it.refunds) }
    }

    /**
     * Rows for the single itemId are paged by limit and offset. Fetching the next page means
     * calling again with offset increased by limit.
     */
    override suspend fun drillDown(tenantId: String, q: ReportQuery, itemId: String, limit: Int, offset: Int): List<DrillRow> =
        dao.drillDown(tenantId, itemId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId, limit, offset).map {
            DrillRow(it.createdAtUtc, it.invoiceNo, it.userName, it.qty, it.amount, it.refundQty, it.refundAmount)
        }

    override suspend fun users(tenantId: String, q: ReportQuery): List<UserRow> =
        dao.users(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId).map {
            UserRow(it.userId, it.userName, it.saleCount, it.gross, it.refunds)
        }

    override suspend fun userItems(tenantId: String, q: ReportQuery): List<UserItemRow> =
        dao.userItems(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId).map {
            UserItemRow(it.userId, it.userName, it.itemName, it.soldQty, it.soldAmount, it.refundAmount)
        }

    /**
     * Refund rows are paged the same way as drillDown. refundTotals gives the count and amount for
     * the whole filtered range.
     */
    override suspend fun refunds(tenantId: String, q: ReportQuery, limit: Int, offset: Int): List<RefundRow> =
        dao.refunds(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId, limit, offset).map {
            RefundRow(it.createdAtUtc, it.refundNo, it.saleInvoiceNo, it.userName, it.approvedByName, it.reason, it.amount)
        }

    /**
     * The DAO returns one aggregate row, so this always yields exactly one CountAmount.
     */
    override suspend fun refundTotals(tenantId: String, q: ReportQuery): CountAmount {
        val t = dao.refundTotals(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId)
        return CountAmount(t.count, t.amount)
    }

    override suspend fun refundsByDay(tenantId: String, q: ReportQuery): List<DayAmount> =
        dao.refundsByDay(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId)
            .map { DayAmount(it.day, it.count, it.amount) }

    /**
     * Discount rows are paged like refunds. discountTotals and discountsByDay give the unpaged
     * aggregates.
     */
    override suspend fun discounts(tenantId: String, q: ReportQuery, limit: Int, offset: Int): List<DiscountRow> =
        dao.discounts(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId, limit, offset).map {
            DiscountRow(it.createdAtUtc, it.invoiceNo, it.userName, it.subtotal, it.discount, it.total)
        }

    override suspend fun discountTotals(tenantId: String, q: ReportQuery): CountAmount {
        val t = dao.discountTotals(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId)
        return CountAmount(t.count, t.amount)
    }

    override suspend fun discountsByDay(tenantId: String, q: ReportQuery): List<DayAmount> =
        dao.discountsByDay(tenantId, q.range.fromUtc, q.range.toUtc, q.branchId, q.userId)
            .map { DayAmount(it.day, it.count, it.amount) }

    /**
     * Builds the closing report for one business date. branchId is passed through to every query,
     * so null is handed to each of them.
     */
    override suspend fun closing(tenantId: String, branchId: String?, businessDate: String): ClosingReport {
        val shiftEntities = dao.shiftsOfDate(tenantId, businessDate, branchId)
        // With no shifts, the deposit-note query is skipped entirely and the note totals end up
        // empty.
        val notes = if (shiftEntities.isEmpty()) emptyList()
        else dao.depositNotes(tenantId, shiftEntities.map { it.id })

        // Sales and refunds are summed for the whole date, not per shift. For example, sales of
        // 500 and refunds of 120 give net sales of 380.
        val salesTotal = sales.sumByDate(tenantId, branchId, businessDate)
        val refundTotal = refunds.sumByDate(tenantId, branchId, businessDate)

        // Notes from all shifts are merged by denomination, keeping first-seen order. Two shifts
        // with 3 and 2 notes of one denomination give a single NoteTotal of 5.
        return ClosingReport(
            businessDate = businessDate,
            netSales = salesTotal - refundTotal,
            shifts = shiftEntities.map {
                // Each shift's expected cash and difference come straight from the stored shift.
                // The report-level difference adds up these per-shift differences.
                ShiftClosingRow(
                    shiftId = it.id,
                    userName = it.userNameSnapshot,
                    openedAt = it.openedAt,
                    closedAt = if (it.status == ShiftStatus.CLOSED) it.closedAt else null,
                    openingCash = it.openingCash,
                    retainedCash = it.retainedCash,
                    depositCash = it.depositCash,
                    expected = it.expectedCash,
                    difference = it.difference,
                )
            },
            notes = notes.groupBy { it.denomination }.map { (den, list) ->
                NoteTotal(den, list.sumOf { it.noteCount })
            },
        )
    }
}
