/*
 * The wire shapes of SuperAdminApi: a business to pick, a user of that business as the
 * super-admin users tab shows it, and the bodies of a new user and of a setting change.
 */
package com.example.happylandpos.data.admin

import kotlinx.serialization.Serializable

/** A business (tenant) the super-admin can pick. */
@Serializable
data class BusinessDto(
    val id: String,
    val code: String,
    val name: String,
)

/** A user of a business; [role] is a UserRole name, shown raw when it matches none. */
@Serializable
data class BusinessUserDto(
    val id: String,
    val name: String,
    val role: String,
    val username: String,
    val mobile: String = "",
    val isActive: Boolean,
)

/** A new admin sign-in for a business. */
@Serializable
data class NewBusinessUserBody(
    val name: String,
    val username: String,
    val mobile: String,
    val password: String,
)

/** Sets the business's setting [key] to [value]. */
@Serializable
data class SettingBody(
    val key: String,
    val value: String,
)
