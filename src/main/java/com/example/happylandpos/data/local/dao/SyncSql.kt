/*
 * SQL constants reused in Room @Query annotations; each must be bound with :tenantId and :branchId
 * and yields one row with pending and failed columns.
 */
package com.example.happylandpos.data.local.dao

/**
 * Shared SQL counting pending and failed synchronisation rows per tenant and branch.
 */
object SyncSql {
    /**
     * SUM over zero matching rows is NULL, so COALESCE forces 0. For example, sales PENDING,
     * PENDING, FAILED, SYNCED give pending 2, failed 1.
     */
    const val SALES = "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM sales WHERE tenant_id = :tenantId AND branch_id = :branchId"
    /**
     * Uses the same counting pattern as SALES, applied to the refunds table.
     */
    const val REFUNDS = "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM refunds WHERE tenant_id = :tenantId AND branch_id = :branchId"
    /**
     * Only CLOSED shifts are counted; open shifts are ignored whatever their sync_status.
     */
    const val SHIFTS = "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM shifts WHERE tenant_id = :tenantId AND branch_id = :branchId AND status = 'CLOSED'"
}
