/*
 * Hands each list of unprinted sales on to the collector it wraps, one list per upstream value,
 * for UnprintedSalesMapFlow.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.domain.sales.UnprintedSale
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every unprinted-sale list to [downstream] unchanged and in order. */
class UnprintedSalesCollector(
    private val downstream: FlowCollector<List<UnprintedSale>>,
) : FlowCollector<List<UnprintedSale>> {
    override suspend fun emit(value: List<UnprintedSale>) {
        // Suspends until downstream has taken the list, so lists pass one at a time.
        downstream.emit(value)
    }
}
