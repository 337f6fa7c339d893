/*
 * Tests LockoutPolicy's pure functions by folding onFailure over a GuardState. The fifth failure
 * locks the account for five minutes, and each later lock doubles in length up to MAX_LOCK_MS. A
 * wall clock set backwards neither ends a lock nor lowers the stored high-water time, and a
 * maxAttempts of 0 counts failures without ever locking.
 */
package com.example.happylandpos.domain.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Failed-attempt counting, escalating locks and the clock high-water of [LockoutPolicy]. */
class LockoutPolicyTest {

    private val policy = LockoutPolicy()
    private val t0 = 1_700_000_000_000L
    /**
     * One minute in milliseconds.
     */
    private val min = 60_000L

    /**
     * Applies [times] failures, all at the same instant [now].
     */
    private fun fail(times: Int, from: GuardState = GuardState(), now: Long = t0): GuardState =
        (1..times).fold(from) { s, _ -> policy.onFailure(s, now) }

    @Test
    fun fifthFailureLocksAndEachLockDoublesUpTo24Hours() {
        val four = fail(4)
        assertFalse(policy.isLocked(four, t0))
        assertEquals(1, policy.attemptsLeft(four))

        val locked = policy.onFailure(four, t0)
        // The fifth failure resets the counter to 0, raises the level to 1, locks until t0 plus 5
        // minutes and records t0 as the last time seen.
        assertEquals(GuardState(0, 1, t0 + 5 * min, t0), locked)
        assertTrue(policy.isLocked(locked, t0 + 5 * min - 1))
        // The lock end is exclusive: the account is locked 1 ms before it and free at it.
        assertFalse(policy.isLocked(locked, t0 + 5 * min))

        // Five more failures after the first lock ran out start the second, twice as long.
        val second = fail(5, locked, t0 + 5 * min)
        assertEquals(2, second.lockLevel)
        assertEquals(t0 + 5 * min + 10 * min, second.lockedUntilUtc)

        // Lock lengths run 5, 10 and 20 minutes for levels 1 to 3.
        assertEquals(20 * min, policy.lockDurationMs(3))
        // Level 10 would be 5 × 2^9 = 2,560 minutes by doubling, which is above the cap; level 500
        // checks that very large levels also return the cap.
        assertEquals(LockoutPolicy.MAX_LOCK_MS, policy.lockDurationMs(10))
        assertEquals(LockoutPolicy.MAX_LOCK_MS, policy.lockDurationMs(500))
    }

    @Test
    fun settingTheClockBackNeitherEndsALockNorLowersTheHighWater() {
        val locked = fail(5)
        // The account is still locked when checked a full day before the moment it was locked.
        assertTrue(policy.isLocked(locked, t0 - 24 * 60 * min))

        // A failure stamped an hour earlier keeps lastSeenUtc at t0.
        val afterBackwardFailure = policy.onFailure(GuardState(lastSeenUtc = t0), t0 - 60 * min)
        assertEquals(t0, afterBackwardFailure.lastSeenUtc)

        // Success clears the count, the level and the lock, but keeps the high-water at t0 rather
        // than the earlier time.
        assertEquals(GuardState(lastSeenUtc = t0), policy.onSuccess(locked, t0 - 1_000))
    }

    @Test
    fun zeroMaxAttemptsNeverLocksAndGuardKeysAreNormalised() {
        val s = (1..10).fold(GuardState()) { acc, _ -> policy.onFailure(acc, t0, maxAttempts = 0) }
        assertEquals(10, s.failedCount)
        assertNull(policy.attemptsLeft(s, maxAttempts = 0))
        assertFalse(policy.isLocked(GuardState(lockedUntilUtc = t0 + min), t0, maxAttempts = 0))

        // The key trims both parts, upper-cases the code and lower-cases the user name, then joins
        // them with '|'.
        assertEquals("HL01|rahim", LockoutPolicy.guardKey(" hl01 ", " Rahim "))
    }
}
