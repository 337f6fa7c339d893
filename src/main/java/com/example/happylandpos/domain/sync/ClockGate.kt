/*
 * Guards money-recording actions against a device clock that cannot be trusted: one set back
 * behind a time already seen, or one the server found to be off.
 */
package com.example.happylandpos.domain.sync

import kotlin.math.abs

/** Blocks recording while the device clock is not trusted. */
interface ClockGate {
    /** True when actions stamped with [nowUtc] must not be recorded. */
    suspend fun isLimited(nowUtc: Long): Boolean

    /** Compares the device time [nowUtc] with the server's [serverUtc] from a sync reply. */
    suspend fun onServerTime(nowUtc: Long, serverUtc: Long)
}

/** The clock comparisons behind [ClockGate]. */
object ClockGuard {
    /** How far the device and server clocks may differ, and how far a reading may go back. */
    const val TOLERANCE_MS: Long = 5L * 60L * 1000L

    /** Whether [now] lies more than [TOLERANCE_MS] before the highest time seen, [lastSeen]. */
    fun rolledBack(now: Long, lastSeen: Long?): Boolean =
        lastSeen != null && now < lastSeen - TOLERANCE_MS

    /** Whether the device and server clocks agree within [TOLERANCE_MS]. */
    fun matchesServer(nowUtc: Long, serverUtc: Long): Boolean =
        abs(nowUtc - serverUtc) <= TOLERANCE_MS
}
