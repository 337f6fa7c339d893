/*
 * Computes failed-attempt counts and timed lockouts from an immutable GuardState and keeps no
 * state of its own. `isLocked` and `attemptsLeft` only read a state, while `onFailure` and
 * `onSuccess` return the next one. Every decision uses `effectiveNow`, the later of the wall clock
 * and `lastSeenUtc`, and each update writes that value back, so the high-water mark never moves
 * backward.
 */
package com.example.happylandpos.domain.auth

import javax.inject.Inject

/**
 * Stateless failed-attempt / lockout math, pure and testable without Android
 * or a database. Backward clock jumps are neutralized with the high-water
 * [GuardState.lastSeenUtc].
 *
 * Escalation: [MAX_ATTEMPTS] wrong attempts (by default) lock the account,
 * duration base×2^(level-1) capped at [MAX_LOCK_MS]; a correct credential
 * resets the guard.
 */
class LockoutPolicy @Inject constructor() {

    /** The moment a guard decision may trust: wall clock vs. device high-water. */
    fun effectiveNow(s: GuardState, nowUtc: Long): Long = maxOf(nowUtc, s.lastSeenUtc)

    /**
     * A `maxAttempts` of zero or less disables locking, even when a future `lockedUntilUtc` is
     * stored. Because `effectiveNow` is used, setting the clock back cannot end a lock early.
     */
    fun isLocked(s: GuardState, nowUtc: Long, maxAttempts: Int = MAX_ATTEMPTS): Boolean =
        maxAttempts > 0 && effectiveNow(s, nowUtc) < s.lockedUntilUtc

    /** Wrong attempts remaining before a lock (null when attempt-locking is off). */
    fun attemptsLeft(s: GuardState, maxAttempts: Int = MAX_ATTEMPTS): Int? =
        if (maxAttempts <= 0) null else (maxAttempts - s.failedCount).coerceAtLeast(0)

    /**
     * Apply a wrong attempt: bump the counter; on reaching [maxAttempts] start a
     * lock at the next escalation level and reset the in-level counter to 0.
     */
    fun onFailure(
        s: GuardState,
        nowUtc: Long,
        maxAttempts: Int = MAX_ATTEMPTS,
    ): GuardState {
        val eff = effectiveNow(s, nowUtc)
        val count = s.failedCount + 1
        // With the default of 5, a state holding 4 failures reaches 5 here and starts a lock. The
        // new state's lock level is one higher than before and its failure count is 0.
        return if (maxAttempts > 0 && count >= maxAttempts) {
            val level = s.lockLevel + 1
            GuardState(0, level, eff + lockDurationMs(level), eff)
        } else {
            s.copy(failedCount = count, lastSeenUtc = eff)
        }
    }

    /** A correct password resets the guard, keeping only the high-water. */
    fun onSuccess(s: GuardState, nowUtc: Long): GuardState =
        GuardState(lastSeenUtc = effectiveNow(s, nowUtc))

    /** Lock duration for [level] ≥ 1: base×2^(level-1), capped at [MAX_LOCK_MS]. */
    fun lockDurationMs(level: Int): Long {
        require(level >= 1)
        // The shift is capped at `MAX_SHIFT`, so a large level cannot push bits off the Long.
        // Worked values: level 1 gives 5 min, level 3 gives 20 min, level 9 gives 1280 min, and
        // level 10 gives 2560 min before the cap.
        val shifted = BASE_LOCK_MS shl (level - 1).coerceAtMost(MAX_SHIFT)
        // The cap is 24 h, that is 1440 min, so every level from 10 up locks for exactly 24 h.
        return shifted.coerceAtMost(MAX_LOCK_MS)
    }

    companion object {
        const val MAX_ATTEMPTS: Int = 5
        const val BASE_LOCK_MS: Long = 5L * 60L * 1000L        // 5 min

        // Fixed ceiling (24 h).
        const val MAX_LOCK_MS: Long = 24L * 60L * 60L * 1000L

        /**
         * Even at the full shift, 300000 shl 20 is about 3.1e11 ms, which is well within Long
         * range.
         */
        private const val MAX_SHIFT = 20

        /** Guard key (tenant+username), trimmed and uppercase/lowercase-normalized. */
        fun guardKey(tenantCode: String, username: String): String =
            tenantCode.trim().uppercase() + "|" + username.trim().lowercase()
    }
}
