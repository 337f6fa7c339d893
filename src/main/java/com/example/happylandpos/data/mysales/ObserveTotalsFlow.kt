/*
 * Exposes an untyped upstream flow as a TotalsState flow, passing every upstream emission through
 * a TotalsCollector wrapper.
 */
package com.example.happylandpos.data.mysales

import com.example.happylandpos.domain.mysales.TotalsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow of [TotalsState] that maps each upstream value for the given collector. */
class ObserveTotalsFlow(
    private val upstream: Flow<Any?>
) : Flow<TotalsState> {
    override suspend fun collect(collector: FlowCollector<TotalsState>) {
        // Each collect call wraps its own collector and starts a new upstream collection.
        upstream.collect(TotalsCollector(collector))
    }
}
