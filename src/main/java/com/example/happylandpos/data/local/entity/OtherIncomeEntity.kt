/*
 * Income other than ticket sales taken during an open shift, such as rent or a fee, with the
 * method it was paid by. DatabaseTriggers keep the rows append-only.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** One other-income receipt of a shift, amount in poisha; [method] is CASH, BKASH, NAGAD or BANK. */
@Entity(tableName = "other_incomes")
data class OtherIncomeEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "shift_id") val shiftId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "user_name") val userName: String,
    @ColumnInfo(name = "source_id") val sourceId: String,
    @ColumnInfo(name = "source_name") val sourceName: String,
    val kind: String,
    val amount: Long,
    val method: String,
    val reference: String?,
    @ColumnInfo(name = "for_period") val forPeriod: String?,
    val note: String?,
    @ColumnInfo(name = "created_at_utc") val createdAtUtc: Long,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
)
