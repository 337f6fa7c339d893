/*
 * Which items a cashier may sell. A user with no allowed rows may sell every item; once a row is
 * allowed, only the allowed items show (SellableItemDao.COUNTER_LIMIT).
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** Whether [userId] may sell [itemId]. */
@Entity(tableName = "cashier_item_access", primaryKeys = ["tenant_id", "user_id", "item_id"])
data class CashierItemAccessEntity(
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "item_id") val itemId: String,
    val allowed: Boolean,
)
