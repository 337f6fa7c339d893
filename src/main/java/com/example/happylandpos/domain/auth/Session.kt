/*
 * The signed-in user as the rest of the app sees it, and the three states the session manager
 * moves it through. A session is a snapshot taken at sign-in: later changes to the user's row do
 * not reach it until the next sign-in or restore.
 */
package com.example.happylandpos.domain.auth

import com.example.happylandpos.domain.model.UserRole

/**
 * One signed-in user of one tenant. [userName] is the person's display name, [username] the
 * sign-in name; [branchId] is null for a tenant-wide account. [historyDaysAllowed] and
 * [canViewTotals] are the admin-set cashier limits that [AccessPolicy] reads.
 */
data class Session(
    val userId: String = "",
    val tenantId: String = "",
    val tenantCode: String = "",
    val branchId: String? = null,
    val userName: String = "",
    val username: String = "",
    val role: UserRole = UserRole.CASHIER,
    val canViewTotals: Boolean = false,
    val historyDaysAllowed: Int = AccessPolicy.NONE,
    val loginAtUtc: Long = 0L,
    val canManageItems: Boolean = false,
)

/** Where the single session of the app stands. */
sealed interface SessionState {
    /** Nobody is signed in. */
    data object LoggedOut : SessionState

    /** [session] is signed in and in use. */
    data class Active(val session: Session) : SessionState

    /** [session] is still signed in but must unlock (PIN, phone lock or password) first. */
    data class Locked(val session: Session) : SessionState
}

/** Why the last session ended. */
enum class LogoutReason {
    /** The user signed out. */
    MANUAL,

    /** The tenant or user lost access, or a saved session could no longer be trusted. */
    REVOKED,

    /** The lock screen could not be passed without the password, so the user signs in again. */
    AUTO_LOCK_PASSWORD,
}

/** The part of a session kept on the device so it can be restored after the app restarts. */
data class SavedSession(
    val tenantId: String,
    val userId: String,
    val loginAtUtc: Long,
)
