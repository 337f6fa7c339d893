/*
 * Declares the port for cash handovers during a shift: the collectors a cashier may pick, the
 * handovers of a shift and their total, the chosen collector's credentials, and recording a new
 * handover.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.shift.CashHandover
import com.example.happylandpos.domain.shift.Collector
import com.example.happylandpos.domain.shift.CollectorAuth
import kotlinx.coroutines.flow.Flow

/** Cash handovers and their collectors. */
interface CashHandoverRepository {
    /** Active users allowed to collect cash, other than [userId]. */
    fun observeCollectors(tenantId: String, userId: String): Flow<List<Collector>>

    /** The handovers of [shiftId], newest first. */
    fun observeHandovers(tenantId: String, shiftId: String): Flow<List<CashHandover>>

    /** The collector [collectorId] with its password hash, or null when unknown. */
    suspend fun collector(tenantId: String, collectorId: String): CollectorAuth?

    /** Stores [handover]; false when the store refuses it (for example the shift is closed). */
    suspend fun record(handover: CashHandover): Boolean

    /** Sum of the handovers of [shiftId] (poisha). */
    suspend fun total(tenantId: String, shiftId: String): Long
}
