/*
 * An item of a branch's catalogue that the till can sell. Rows are deactivated rather than
 * deleted; DatabaseTriggers refuse deletes and check price and names.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.SyncStatus

/** One sellable item, price in poisha; [combo] and [priceRules] hold JSON text when set. */
@Entity(tableName = "sellable_items")
data class SellableItemEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "name_bn") val nameBn: String,
    @ColumnInfo(name = "name_en") val nameEn: String,
    val price: Long,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "sort_order") val sortOrder: Int,
    val icon: String?,
    val color: String?,
    @ColumnInfo(name = "updated_at_utc") val updatedAtUtc: Long,
    @ColumnInfo(name = "sync_status") val syncStatus: SyncStatus,
    @ColumnInfo(name = "image_ver") val imageVer: Long?,
    val combo: String?,
    @ColumnInfo(name = "price_rules") val priceRules: String?,
)
