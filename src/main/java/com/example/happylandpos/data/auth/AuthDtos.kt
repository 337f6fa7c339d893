/*
 * The wire shapes of sign-in: the login and register bodies, and the snapshot the server answers
 * with. The snapshot's tenant, branch, user and item rows follow the columns of the local tables
 * (camelCase, without tenant id or sync status); the same rows come back in sync deltas, and item
 * rows also go up with a sync upload. Enum-valued fields travel as the enum's name and are checked
 * where the rows are mapped.
 */
package com.example.happylandpos.data.auth

import kotlinx.serialization.Serializable

/** Login body; a null [tenantCode] lets the server find the tenant by username. */
@Serializable
data class LoginRequest(
    val tenantCode: String?,
    val username: String,
    val password: String,
)

/** Registers a user in the tenant of [tenantCode]. */
@Serializable
data class RegisterRequest(
    val tenantCode: String,
    val name: String,
    val mobile: String,
    val username: String,
    val password: String,
)

/**
 * A tenant's data as the server hands it to a signing-in device: the tokens for later calls
 * (sent as "Bearer <accessToken>"), the tenant and its branches, users, items and settings, the
 * licence, and each user's item grant ([itemAccess]: user id to item ids; a user absent from it
 * may sell every item). After a business registers, [tenantCode] and [username] name its admin
 * sign-in.
 */
@Serializable
data class SnapshotResponse(
    val accessToken: String,
    val refreshToken: String,
    val tenant: TenantDto,
    val branches: List<BranchDto> = emptyList(),
    val users: List<UserDto> = emptyList(),
    val items: List<ItemDto> = emptyList(),
    val settings: Map<String, String> = emptyMap(),
    val license: LicenseDto? = null,
    val itemAccess: Map<String, List<String>> = emptyMap(),
    val tenantCode: String? = null,
    val username: String? = null,
)

/** A tenants row; [status] is a TenantStatus name, [planStatus] a PlanStatus name. */
@Serializable
data class TenantDto(
    val id: String,
    val code: String,
    val name: String,
    val logoUrl: String? = null,
    val brandColor: String? = null,
    val status: String,
    val planStatus: String,
    val subscriptionEndsAt: Long? = null,
    val graceDays: Int = 0,
    val settingsJson: String = "{}",
)

/** A branch of the tenant. */
@Serializable
data class BranchDto(
    val id: String,
    val name: String,
    val code: String,
    val address: String? = null,
    val phone: String? = null,
    val isActive: Boolean = true,
)

/**
 * A users row, with the bcrypt [passwordHash] that lets the device check a password offline;
 * [role] is a UserRole name.
 */
@Serializable
data class UserDto(
    val id: String,
    val branchId: String? = null,
    val name: String,
    val mobile: String,
    val username: String,
    val passwordHash: String,
    val role: String,
    val isActive: Boolean,
    val canViewTotals: Boolean,
    val historyDaysAllowed: Int,
    val canManageItems: Boolean,
    val recentSalesLimit: Int,
    val canGiveFree: Boolean,
    val freeDailyLimit: Int,
    val canReprint: Boolean,
    val reprintWindowMin: Int,
    val reprintMaxPerSale: Int,
    val canCollectCash: Boolean,
    val canTakeIncome: Boolean,
)

/**
 * A sellable_items row; [updatedAtUtc] is the row's version, [imageVer] the version of its
 * picture, [combo] and [priceRules] JSON text. Prices are in poisha.
 */
@Serializable
data class ItemDto(
    val id: String,
    val branchId: String,
    val nameBn: String,
    val nameEn: String,
    val price: Long,
    val isActive: Boolean,
    val sortOrder: Int,
    val icon: String? = null,
    val color: String? = null,
    val updatedAtUtc: Long,
    val imageVer: Long? = null,
    val combo: String? = null,
    val priceRules: String? = null,
)

/**
 * The tenant's licence as the server states it. [status] is a PlanStatus name, [serverTime] the
 * server's clock (epoch ms), [endsAt]/[graceEndsAt] epoch ms (0 or null: not set). [limits] and
 * [used] are keyed by lowercase LimitKind names, [features] by Feature names. Stored as is inside
 * StoredLicense.
 */
@Serializable
data class LicenseDto(
    val status: String,
    val serverTime: Long,
    val planCode: String,
    val planName: String,
    val endsAt: Long? = null,
    val graceEndsAt: Long? = null,
    val trialEnded: Boolean = false,
    val limits: Map<String, Int> = emptyMap(),
    val used: Map<String, Int> = emptyMap(),
    val features: Map<String, Boolean> = emptyMap(),
)
