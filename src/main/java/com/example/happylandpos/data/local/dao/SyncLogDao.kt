/*
 * Room DAO that appends sync attempt records and streams the most recent ones for display.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.example.happylandpos.data.local.entity.SyncLogEntity
import kotlinx.coroutines.flow.Flow

/** Local diagnostic history for synchronisation attempts. */
@Dao
interface SyncLogDao {

    @Insert
    suspend fun insert(entry: SyncLogEntity): Long

    /**
     * Rows with a NULL tenant_id are shown to every tenant. Newest first, capped at limit rows.
     */
    @Query(
        "SELECT * FROM sync_log " +
            "WHERE tenant_id = :tenantId OR tenant_id IS NULL " +
            "ORDER BY created_at DESC LIMIT :limit"
    )
    fun observeRecent(tenantId: String, limit: Int): Flow<List<SyncLogEntity>>
}
