package com.example.happylandpos.domain.license

/**
 * A clock that only moves forwards.
 */
fun interface MonotonicClock {
    /** Elapsed milliseconds. Never decreases. */
    fun elapsedMs(): Long
}
