/*
 * What the admin panel works with: the team's users, the day's sales and per-cashier totals, the
 * branches, the per-cashier item grants, and the results and errors of admin actions. Amounts
 * are in poisha.
 */
package com.example.happylandpos.domain.admin

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.UserRole

/** Who may manage which accounts. */
object AdminAccess {
    /** The staff roles an admin creates and gives item grants to. */
    val CREATABLE_ROLES: Set<UserRole> = setOf(UserRole.CASHIER, UserRole.BRANCH_MANAGER)

    /** Whether [role] may open user management at all. */
    fun canManageUsers(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.SUPER_ADMIN

    /** Whether [actor] may manage an account of role [target]: only a lower-ranked one. */
    fun canManage(actor: UserRole, target: UserRole): Boolean =
        canManageUsers(actor) && rank(actor) > rank(target)

    private fun rank(role: UserRole): Int = when (role) {
        UserRole.CASHIER -> 0
        UserRole.BRANCH_MANAGER -> 1
        UserRole.TENANT_ADMIN -> 2
        UserRole.SUPER_ADMIN -> 3
    }
}

/** Why an admin action was refused. */
enum class AdminError {
    NOT_ALLOWED,
    INVALID_NAME,
    INVALID_USERNAME,
    INVALID_MOBILE,
    INVALID_ROLE,
    INVALID_BRANCH,
    USERNAME_TAKEN,
    MOBILE_TAKEN,
    WEAK_PASSWORD,
    NOT_FOUND,
    CANNOT_MANAGE,
    SELF_CHANGE,
    INVALID_DAYS,
    PLAN_LIMIT,
    OFFLINE,
    SERVER,
    ITEMS_EMPTY,
}

/** Outcome of an admin action. */
sealed interface AdminResult {
    data object Ok : AdminResult
    data class Failed(val error: AdminError) : AdminResult
}

/**
 * A team member. [historyDaysAllowed], [recentSalesLimit] and [canViewTotals] are the cashier
 * limits; [itemLimit] is how many items the user is granted, null for all items.
 */
data class AdminUser(
    val id: String,
    val branchId: String?,
    val name: String,
    val username: String,
    val mobile: String?,
    val role: UserRole,
    val isActive: Boolean,
    val canViewTotals: Boolean,
    val historyDaysAllowed: Int,
    val recentSalesLimit: Int,
    val itemLimit: Int?,
)

/** One sale of the day as the admin list shows it; [refunded] is the amount refunded so far. */
data class AdminSale(
    val saleId: String,
    val invoiceNo: String,
    val userName: String,
    val total: Long,
    val refunded: Long,
    val status: SaleStatus,
    val method: PaymentMethod,
    val createdAtUtc: Long,
)

/** One cashier's sales and refunds of the day. */
data class CashierSummary(
    val userId: String,
    val name: String,
    val saleCount: Int,
    val gross: Long,
    val refunds: Long,
) {
    val net: Long get() = gross - refunds
}

/** The day's figures by cashier. */
data class AdminSummary(
    val cashiers: List<CashierSummary>,
)

data class AdminBranch(
    val id: String,
    val name: String,
)

/** An item that may be granted to a cashier. */
data class AccessItem(
    val id: String,
    val nameBn: String,
    val nameEn: String,
    val isActive: Boolean,
    val isCombo: Boolean = false,
)

/** The grantable items and each user's grant; a user missing from [allowed] has all items. */
data class ItemAccessOverview(
    val items: List<AccessItem>,
    val allowed: Map<String, Set<String>>,
)

/** The item grant of one user, loaded for editing. */
sealed interface ItemAccessLoad {
    /** [allowed] is null when the user may sell every item. */
    data class Ready(val items: List<AccessItem>, val allowed: Set<String>?) : ItemAccessLoad
    data class Failed(val error: AdminError) : ItemAccessLoad
}
