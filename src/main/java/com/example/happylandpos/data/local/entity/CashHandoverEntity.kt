/*
 * Cash a cashier handed to a collector during an open shift. DatabaseTriggers keep the rows
 * append-only and check the amount and the shift.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** One cash handover from [cashierId] to [collectorId], amounts in poisha. */
@Entity(tableName = "cash_handovers")
data class CashHandoverEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "shift_id") val shiftId: String,
    @ColumnInfo(name = "cashier_id") val cashierId: String,
    @ColumnInfo(name = "cashier_name") val cashierName: String,
    @ColumnInfo(name = "collector_id") val collectorId: String,
    @ColumnInfo(name = "collector_name") val collectorName: String,
    val amount: Long,
    val note: String?,
    @ColumnInfo(name = "created_at_utc") val createdAtUtc: Long,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
)
