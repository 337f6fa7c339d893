/*
 * Chooses the first screen from the user's role, whether a shift is open, and whether sell mode
 * was requested.
 */
package com.example.happylandpos.domain.auth

import com.example.happylandpos.domain.model.UserRole

/**
 * Pure routing from role + shift state.
 *
 * Order: admin-without-sell-mode (or an admin role that cannot sell) →
 * ADMIN_DASHBOARD; then OPENING_CASH if no shift is open; otherwise SALES.
 */
fun resolveLanding(
    role: UserRole,
    hasOpenShift: Boolean,
    sellMode: Boolean = false,
): Landing = when {
    // This rule is checked first, so an admin skips the shift check unless sell mode is on and the
    // role is allowed to sell.
    role.isAdmin() && (!sellMode || !AccessPolicy.canSell(role)) ->
        Landing.ADMIN_DASHBOARD
    // Cashiers never match the first rule.
    !hasOpenShift -> Landing.OPENING_CASH
    else -> Landing.SALES
}

/** The first screen after sign-in or unlock. */
enum class Landing {
    ADMIN_DASHBOARD,
    OPENING_CASH,
    SALES,
}
