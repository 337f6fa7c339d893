/*
 * Answers every role question with pure functions of a UserRole plus configuration the caller
 * supplies, and holds no state, so calls may come in any order. Checks written as an exhaustive
 * when without else fail to compile for a new UserRole until a decision is made. Equality chains
 * and canCreateCashier's else instead deny any new role silently. Cashier visibility depends only
 * on the totals flag and day count passed in, with NONE standing for no history.
 */
package com.example.happylandpos.domain.auth

import com.example.happylandpos.domain.model.UserRole

/**
 * Role-based access for the feature areas. This is the single place that decides what a
 * role may do; screens and use cases consult it rather than re-implementing the rules.
 *
 * What a Cashier may see is configured data (the totals flag and the history limit);
 * callers pass those values in as parameters.
 */
object AccessPolicy {

    /** No limit configured → the cashier may browse/view **no** prior-sale history. */
    const val NONE: Int = -1

    // ---- Customer history. Roles that see full history are matched EXPLICITLY (when)
    //      — never a fall-through else — so a future role is a compile-time decision.

    /**
     * How many past days' closed sales the phone may show/search. `null` = full history
     * (admin roles); an Int = that many days back ([NONE] = none). For a Cashier or Branch
     * Manager it is the admin-set [adminSetDays]; a negative value means [NONE].
     */
    fun ownSalesHistoryDays(role: UserRole, adminSetDays: Int): Int? = when (role) {
        // Admin roles ignore adminSetDays entirely, and this is the only branch that returns null.
        UserRole.TENANT_ADMIN, UserRole.SUPER_ADMIN -> null          // full tenant history
        // takeIf turns any negative value into null, which the elvis replaces with NONE. So 30
        // stays 30, 0 stays 0 and -5 becomes -1, and callers must treat 0 days differently from
        // NONE.
        UserRole.CASHIER, UserRole.BRANCH_MANAGER ->
            adminSetDays.takeIf { it >= 0 } ?: NONE
    }

    // ---- Reports & money visibility

    /**
     * Whether the holder may see monetary totals. A Cashier follows the configured
     * [totalsAllowed] flag; every other role sees totals unconditionally.
     */
    fun canViewTotals(role: UserRole, totalsAllowed: Boolean): Boolean = when (role) {
        // Branch Manager is grouped with the admins here, so totalsAllowed is read only for a
        // Cashier. canViewClosingReport still excludes Branch Manager.
        UserRole.TENANT_ADMIN, UserRole.SUPER_ADMIN, UserRole.BRANCH_MANAGER -> true
        UserRole.CASHIER -> totalsAllowed
    }

    // BRANCH_MANAGER manages its branch but is NOT a closer.
    fun canViewClosingReport(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.SUPER_ADMIN

    /** Tenant-level sales/analytics. */
    fun canViewTenantSales(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.BRANCH_MANAGER || role == UserRole.SUPER_ADMIN

    /** Usage stats are a Super-Admin-only insight. */
    fun canViewUsageStats(role: UserRole): Boolean = role == UserRole.SUPER_ADMIN

    // ---- Sales actions

    fun canSell(@Suppress("UNUSED_PARAMETER") role: UserRole): Boolean = true

    /**
     * Cashier is the only role refused a reprint; the allowed roles are the same three as in
     * canViewTenantSales.
     */
    fun canReprint(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.BRANCH_MANAGER || role == UserRole.SUPER_ADMIN

    /** Editing/voiding a past sale — no role is granted. */
    fun canEditOrDeleteSale(@Suppress("UNUSED_PARAMETER") role: UserRole): Boolean = false

    /** Every role may start a return/refund; see [refundIsLimited] for its scope. */
    fun canStartRefund(@Suppress("UNUSED_PARAMETER") role: UserRole): Boolean = true

    /** Whether the role's refund surface is the limited, scoped one (Cashier only). */
    fun refundIsLimited(role: UserRole): Boolean = role == UserRole.CASHIER

    // ---- Account management

    /**
     * Creating another cashier:
     *  - TENANT_ADMIN: allowed only while a cashier cap exists AND headroom remains
     *    (active cashiers < [planLimit]); a null [planLimit] refuses.
     *  - SUPER_ADMIN: always.
     *  - Any other role: never.
     */
    fun canCreateCashier(role: UserRole, activeCashiers: Int, planLimit: Int?): Boolean = when (role) {
        // The comparison is strict: with planLimit 5, four active cashiers allow one more and five
        // refuse. A limit of 0 always refuses.
        UserRole.TENANT_ADMIN -> planLimit != null && activeCashiers < planLimit
        UserRole.SUPER_ADMIN -> true
        else -> false
    }

    /** Provisioning a tenant / setting plans & limits (Super Admin). */
    fun canManageTenantsAndPlans(role: UserRole): Boolean = role == UserRole.SUPER_ADMIN

    /** Tenant Admin sees the org's own license plan/usage. */
    fun canViewOwnPlan(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.SUPER_ADMIN

    // Catalog management is TENANT_ADMIN + SUPER_ADMIN only.
    fun canManageCatalog(role: UserRole): Boolean =
        role == UserRole.TENANT_ADMIN || role == UserRole.SUPER_ADMIN

    /**
     * Editing items:
     *  - TENANT_ADMIN / SUPER_ADMIN: always.
     *  - CASHIER: never.
     *  - BRANCH_MANAGER: only when [permitted], with a known [actorBranchId], and the item
     *    is either branch-less ([itemBranchId] null) or belongs to the actor's branch.
     */
    fun canManageItems(
        role: UserRole,
        permitted: Boolean,
        actorBranchId: String?,
        itemBranchId: String?,
    ): Boolean = when (role) {
        UserRole.TENANT_ADMIN, UserRole.SUPER_ADMIN -> true
        UserRole.CASHIER -> false
        // The actorBranchId null check runs first, so an item with no branch is refused when the
        // actor's branch is unknown. The match is exact string equality, so both ids must be
        // written in the same form.
        UserRole.BRANCH_MANAGER ->
            permitted && actorBranchId != null && (itemBranchId == null || itemBranchId == actorBranchId)
    }
}
