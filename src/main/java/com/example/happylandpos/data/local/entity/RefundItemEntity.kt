/*
 * One refunded line: how many units of a sale line a refund gave back and for how much.
 * DatabaseTriggers refuse any update and any quantity beyond what the line sold.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A line of refund [refundId] against sale line [saleItemId], amount in poisha. */
@Entity(tableName = "refund_items")
data class RefundItemEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "refund_id") val refundId: String,
    @ColumnInfo(name = "sale_item_id") val saleItemId: String,
    val qty: Int,
    val amount: Long,
)
