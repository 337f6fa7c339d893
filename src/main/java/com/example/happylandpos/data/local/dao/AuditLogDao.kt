/*
 * Declares the Room access contract for audit log entries. New entries are inserted and the recent
 * ones are observed per tenant. PENDING entries are read oldest first in batches so each one's
 * sync_status can then be updated. lastEditor reports who most recently logged an action on a
 * given entity.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.domain.model.SyncStatus

import kotlinx.coroutines.flow.Flow

@Dao
interface AuditLogDao {
    @Insert
    suspend fun insert(log: AuditLogEntity): Long

    @Query("SELECT * FROM audit_logs WHERE tenant_id = :tenantId ORDER BY created_at_utc DESC LIMIT :limit")
    fun observeRecent(tenantId: String, limit: Int): Flow<List<AuditLogEntity>>

    @Query("SELECT * FROM audit_logs WHERE tenant_id = :tenantId AND sync_status = 'PENDING' ORDER BY created_at_utc ASC LIMIT :limit")
    suspend fun getPendingSync(tenantId: String, limit: Int): List<AuditLogEntity>

    /**
     * Returns the number of rows changed, which is 0 when the id does not exist under that tenant.
     */
    @Query("UPDATE audit_logs SET sync_status = :syncStatus WHERE id = :logId AND tenant_id = :tenantId")
    suspend fun updateSyncStatus(tenantId: String, logId: String, syncStatus: SyncStatus): Int

    @Query(
        "SELECT performed_by_name FROM audit_logs " +
        "WHERE tenant_id = :tenantId AND entity = :entity AND entity_id = :entityId " +
        "ORDER BY created_at_utc DESC LIMIT 1"
    )
    /**
     * Returns null when no log matches the entity and id.
     */
    suspend fun lastEditor(tenantId: String, entity: String, entityId: String): String?
}
