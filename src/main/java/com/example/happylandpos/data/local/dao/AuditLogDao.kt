/*
 * Declares the Room access contract for audit log entries. New entries are inserted and the recent
 * ones are observed per tenant. PENDING and FAILED entries are read oldest first in batches so
 * each one's sync_status can then be updated. lastEditor reports who most recently logged an
 * action on a given entity.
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

    @Query("SELECT * FROM audit_logs WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT :limit")
    suspend fun getPendingSync(tenantId: String, limit: Int): List<AuditLogEntity>

    /**
     * Returns the number of rows changed, which is 0 when the id does not exist under that tenant.
     */
    @Query("UPDATE audit_logs SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :logId")
    suspend fun updateSyncStatus(tenantId: String, logId: String, syncStatus: SyncStatus): Int

    @Query(
        "SELECT user_id FROM audit_logs " +
        "WHERE tenant_id = :tenantId AND entity = :entity AND entity_id = :entityId AND user_id IS NOT NULL " +
        "ORDER BY created_at_utc DESC LIMIT 1"
    )
    /**
     * Returns null when no log with a user matches the entity and id.
     */
    suspend fun lastEditor(tenantId: String, entity: String, entityId: String): String?
}
