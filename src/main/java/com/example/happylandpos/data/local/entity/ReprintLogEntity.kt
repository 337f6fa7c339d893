/*
 * Records each reprint of a sale receipt: who printed it, why and which copy it was.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** One reprint of sale [saleId]; [copyNo] counts the copies of that sale. */
@Entity(tableName = "reprint_logs")
data class ReprintLogEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "sale_id") val saleId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "user_name_snapshot") val userNameSnapshot: String,
    val reason: String,
    @ColumnInfo(name = "reason_note") val reasonNote: String?,
    @ColumnInfo(name = "copy_no") val copyNo: Int,
    @ColumnInfo(name = "printed_at") val printedAt: Long,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
)
