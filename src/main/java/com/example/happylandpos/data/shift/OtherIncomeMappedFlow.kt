/*
 * Presents an untyped upstream as a flow of OtherIncome lists, routing each collection through an
 * OtherIncomeMapCollector.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.domain.shift.OtherIncome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps `OtherIncomeEntity` list to `OtherIncome` list. */
class OtherIncomeMappedFlow(
    private val upstream: Flow<Any?>,
    private val repository: OtherIncomeRepositoryImpl,
) : Flow<List<OtherIncome>> {
    override suspend fun collect(collector: FlowCollector<List<OtherIncome>>) {
        // T is Any? to match the upstream type, so an emission that is not an OtherIncomeEntity
        // list throws during mapping.
        upstream.collect(OtherIncomeMapCollector<Any?>(collector, repository))
    }
}
