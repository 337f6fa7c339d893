package com.example.happylandpos.domain.auth

import com.example.happylandpos.domain.model.UserRole

/** Every role except CASHIER counts as an admin role. */
fun UserRole.isAdmin(): Boolean = this != UserRole.CASHIER

/** Builds the session for this user signed in to [tenant] at [loginAtUtc]. */
fun LocalUser.toSession(tenant: LocalTenant, loginAtUtc: Long): Session = Session(
    userId = id,
    tenantId = tenant.id,
    tenantCode = tenant.code,
    branchId = branchId,
    userName = name,
    username = username,
    role = role,
    canViewTotals = canViewTotals,
    historyDaysAllowed = historyDaysAllowed,
    loginAtUtc = loginAtUtc,
    canManageItems = canManageItems,
)
