/*
 * A cashier's shift, from opening cash to the closing count. The closing fields stay null while
 * the shift is OPEN and are filled once by the update that closes it.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.model.SyncStatus

/** One shift of [userId] at [branchId], amounts in poisha. */
@Entity(tableName = "shifts")
data class ShiftEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "user_name_snapshot") val userNameSnapshot: String,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "opened_at") val openedAt: Long,
    @ColumnInfo(name = "closed_at") val closedAt: Long? = null,
    @ColumnInfo(name = "opening_cash") val openingCash: Long,
    @ColumnInfo(name = "retained_cash") val retainedCash: Long? = null,
    @ColumnInfo(name = "deposit_cash") val depositCash: Long? = null,
    @ColumnInfo(name = "expected_cash") val expectedCash: Long? = null,
    val difference: Long? = null,
    val status: ShiftStatus,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus = SyncStatus.PENDING,
    val expense: Long? = null,
    @ColumnInfo(name = "expense_note") val expenseNote: String? = null,
    @ColumnInfo(name = "handover_cash") val handoverCash: Long = 0L,
    @ColumnInfo(name = "income_cash") val incomeCash: Long = 0L,
)
