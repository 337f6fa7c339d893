/*
 * Converts each emitted entity list into OtherIncome objects through the repository and forwards
 * the resulting list downstream.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.domain.shift.OtherIncome
import kotlinx.coroutines.flow.FlowCollector

class OtherIncomeMapCollector<T>(
    private val collector: FlowCollector<List<OtherIncome>>,
    private val repository: OtherIncomeRepositoryImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<OtherIncomeEntity>).map { repository.toDomain(it) })
    }
}
