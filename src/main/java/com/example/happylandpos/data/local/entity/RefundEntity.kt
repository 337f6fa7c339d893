/*
 * A refund against one sale, with its number, reason, approver and print and sync state.
 * DatabaseTriggers freeze its recorded fields and refuse refunds beyond the sale total.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** One refund of [saleId], amount in poisha. [printCount] goes from 0 to 1 once. */
@Entity(tableName = "refunds")
data class RefundEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "sale_id") val saleId: String,
    @ColumnInfo(name = "refund_no") val refundNo: String,
    val amount: Long,
    val reason: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "user_name_snapshot") val userNameSnapshot: String,
    @ColumnInfo(name = "approved_by") val approvedBy: String?,
    @ColumnInfo(name = "approved_by_name_snapshot") val approvedByNameSnapshot: String?,
    @ColumnInfo(name = "created_at_utc") val createdAtUtc: Long,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "print_count") val printCount: Int,
    @ColumnInfo(name = "printed_at") val printedAt: Long?,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
)
