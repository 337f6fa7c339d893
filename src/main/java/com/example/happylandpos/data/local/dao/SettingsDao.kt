/*
 * Room DAO storing tenant settings as rows keyed by tenant and key, with overwrite, insert-only,
 * one-shot and streaming access.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.SettingEntity
import kotlinx.coroutines.flow.Flow

/**
 * Key/value access for tenant settings.
 */
@Dao
interface SettingsDao {

    @Upsert
    suspend fun upsert(setting: SettingEntity)

    /**
     * Unlike upsert, an existing row wins, and Room returns -1 when the insert was ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfAbsent(setting: SettingEntity): Long

    /**
     * Returns null when the key was never stored for this tenant.
     */
    @Query("SELECT * FROM settings WHERE tenant_id = :tenantId AND key = :key LIMIT 1")
    suspend fun get(tenantId: String, key: String): SettingEntity?

    @Query("SELECT * FROM settings WHERE tenant_id = :tenantId AND key = :key LIMIT 1")
    fun observe(tenantId: String, key: String): Flow<SettingEntity?>
}
