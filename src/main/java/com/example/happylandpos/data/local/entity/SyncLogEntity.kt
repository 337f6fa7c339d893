/*
 * The local history of sync attempts shown on the sync screen. A row with no tenant belongs to
 * every tenant of the device.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One sync attempt: its result [code], whether it succeeded and how many records moved. */
@Entity(tableName = "sync_log")
data class SyncLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "tenant_id") val tenantId: String?,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    val code: String,
    val ok: Boolean,
    val uploaded: Int,
    val downloaded: Int,
    val failed: Int,
)
