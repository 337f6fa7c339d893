/*
 * One line of a sale: the item, its name at sale time, quantity and prices. DatabaseTriggers
 * require subtotal = qty * unit_price and refuse any later change.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A line of sale [saleId], prices in poisha. */
@Entity(tableName = "sale_items")
data class SaleItemEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "sale_id") val saleId: String,
    @ColumnInfo(name = "item_id") val itemId: String,
    @ColumnInfo(name = "item_name_snapshot") val itemNameSnapshot: String,
    val qty: Int,
    @ColumnInfo(name = "unit_price") val unitPrice: Long,
    val subtotal: Long,
)
