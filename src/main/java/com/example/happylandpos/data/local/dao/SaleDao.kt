/*
 * Room data access for the sales, sale_items and reprint_logs tables. Every query is scoped by
 * tenant_id, so one tenant's rows never mix with another's. Sales enter through
 * insertSaleWithItems, which checks the items before two protected inserts run in one transaction.
 * Screens observe Flow queries, which Room re-emits when the queried tables change, while reports
 * and sync use one-shot suspend calls. Sync works in two steps: read pending rows oldest first,
 * then mark each one with an update whose returned row count shows whether a row matched.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.example.happylandpos.data.local.entity.ReprintLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.domain.model.SyncStatus
import kotlinx.coroutines.flow.Flow

/** Reporting aggregates are minor-unit SUMs. */
@Dao
abstract class SaleDao {
    /** Persists a sale and all its items atomically. */
    @Transaction
    open suspend fun insertSaleWithItems(sale: SaleEntity, items: List<SaleItemEntity>) {
        // The checks run before any insert, so a rejected call throws IllegalArgumentException and
        // writes nothing.
        require(items.isNotEmpty()) { "A sale needs at least one item" }
        // Each item must carry the sale's id, tenant and branch. For a sale in branch B, a single
        // item with branch C fails the whole call.
        require(items.all {
            it.saleId == sale.id && it.tenantId == sale.tenantId && it.branchId == sale.branchId
        }) { "Sale items must belong to the same sale, tenant and branch" }
        // The sale row goes in before its items, so item rows that refer to it find it already
        // stored. If an item insert fails, the transaction rolls the sale back as well.
        insertSale(sale)
        insertSaleItems(items)
    }

    /**
     * Protected so that callers cannot store a sale without its items. The returned rowid is
     * ignored.
     */
    @Insert protected abstract suspend fun insertSale(sale: SaleEntity): Long
    @Insert protected abstract suspend fun insertSaleItems(items: List<SaleItemEntity>)

    // ---- History / listing ----

    /** All sales for a given branch-local business date, newest first. */
    @Query("""
        SELECT * FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId AND business_date = :businessDate
        ORDER BY created_at_utc DESC
    """)
    /**
     * business_date is matched as a string, so it must always be stored in one fixed format.
     */
    abstract fun observeByBusinessDate(
        tenantId: String,
        branchId: String,
        businessDate: String,
    ): Flow<List<SaleEntity>>

/** Total paid (minor units) for one branch-local business date. */
    @Query("""
        SELECT COALESCE(SUM(total), 0) FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId AND business_date = :businessDate
    """)
    /**
     * COALESCE turns the NULL that SUM gives over no rows into 0, so a day without sales emits 0.
     */
    abstract fun observeTotalByBusinessDate(
        tenantId: String,
        branchId: String,
        businessDate: String,
    ): Flow<Long>

    /** Same total, suspendable version; a null branchId sums every branch. */
    @Query("""
        SELECT COALESCE(SUM(total), 0) FROM sales
        WHERE tenant_id = :tenantId AND business_date = :businessDate AND (:branchId IS NULL OR branch_id = :branchId)
    """)
    /**
     * Gives a single reading instead of a stream and follows the same rule of 0 for an empty day.
     */
    abstract suspend fun sumByDate(
        tenantId: String,
        branchId: String?,
        businessDate: String,
    ): Long

    // ---- Cashier sales report ----

    /** This cashier's sales for one local business date, newest first. */
    @Query("""
        SELECT * FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId
          AND user_id = :userId AND business_date = :businessDate
        ORDER BY created_at_utc DESC
    """)
    abstract fun observeByCashierAndDate(
        tenantId: String,
        branchId: String,
        userId: String,
        businessDate: String,
    ): Flow<List<SaleEntity>>

/** Cash this cashier took within the given UTC range: CASH totals and the cash part of SPLIT sales. */
    @Query("""
        SELECT COALESCE(SUM(CASE WHEN payment_method = 'SPLIT' THEN COALESCE(split_cash, 0) ELSE total END), 0) FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId
          AND user_id = :userId
          AND payment_method IN ('CASH', 'SPLIT')
          AND created_at_utc >= :fromUtc AND created_at_utc <= :toUtc
    """)
    /**
     * Both ends of the range count. Refunds are not subtracted here; a SPLIT sale without a cash
     * part adds 0.
     */
    abstract suspend fun sumCashByUser(
        tenantId: String,
        branchId: String,
        userId: String,
        fromUtc: Long,
        toUtc: Long,
    ): Long

    /** This cashier's sales total (all payment methods) for the same range. */
    @Query("""
        SELECT COALESCE(SUM(total), 0) FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId
          AND user_id = :userId
          AND created_at_utc >= :fromUtc AND created_at_utc <= :toUtc
    """)
    /**
     * Counts every sale's full total, so the difference from sumCashByUser is the non-cash total
     * for the same range.
     */
    abstract suspend fun sumAllByUser(
        tenantId: String,
        branchId: String,
        userId: String,
        fromUtc: Long,
        toUtc: Long,
    ): Long

    // ---- Refund hub ----

    /** Refundable sales for the branch, newest first (today + recent days). */
    @Query("""
        SELECT * FROM sales
        WHERE tenant_id = :tenantId AND branch_id = :branchId
          AND business_date >= :fromBusinessDate
          AND status <> 'REFUNDED' AND payment_method <> 'FREE'
        ORDER BY created_at_utc DESC LIMIT :limit
    """)
    /**
     * The >= comparison on business_date keeps the start day and later ones; fully refunded and
     * FREE sales are left out. limit caps the list and cuts off the oldest sales first.
     */
    abstract fun observeRefundable(
        tenantId: String,
        branchId: String,
        fromBusinessDate: String,
        limit: Int,
    ): Flow<List<SaleEntity>>

    // ---- Sync ----

    /** Sales not yet synced, oldest first (retry order preserved). */
    @Query("""
        SELECT * FROM sales
        WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED')
        ORDER BY created_at_utc LIMIT :limit
    """)
    /**
     * Any status other than SYNCED counts as pending. limit sets the batch size.
     */
    abstract suspend fun getPendingSync(tenantId: String, limit: Int): List<SaleEntity>

    /**
     * Returns the number of rows changed, which is 0 when the tenant has no sale with that id.
     */
    @Query("UPDATE sales SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :id")
    abstract suspend fun updateSyncStatus(tenantId: String, id: String, syncStatus: SyncStatus): Int

    /**
     * Each reprint becomes its own log row, and countReprints counts these rows per sale.
     */
    @Insert
    abstract suspend fun insertReprint(log: ReprintLogEntity)

    @Query("UPDATE reprint_logs SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :id")
    abstract suspend fun updateReprintSyncStatus(tenantId: String, id: String, syncStatus: SyncStatus): Int

    /**
     * Uses the same pending rule as getPendingSync, ordered by print time.
     */
    @Query("""
        SELECT * FROM reprint_logs
        WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED')
        ORDER BY printed_at LIMIT :limit
    """)
    abstract suspend fun getPendingReprints(tenantId: String, limit: Int): List<ReprintLogEntity>

    /** Last customer name used with this phone — pre-fills the guest form. */
    @Query("""
        SELECT guest_name FROM sales
        WHERE tenant_id = :tenantId AND guest_phone = :phone AND guest_name IS NOT NULL
        ORDER BY created_at_utc DESC LIMIT 1
    """)
    /**
     * Returns null when no earlier sale with this phone has a name.
     */
    abstract suspend fun lastGuestName(tenantId: String, phone: String): String?

    @Query("SELECT * FROM sales WHERE tenant_id = :tenantId AND id = :saleId")
    abstract suspend fun getById(tenantId: String, saleId: String): SaleEntity?

    @Query("SELECT * FROM sales WHERE tenant_id = :tenantId AND invoice_no = :invoiceNo")
    abstract suspend fun getByInvoiceNo(tenantId: String, invoiceNo: String): SaleEntity?

    @Query("SELECT * FROM sale_items WHERE tenant_id = :tenantId AND sale_id = :saleId ORDER BY rowid")
    abstract suspend fun getItems(tenantId: String, saleId: String): List<SaleItemEntity>

    /**
     * Records the first print only: print_count goes from 0 to 1 with its time in printed_at. A
     * later call matches no row, returns 0 and keeps the first time.
     */
    @Query("UPDATE sales SET print_count = 1, printed_at = :printedAtUtc WHERE tenant_id = :tenantId AND id = :id AND print_count = 0")
    abstract suspend fun markPrinted(tenantId: String, id: String, printedAtUtc: Long): Int

    /**
     * Counts log rows only, separately from the sale's print_count.
     */
    @Query("SELECT COUNT(*) FROM reprint_logs WHERE tenant_id = :tenantId AND sale_id = :saleId")
    abstract suspend fun countReprints(tenantId: String, saleId: String): Int

    /** Number of FREE sales this user made on one business date. */
    @Query("SELECT COUNT(*) FROM sales WHERE tenant_id = :tenantId AND user_id = :userId AND payment_method = 'FREE' AND business_date = :businessDate")
    abstract suspend fun countFreeByUser(tenantId: String, userId: String, businessDate: String): Int

    /** Sales that still need an initial print. */
    @Query("SELECT * FROM sales WHERE tenant_id = :tenantId AND branch_id = :branchId AND user_id = :userId AND print_count = 0 ORDER BY created_at_utc")
    abstract fun observeUnprinted(tenantId: String, branchId: String, userId: String): kotlinx.coroutines.flow.Flow<List<SaleEntity>>
}
