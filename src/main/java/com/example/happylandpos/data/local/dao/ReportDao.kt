/*
 * Room queries behind the reports. Each one covers a created-at window in UTC milliseconds
 * (BETWEEN, both ends included) of one tenant, optionally narrowed to a branch and a cashier: a
 * null branchId or userId means all of them.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity

/** The optional branch and cashier filters on sales aliased s. */
private const val FILTER_S = "AND (:branchId IS NULL OR s.branch_id = :branchId) AND (:userId IS NULL OR s.user_id = :userId)"

/** The same filters on refunds aliased r. */
private const val FILTER_R = "AND (:branchId IS NULL OR r.branch_id = :branchId) AND (:userId IS NULL OR r.user_id = :userId)"

/** Read-only report queries. */
@Dao
interface ReportDao {
    /** Largest sold amount first. */
    @Query(
        "SELECT i.item_id AS itemId, MAX(i.item_name_snapshot) AS itemName, SUM(i.qty) AS soldQty, SUM(i.subtotal) AS soldAmount, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(ri.qty), 0) FROM refund_items ri WHERE ri.tenant_id = :tenantId AND ri.sale_item_id = i.id)), 0) AS refundQty, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = :tenantId AND ri.sale_item_id = i.id)), 0) AS refundAmount " +
            "FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = :tenantId " +
            "WHERE i.tenant_id = :tenantId AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "GROUP BY i.item_id ORDER BY soldAmount DESC"
    )
    /**
     * Each sale line's refunds are summed by a correlated subquery on refund_items, then those
     * per-line sums are added up per item. For example, two lines of 3 and 2 units with 1 unit
     * refunded give soldQty 5 and refundQty 1. Refunds count when their sale falls in the window,
     * whatever the refund's own date. itemName is MAX of the snapshots, so a renamed item shows
     * its alphabetically largest name.
     */
    suspend fun items(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): List<ReportItemDbRow>

    /** [pattern] is a strftime format applied to local time (UTC+6). */
    @Query(
        "SELECT strftime(:pattern, s.created_at_utc / 1000, 'unixepoch', '+6 hours') AS bucket, COUNT(*) AS saleCount, " +
            "COALESCE(SUM(s.total), 0) AS gross, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = :tenantId AND r.sale_id = s.id)), 0) AS refunds " +
            "FROM sales s WHERE s.tenant_id = :tenantId AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "GROUP BY bucket ORDER BY bucket"
    )
    /**
     * The bucket text comes from created_at_utc turned into seconds and moved by six hours. With
     * pattern '%H', a sale at 0 ms lands in bucket '06'. A sale's refunds count in the sale's
     * bucket, not the refund's. Buckets sort as text, so the pattern must sort correctly as text.
     */
    suspend fun buckets(
        tenantId: String,
        pattern: String,
        fromUtc: Long,
        toUtc: Long,
        branchId: String?,
        userId: String?,
    ): List<ReportBucketDbRow>

    /**
     * One row per sale line of the item, with no grouping. Each line's refunded units and amount
     * come from their own subqueries.
     */
    @Query(
        "SELECT s.created_at_utc AS createdAtUtc, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, i.qty AS qty, i.subtotal AS amount, " +
            "(SELECT COALESCE(SUM(ri.qty), 0) FROM refund_items ri WHERE ri.tenant_id = :tenantId AND ri.sale_item_id = i.id) AS refundQty, " +
            "(SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = :tenantId AND ri.sale_item_id = i.id) AS refundAmount " +
            "FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = :tenantId " +
            "WHERE i.tenant_id = :tenantId AND i.item_id = :itemId AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "ORDER BY s.created_at_utc DESC, i.id LIMIT :limit OFFSET :offset"
    )
    /**
     * Newest first, with i.id breaking ties between equal timestamps so that limit and offset
     * pages neither repeat nor skip rows. A limit of 20 with offset 40 returns the third page.
     */
    suspend fun drillDown(
        tenantId: String,
        itemId: String,
        fromUtc: Long,
        toUtc: Long,
        branchId: String?,
        userId: String?,
        limit: Int,
        offset: Int,
    ): List<ReportDrillDbRow>

    /**
     * The refund total is taken over each cashier's own sales (s.user_id), so a refund appears
     * under the cashier who made the sale, not the one who recorded the refund.
     */
    @Query(
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, COUNT(*) AS saleCount, COALESCE(SUM(s.total), 0) AS gross, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = :tenantId AND r.sale_id = s.id)), 0) AS refunds " +
            "FROM sales s WHERE s.tenant_id = :tenantId AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "GROUP BY s.user_id ORDER BY gross DESC"
    )
    /**
     * gross is SUM of s.total, which is the amount after discount, and the rows are ordered by it,
     * highest first.
     */
    suspend fun users(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): List<ReportUserDbRow>

    /**
     * Ordering by userName first keeps each cashier's items together, biggest sellers first. Only
     * refund amounts are given here, not refunded units.
     */
    @Query(
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, MAX(i.item_name_snapshot) AS itemName, " +
            "SUM(i.qty) AS soldQty, SUM(i.subtotal) AS soldAmount, " +
            "COALESCE(SUM((SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = :tenantId AND ri.sale_item_id = i.id)), 0) AS refundAmount " +
            "FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = :tenantId " +
            "WHERE i.tenant_id = :tenantId AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "GROUP BY s.user_id, i.item_id ORDER BY userName, soldAmount DESC"
    )
    /**
     * Two cashiers whose name snapshots match are still kept apart, because the grouping is by
     * user_id.
     */
    suspend fun userItems(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): List<ReportUserItemDbRow>

    /**
     * The window and both filters use the refund's own created_at, branch and user, not those of
     * its sale. The inner join drops a refund whose sale row is absent.
     */
    @Query(
        "SELECT r.id AS refundId, r.refund_no AS refundNo, s.invoice_no AS saleInvoiceNo, r.amount AS amount, r.reason AS reason, " +
            "r.user_name_snapshot AS userName, r.approved_by_name_snapshot AS approvedByName, r.created_at_utc AS createdAtUtc " +
            "FROM refunds r JOIN sales s ON s.id = r.sale_id AND s.tenant_id = :tenantId " +
            "WHERE r.tenant_id = :tenantId AND r.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_R + " " +
            "ORDER BY r.created_at_utc DESC, r.id LIMIT :limit OFFSET :offset"
    )
    /**
     * Paged like drillDown, with r.id as the tie-breaker.
     */
    suspend fun refunds(
        tenantId: String,
        fromUtc: Long,
        toUtc: Long,
        branchId: String?,
        userId: String?,
        limit: Int,
        offset: Int,
    ): List<RefundReportDbRow>

    /**
     * With no GROUP BY the query always yields exactly one row. An empty window gives count 0, and
     * COALESCE turns the amount into 0, which keeps the return type non-null.
     */
    @Query(
        "SELECT COUNT(*) AS count, COALESCE(SUM(r.amount), 0) AS amount FROM refunds r " +
            "WHERE r.tenant_id = :tenantId AND r.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_R
    )
    /**
     * It covers the same refunds as refunds, so its count is the total row count across those
     * pages.
     */
    suspend fun refundTotals(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): ReportCountAmountRow

    /**
     * Rows are filtered by created_at but grouped and labelled by the stored business_date, so one
     * day's bucket can hold refunds from either side of midnight.
     */
    @Query(
        "SELECT r.business_date AS day, COUNT(*) AS count, COALESCE(SUM(r.amount), 0) AS amount FROM refunds r " +
            "WHERE r.tenant_id = :tenantId AND r.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_R + " " +
            "GROUP BY r.business_date ORDER BY r.business_date"
    )
    /**
     * A day with no refunds has no row at all, not a zero row.
     */
    suspend fun refundsByDay(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): List<ReportDayRow>

    /** subtotal is the price before the discount, total + discount. */
    @Query(
        "SELECT s.created_at_utc AS createdAtUtc, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, " +
            "s.total + s.discount AS subtotal, s.discount AS discount, s.total AS total FROM sales s " +
            "WHERE s.tenant_id = :tenantId AND s.discount > 0 AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "ORDER BY s.created_at_utc DESC, s.id LIMIT :limit OFFSET :offset"
    )
    /**
     * Only sales with a discount above 0 appear. For example, a total of 900 with a discount of
     * 100 gives a subtotal of 1000.
     */
    suspend fun discounts(
        tenantId: String,
        fromUtc: Long,
        toUtc: Long,
        branchId: String?,
        userId: String?,
        limit: Int,
        offset: Int,
    ): List<ReportDiscountDbRow>

    /**
     * One row always, like refundTotals. amount is the sum of the discounts alone.
     */
    @Query(
        "SELECT COUNT(*) AS count, COALESCE(SUM(s.discount), 0) AS amount FROM sales s " +
            "WHERE s.tenant_id = :tenantId AND s.discount > 0 AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S
    )
    /**
     * Its count matches the number of rows that discounts pages through.
     */
    suspend fun discountTotals(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): ReportCountAmountRow

    /**
     * Grouped by the sale's business_date, like refundsByDay.
     */
    @Query(
        "SELECT s.business_date AS day, COUNT(*) AS count, COALESCE(SUM(s.discount), 0) AS amount FROM sales s " +
            "WHERE s.tenant_id = :tenantId AND s.discount > 0 AND s.created_at_utc BETWEEN :fromUtc AND :toUtc " + FILTER_S + " " +
            "GROUP BY s.business_date ORDER BY s.business_date"
    )
    /**
     * A day without discounted sales has no row.
     */
    suspend fun discountsByDay(tenantId: String, fromUtc: Long, toUtc: Long, branchId: String?, userId: String?): List<ReportDayRow>

    /**
     * Selected by business_date, not by a time window. A null branchId returns every branch's
     * shifts of that date, in the order they opened.
     */
    @Query(
        "SELECT * FROM shifts WHERE tenant_id = :tenantId AND business_date = :businessDate " +
            "AND (:branchId IS NULL OR branch_id = :branchId) ORDER BY opened_at"
    )
    /**
     * The ids of these shifts are what depositNotes expects.
     */
    suspend fun shiftsOfDate(tenantId: String, businessDate: String, branchId: String?): List<ShiftEntity>

    /**
     * Room expands shiftIds into one bound argument per id. The notes come back unordered and must
     * be matched to their shift by shift_id.
     */
    @Query("SELECT * FROM shift_deposit_notes WHERE tenant_id = :tenantId AND shift_id IN (:shiftIds)")
    suspend fun depositNotes(tenantId: String, shiftIds: List<String>): List<ShiftDepositNoteEntity>
}
