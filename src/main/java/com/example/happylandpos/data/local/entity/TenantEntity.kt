/*
 * The business that owns the device's data: its code, name, branding, status and plan.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.TenantStatus

/** One tenant; [settingsJson] holds the tenant's settings as JSON text. */
@Entity(tableName = "tenants")
data class TenantEntity(
    @PrimaryKey val id: String,
    val code: String,
    val name: String,
    @ColumnInfo(name = "logo_url") val logoUrl: String?,
    @ColumnInfo(name = "brand_color") val brandColor: String?,
    val status: TenantStatus,
    @ColumnInfo(name = "plan_status") val planStatus: PlanStatus,
    @ColumnInfo(name = "subscription_ends_at") val subscriptionEndsAt: Long?,
    @ColumnInfo(name = "grace_days") val graceDays: Int,
    @ColumnInfo(name = "settings_json") val settingsJson: String,
)
