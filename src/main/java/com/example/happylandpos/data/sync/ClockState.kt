/*
 * The data layer's side of the device clock check: sync replies carry the server's clock, and
 * whoever holds the clock state is told about it. ClockMonitor implements it next to ClockGate.
 */
package com.example.happylandpos.data.sync

/** Receives the server's clock from sync replies. */
interface ClockState {
    /** Compares the device time [nowUtc] with the server's [serverUtc]. */
    suspend fun onServerTime(nowUtc: Long, serverUtc: Long)
}
