/*
 * The stored failed-attempt state of one guarded credential, which LockoutPolicy reads and
 * replaces. A fresh state has no failures and no lock.
 */
package com.example.happylandpos.domain.auth

/**
 * [failedCount] wrong attempts in the current level, [lockLevel] locks so far, the lock end
 * [lockedUntilUtc] and the clock high-water [lastSeenUtc], all in epoch milliseconds.
 */
data class GuardState(
    val failedCount: Int = 0,
    val lockLevel: Int = 0,
    val lockedUntilUtc: Long = 0L,
    val lastSeenUtc: Long = 0L,
)
