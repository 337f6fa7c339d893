/*
 * Turns each value of the "my sales" totals query into a TotalsState for ObserveTotalsFlow: a
 * totals row is shown, and null, which the query gives to users who may not see totals or for a
 * day outside their history, hides the totals.
 */
package com.example.happylandpos.data.mysales

import com.example.happylandpos.data.local.dao.SalesTotalsRow
import com.example.happylandpos.domain.mysales.TotalsState
import kotlinx.coroutines.flow.FlowCollector

/** Emits one [TotalsState] downstream per upstream value. */
class TotalsCollector(
    private val downstream: FlowCollector<TotalsState>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than null or a SalesTotalsRow throws ClassCastException here.
        val row = value as SalesTotalsRow?
        downstream.emit(
            if (row == null) {
                TotalsState.Hidden
            } else {
                TotalsState.Shown(row.saleCount, row.grossAmount, row.refundedAmount)
            },
        )
    }
}
