/*
 * The device's monotonic clock: milliseconds since boot, deep sleep included. Setting the wall
 * clock does not move it.
 */
package com.example.happylandpos.data.license

import android.os.SystemClock
import com.example.happylandpos.domain.license.MonotonicClock
import javax.inject.Inject

/** [MonotonicClock] on SystemClock.elapsedRealtime. */
class SystemMonotonicClock @Inject constructor() : MonotonicClock {
    override fun elapsedMs(): Long = SystemClock.elapsedRealtime()
}
