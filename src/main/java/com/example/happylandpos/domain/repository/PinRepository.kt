/*
 * Stores each user's quick-unlock record (PIN hash, phone lock, wrong-PIN count) on this device.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.auth.PinInfo
import kotlinx.coroutines.flow.Flow

/** Quick-unlock records, keyed by tenant and user. */
interface PinRepository {
    /** The record, or null when the user never set one. */
    suspend fun get(tenantId: String, userId: String): PinInfo?

    /** The record and its later changes. */
    fun observe(tenantId: String, userId: String): Flow<PinInfo?>

    /** Stores [info], replacing the user's record, stamped with [nowUtc]. */
    suspend fun save(info: PinInfo, nowUtc: Long)

    /** Sets the wrong-PIN count back to zero; does nothing without a record. */
    suspend fun resetFailures(tenantId: String, userId: String, nowUtc: Long)
}
