/*
 * The tenant and user rows as the sign-in and restore code reads them from the local database.
 */
package com.example.happylandpos.domain.auth

import com.example.happylandpos.domain.model.TenantStatus
import com.example.happylandpos.domain.model.UserRole

/** A locally stored tenant. */
data class LocalTenant(
    val id: String,
    val code: String,
    val status: TenantStatus,
)

/** A locally stored user; [toSession] turns it into a [Session]. */
data class LocalUser(
    val id: String,
    val branchId: String?,
    val name: String,
    val username: String,
    val role: UserRole,
    val canViewTotals: Boolean,
    val historyDaysAllowed: Int,
    val canManageItems: Boolean,
    val isActive: Boolean,
)
