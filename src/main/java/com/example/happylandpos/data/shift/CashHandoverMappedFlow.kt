/*
 * Wraps an untyped upstream flow so that collectors receive CashHandover lists; nothing runs until
 * collect is called.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.domain.shift.CashHandover
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the upstream list to a CashHandover list. */
class CashHandoverMappedFlow(
    private val upstream: Flow<Any?>,
    private val repository: CashHandoverRepositoryImpl,
) : Flow<List<CashHandover>> {
    override suspend fun collect(collector: FlowCollector<List<CashHandover>>) {
        // Each collect starts a fresh upstream collection with its own wrapper around this
        // downstream collector.
        upstream.collect(CashHandoverMapCollector(collector, repository))
    }
}
