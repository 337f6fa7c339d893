/*
 * A completed sale: invoice number, cashier, amounts, payment, guest and free-ticket details, and
 * its print, refund and sync state. DatabaseTriggers freeze the recorded fields once inserted.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus

/** One sale, amounts in poisha. [status] only moves forward as refunds are made. */
@Entity(tableName = "sales")
data class SaleEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "invoice_no") val invoiceNo: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "user_name_snapshot") val userNameSnapshot: String,
    val total: Long,
    val discount: Long,
    val paid: Long,
    @ColumnInfo(name = "payment_method") val paymentMethod: PaymentMethod,
    @ColumnInfo(name = "created_at_utc") val createdAtUtc: Long,
    @ColumnInfo(name = "business_date") val businessDate: String,
    @ColumnInfo(name = "print_count") val printCount: Int,
    @ColumnInfo(name = "printed_at") val printedAt: Long?,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
    val status: SaleStatus,
    @ColumnInfo(name = "payment_reference") val paymentReference: String?,
    @ColumnInfo(name = "payment_split") val paymentSplit: String?,
    @ColumnInfo(name = "split_cash") val splitCash: Long?,
    @ColumnInfo(name = "guest_name") val guestName: String?,
    @ColumnInfo(name = "guest_phone") val guestPhone: String?,
    @ColumnInfo(name = "free_reason") val freeReason: String?,
    @ColumnInfo(name = "free_note") val freeNote: String?,
    @ColumnInfo(name = "free_value") val freeValue: Long?,
)
