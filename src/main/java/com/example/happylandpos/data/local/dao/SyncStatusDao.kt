/*
 * Room queries counting the rows still waiting for upload, per table or for the whole tenant, and
 * listing the closed shifts and branches the sync pass works through.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.example.happylandpos.data.local.entity.ShiftEntity
import kotlinx.coroutines.flow.Flow

/** Pending and failed upload counts. */
@Dao
interface SyncStatusDao {
    @Query(SyncSql.SALES)
    fun observeSales(tenantId: String, branchId: String): Flow<SyncCountsRow>

    @Query(SyncSql.REFUNDS)
    fun observeRefunds(tenantId: String, branchId: String): Flow<SyncCountsRow>

    @Query(SyncSql.SHIFTS)
    fun observeShifts(tenantId: String, branchId: String): Flow<SyncCountsRow>

    /** Sales, refunds, closed shifts and audit rows not yet synced, added together. */
    @Query(
        "SELECT (SELECT COUNT(*) FROM sales WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED')) + " +
            "(SELECT COUNT(*) FROM refunds WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED')) + " +
            "(SELECT COUNT(*) FROM shifts WHERE tenant_id = :tenantId AND status = 'CLOSED' AND sync_status IN ('PENDING', 'FAILED')) + " +
            "(SELECT COUNT(*) FROM audit_logs WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED'))"
    )
    fun observeUploadBacklog(tenantId: String): Flow<Int>

    /** Oldest first, at most [limit]. */
    @Query(
        "SELECT * FROM shifts WHERE tenant_id = :tenantId AND status = 'CLOSED' " +
            "AND sync_status IN ('PENDING', 'FAILED') ORDER BY opened_at LIMIT :limit"
    )
    suspend fun getClosedShiftsToSync(tenantId: String, limit: Int): List<ShiftEntity>

    @Query("SELECT id FROM branches WHERE tenant_id = :tenantId")
    suspend fun branchIds(tenantId: String): List<String>
}

/** Rows of one table waiting for upload ([pending]) and rejected by the server ([failed]). */
data class SyncCountsRow(
    val pending: Int,
    val failed: Int,
)
