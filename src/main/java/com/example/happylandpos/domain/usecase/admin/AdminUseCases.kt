/*
 * Reads the signed-in session and derives admin permissions from it: whether another cashier fits
 * under the plan limit, and which sales a role may view. ObserveAdminSummaryUseCase calls active
 * first, returns null without a session, and then applies scopeOf.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.AdminRepository

// ---------------------------------------------------------------------------
// Shared helpers.
// ---------------------------------------------------------------------------

/** Server-assigned staff roles. */
internal val SERVER_ROLES = setOf(UserRole.CASHIER, UserRole.BRANCH_MANAGER)

/** The signed-in [Session], or null when there is no active session. */
internal fun active(sessions: SessionManager): Session? =
    (sessions.state.value as? SessionState.Active)?.session

/**
 * Cashier create-slot gate: active cashiers vs the cashier plan limit,
 * decided by AccessPolicy.
 */
internal suspend fun cashierSlotFree(repository: AdminRepository, session: Session): Boolean =
    AccessPolicy.canCreateCashier(
        role = session.role,
        activeCashiers = repository.activeCashierCount(session.tenantId),
        planLimit = repository.cashierPlanLimit(session.tenantId),
    )

/**
 * Sales scope for a session: first = whether sales may be viewed, second =
 * the branch id, or null for the whole tenant (TENANT_ADMIN).
 */
internal fun scopeOf(session: Session): Pair<Boolean, String?> {
    // Denied access and a missing branch both yield false to null, so callers must test the flag
    // before reading null as tenant-wide.
    if (!AccessPolicy.canViewTenantSales(session.role)) return false to null // no sales access
    // Example: a TENANT_ADMIN gives true to null; a permitted session with branchId "b1" gives
    // true to "b1"; a permitted non-admin without a branch gives false to null.
    return if (session.role == UserRole.TENANT_ADMIN) true to null           // whole tenant
    else if (session.branchId != null) true to session.branchId            // branch-scoped
    else false to null
}
