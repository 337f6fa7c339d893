/*
 * Converts each emitted list of handover rows into CashHandover values through the repository and
 * forwards the list downstream, for CashHandoverMappedFlow.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.domain.shift.CashHandover
import kotlinx.coroutines.flow.FlowCollector

/** Maps every received `CashHandoverEntity` list to a `CashHandover` list, keeping the order. */
class CashHandoverMapCollector(
    private val collector: FlowCollector<List<CashHandover>>,
    private val repository: CashHandoverRepositoryImpl,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Generics are erased, so a list of another element type fails inside map.
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<CashHandoverEntity>).map { repository.toDomain(it) })
    }
}
