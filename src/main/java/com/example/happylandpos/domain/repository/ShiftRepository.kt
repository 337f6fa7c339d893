/*
 * Declares the port for a user's open cash shift: read it once, watch it, or open one. Opening
 * returns the shift that is already open for the user instead of starting a second one.
 */
package com.example.happylandpos.domain.repository

import kotlinx.coroutines.flow.Flow

/** The open shift of one user in one branch. */
data class OpenShift(
    val id: String,
    val openedAt: Long,
    val openingCash: Long,
    val businessDate: String,
)

/** Open shifts, per tenant, branch and user. */
interface ShiftRepository {
    /** The user's open shift, or null when none is open. */
    suspend fun getOpenShift(tenantId: String, branchId: String, userId: String): OpenShift?

    /** The user's open shift and its later changes; null while none is open. */
    fun observeOpenShift(tenantId: String, branchId: String, userId: String): Flow<OpenShift?>

    /** Opens a shift with [openingCash] poisha, or returns the one already open. */
    suspend fun open(
        tenantId: String,
        branchId: String,
        userId: String,
        userNameSnapshot: String,
        businessDate: String,
        openedAtUtc: Long,
        openingCash: Long,
    ): OpenShift
}
