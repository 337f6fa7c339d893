/*
 * A staff account of a tenant with its login, role and the till permissions and limits the admin
 * set. Users are deactivated rather than deleted.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.happylandpos.domain.model.UserRole

/** One user; a null [branchId] means the user is not tied to one branch. */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String?,
    val name: String,
    val mobile: String,
    val username: String,
    @ColumnInfo(name = "password_hash") val passwordHash: String,
    val role: UserRole,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "can_view_totals") val canViewTotals: Boolean,
    @ColumnInfo(name = "history_days_allowed") val historyDaysAllowed: Int,
    @ColumnInfo(name = "can_manage_items") val canManageItems: Boolean,
    @ColumnInfo(name = "recent_sales_limit") val recentSalesLimit: Int,
    @ColumnInfo(name = "can_give_free") val canGiveFree: Boolean,
    @ColumnInfo(name = "free_daily_limit") val freeDailyLimit: Int,
    @ColumnInfo(name = "can_reprint") val canReprint: Boolean,
    @ColumnInfo(name = "reprint_window_min") val reprintWindowMin: Int,
    @ColumnInfo(name = "reprint_max_per_sale") val reprintMaxPerSale: Int,
    @ColumnInfo(name = "can_collect_cash") val canCollectCash: Boolean,
    @ColumnInfo(name = "can_take_income") val canTakeIncome: Boolean,
)
