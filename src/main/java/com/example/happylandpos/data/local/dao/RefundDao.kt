/*
 * Room DAO for refunds. Its single write path records a refund and its lines and sets the parent
 * sale's status. Its reads cover per-day lists and sums, quantities refunded per sale line, a
 * joined report, the sync queue and print tracking. Every query is limited to one tenant_id. The
 * raw inserts are protected, so writes have to go through the checks in insertRefundWithItems.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.example.happylandpos.data.local.entity.RefundEntity
import com.example.happylandpos.data.local.entity.RefundItemEntity
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus
import kotlinx.coroutines.flow.Flow

/**
 * This is an abstract class so the transactional method can have a body while the generated insert
 * and update helpers stay protected.
 */
@Dao
abstract class RefundDao {
    /**
     * Writes a refund, its lines, and its effect on the sale's status in one
     * transaction, so a refund can never be half-applied.
     */
    @Transaction
    open suspend fun insertRefundWithItems(
        refund: RefundEntity,
        items: List<RefundItemEntity>,
        newSaleStatus: SaleStatus,
    ) {
        // All checks run before any write, so a rejected refund throws IllegalArgumentException
        // and leaves the database untouched.
        require(items.isNotEmpty()) { "A refund needs at least one item" }
        // If even one line carries a different refund id, tenant or branch, the whole batch is
        // rejected.
        require(items.all {
            it.refundId == refund.id && it.tenantId == refund.tenantId && it.branchId == refund.branchId
        }) { "Refund items must belong to the same refund, tenant and branch" }
        // Equality must be exact: lines of 300 and 200 need refund.amount to be 500, and 499
        // fails.
        require(items.sumOf { it.amount } == refund.amount) { "Refund lines must add up to the refund amount" }

        // The parent refund row goes in before the lines that point to it through refundId.
        insertRefund(refund)
        insertRefundItems(items)
        // Fails when no sale of this tenant was updated.
        check(updateSaleStatus(refund.tenantId, refund.saleId, newSaleStatus) == 1) {
            "Sale not found for this tenant"
        }
    }

    /**
     * ABORT makes a duplicate key throw instead of replacing an existing refund, which rolls back
     * the surrounding transaction.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun insertRefund(refund: RefundEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun insertRefundItems(items: List<RefundItemEntity>)

    // Returns the affected-row count: insertRefundWithItems fails when it
    // touched no row, so a refund is never recorded for a sale it didn't update.
    @Query("UPDATE sales SET status = :status WHERE tenant_id = :tenantId AND id = :saleId")
    protected abstract suspend fun updateSaleStatus(tenantId: String, saleId: String, status: SaleStatus): Int

    /**
     * This is a Room Flow, so it emits the newest-first list again whenever the queried tables
     * change.
     */
    @Query("SELECT * FROM refunds WHERE tenant_id = :tenantId AND branch_id = :branchId AND business_date = :businessDate ORDER BY created_at_utc DESC")
    abstract fun observeByBusinessDate(tenantId: String, branchId: String, businessDate: String): Flow<List<RefundEntity>>

    /**
     * COALESCE turns a day with no refunds into 0 rather than null.
     */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = :tenantId AND branch_id = :branchId AND business_date = :businessDate")
    abstract fun observeTotalByBusinessDate(tenantId: String, branchId: String, businessDate: String): Flow<Long>

    // A null branchId sums over all branches.
    @Query("SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = :tenantId AND business_date = :businessDate AND (:branchId IS NULL OR branch_id = :branchId)")
    abstract suspend fun sumByDate(tenantId: String, branchId: String?, businessDate: String): Long

    /**
     * Filters by created_at_utc with both bounds inclusive, not by business_date, and counts only
     * refunds of sales paid by CASH or SPLIT.
     */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = :tenantId AND branch_id = :branchId AND user_id = :userId AND created_at_utc >= :fromUtc AND created_at_utc <= :toUtc AND sale_id IN (SELECT id FROM sales WHERE tenant_id = :tenantId AND payment_method IN ('CASH', 'SPLIT'))")
    abstract suspend fun sumCashByUser(tenantId: String, branchId: String, userId: String, fromUtc: Long, toUtc: Long): Long

    /**
     * Adds up quantities per sale line across every refund of the sale. A line that was never
     * refunded is missing from the result rather than returned with 0.
     */
    @Query("SELECT sale_item_id AS saleItemId, SUM(qty) AS qty FROM refund_items WHERE tenant_id = :tenantId AND sale_item_id IN (SELECT id FROM sale_items WHERE tenant_id = :tenantId AND sale_id = :saleId) GROUP BY sale_item_id")
    abstract suspend fun getRefundedQtyBySaleItem(tenantId: String, saleId: String): List<RefundedQty>

    /**
     * Per-line refunded qty *and* amount for one sale.
     */
    @Query("SELECT sale_item_id AS saleItemId, SUM(qty) AS qty, SUM(amount) AS amount FROM refund_items WHERE tenant_id = :tenantId AND sale_item_id IN (SELECT id FROM sale_items WHERE tenant_id = :tenantId AND sale_id = :saleId) GROUP BY sale_item_id")
    abstract suspend fun getRefundedBySaleItem(tenantId: String, saleId: String): List<RefundedLine>

    @Query("SELECT * FROM refunds WHERE tenant_id = :tenantId AND sale_id = :saleId ORDER BY created_at_utc")
    abstract fun observeBySale(tenantId: String, saleId: String): Flow<List<RefundEntity>>

    // A null branchId reports over all branches.
    @Query(
        """
SELECT r.id AS refundId,
       r.refund_no AS refundNo,
       s.invoice_no AS saleInvoiceNo,
       r.amount AS amount,
       r.reason AS reason,
       r.user_name_snapshot AS userName,
       r.approved_by_name_snapshot AS approvedByName,
       r.created_at_utc AS createdAtUtc
FROM refunds r
JOIN sales s ON s.id = r.sale_id
WHERE r.tenant_id = :tenantId AND s.tenant_id = :tenantId AND r.business_date = :businessDate AND (:branchId IS NULL OR r.branch_id = :branchId)
ORDER BY r.created_at_utc DESC
""",
    )
    /**
     * Gives one row per refund with its sale's invoice number, newest first. The join drops
     * refunds whose sale is missing or belongs to another tenant.
     */
    abstract suspend fun getReportRows(tenantId: String, branchId: String?, businessDate: String): List<RefundReportDbRow>

    /**
     * Returns null when the id exists but belongs to another tenant.
     */
    @Query("SELECT * FROM refunds WHERE tenant_id = :tenantId AND id = :refundId")
    abstract suspend fun getById(tenantId: String, refundId: String): RefundEntity?

    @Query("SELECT * FROM refund_items WHERE tenant_id = :tenantId AND refund_id = :refundId ORDER BY rowid")
    abstract suspend fun getItems(tenantId: String, refundId: String): List<RefundItemEntity>

    /**
     * Returns the oldest first, so repeated calls work through the queue in creation order, at
     * most limit rows at a time.
     */
    @Query("SELECT * FROM refunds WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT :limit")
    abstract suspend fun getPendingSync(tenantId: String, limit: Int): List<RefundEntity>

    /**
     * A result of 0 means no refund matched that tenant and id.
     */
    @Query("UPDATE refunds SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :refundId")
    abstract suspend fun updateSyncStatus(tenantId: String, refundId: String, syncStatus: SyncStatus): Int

    @Query("SELECT * FROM refunds WHERE tenant_id = :tenantId AND branch_id = :branchId AND user_id = :userId AND print_count = 0 ORDER BY created_at_utc")
    abstract fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<RefundEntity>>

    /**
     * The print_count = 0 guard keeps the first print time: a second call matches no row, returns
     * 0 and leaves the original timestamp.
     */
    @Query("UPDATE refunds SET print_count = 1, printed_at = :printedAtUtc WHERE tenant_id = :tenantId AND id = :refundId AND print_count = 0")
    abstract suspend fun markPrinted(tenantId: String, refundId: String, printedAtUtc: Long): Int
}
