/*
 * Turns each incoming list of sale entities into a list of unprinted-sale summaries and emits it
 * downstream, one summary list per incoming list.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.domain.sales.UnprintedSale
import kotlinx.coroutines.flow.FlowCollector

// Converts each received list of sale entities into unprinted-sale summaries.
class UnprintedSaleMappingCollector<T>(
    private val downstream: FlowCollector<List<UnprintedSale>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Generics are erased, so only List itself is checked here, and a wrong element type fails
        // later inside map.
        @Suppress("UNCHECKED_CAST")
        val entities = value as List<SaleEntity>
        // Order is kept, and an empty list emits an empty list.
        downstream.emit(entities.map { sale ->
            UnprintedSale(
                sale.id,
                sale.invoiceNo,
                sale.createdAtUtc,
                sale.total
            )
        })
    }
}
