/*
 * Tracks whether the device clock can be trusted by storing a limited flag and a high-water mark
 * of seen time as device-scoped settings rows. isLimited and onServerTime share one mutex, so
 * their read-then-write steps on the two keys never interleave. observeLimited streams the flag
 * without taking the lock. Once set, the flag stays set until onServerTime sees a matching server
 * clock.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.sync.ClockGuard
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Concrete [ClockGate]. Persists a high-water mark of the seen epoch and a
 * "limited" flag in device-scoped settings.
 *
 * - [isLimited] FAILS CLOSED: an explicit limited flag OR a detectable
 *   rollback vs the persisted high-water mark both block.
 * - [onServerTime] compares the server and device clocks, then sets/clears
 *   the flag.
 */
@Singleton
class ClockMonitor @Inject constructor(
    private val settings: SettingsDao,
) : ClockGate, ClockState {

    private val lock = Mutex()

    override suspend fun isLimited(nowUtc: Long): Boolean = lock.withLock {
        // The stored flag is checked first, so a limited device stays blocked without any rollback
        // test.
        if (read(LIMITED) == "1") return true
        val lastSeen = read(MAX_SEEN)?.toLongOrNull()
        if (ClockGuard.rolledBack(nowUtc, lastSeen)) {
            write(LIMITED, "1")
            return true
        }
        // Raise the high-water mark only when it moves forward by a full write
        // step.
        if (lastSeen == null || nowUtc >= lastSeen + WRITE_STEP_MS) {
            // With a mark of 1,000,000, a reading of 1,059,999 leaves it unchanged, while
            // 1,060,000 rewrites it.
            write(MAX_SEEN, nowUtc.toString())
        }
        return false
    }

    override suspend fun onServerTime(nowUtc: Long, serverUtc: Long) = lock.withLock {
        if (!ClockGuard.matchesServer(nowUtc = nowUtc, serverUtc = serverUtc)) {
            write(LIMITED, "1")
        } else {
            // A matching server time clears the flag and resets the mark to the device time it
            // confirmed.
            write(LIMITED, "0")
            write(MAX_SEEN, nowUtc.toString())
        }
    }

    /**
     * A missing row maps to false.
     */
    fun observeLimited(): Flow<Boolean> =
        settings.observe("_device", LIMITED).map { it?.value == "1" }

    private suspend fun read(key: String): String? = settings.get("_device", key)?.value

    private suspend fun write(key: String, value: String) =
        settings.upsert(SettingEntity("_device", key, value))

    private companion object {
        const val LIMITED = "clock.limited"
        const val MAX_SEEN = "clock.max_seen"
        // Minimum clock advance before the high-water mark is rewritten.
        const val WRITE_STEP_MS = 60_000L
    }
}
