/*
 * One row of the audit trail: who did what to which record, with the old and new values as JSON
 * text. DatabaseTriggers keep the rows append-only; only sync_status may move on.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** An audit event of one tenant, queued for upload through [syncStatus]. */
@Entity(tableName = "audit_logs")
data class AuditLogEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String?,
    @ColumnInfo(name = "user_id") val userId: String?,
    val action: String,
    val entity: String,
    @ColumnInfo(name = "entity_id") val entityId: String?,
    @ColumnInfo(name = "old_value") val oldValue: String?,
    @ColumnInfo(name = "new_value") val newValue: String?,
    @ColumnInfo(name = "created_at_utc") val createdAtUtc: Long,
    @ColumnInfo(name = "device_id") val deviceId: String,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus = SyncStatus.PENDING,
)
