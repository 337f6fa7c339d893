/*
 * Wraps a flow of unprinted-sale lists so that every collection passes its values to the caller
 * through an UnprintedSalesCollector.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.domain.sales.UnprintedSale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnprintedSalesMapFlow(
    private val upstream: Flow<List<UnprintedSale>>
) : Flow<List<UnprintedSale>> {
    override suspend fun collect(collector: FlowCollector<List<UnprintedSale>>) {
        // Each collect call starts a fresh upstream collection with its own wrapper around this
        // collector.
        upstream.collect(UnprintedSalesCollector(collector))
    }
}
