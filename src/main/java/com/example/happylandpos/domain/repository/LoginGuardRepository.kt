/*
 * Keeps the failed-attempt state of each guarded credential (sign-in, handover confirmation,
 * refund approval) on this device, so a lock survives an app restart.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.auth.GuardState

/** Lockout state by guard key (see LockoutPolicy.guardKey). */
interface LoginGuardRepository {
    /** The stored state, or a fresh one when [key] has none. */
    suspend fun get(key: String): GuardState

    suspend fun save(key: String, state: GuardState)
}
