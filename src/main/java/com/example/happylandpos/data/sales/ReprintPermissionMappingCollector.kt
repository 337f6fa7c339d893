/*
 * Emits the repository's reprint permission for each incoming value, which is read as a nullable
 * user; emissions stay in arrival order.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.sales.ReprintPermission
import kotlinx.coroutines.flow.FlowCollector

// Forwards the reprint permission of each received user downstream.
class ReprintPermissionMappingCollector<T>(
    private val downstream: FlowCollector<ReprintPermission>,
    private val repository: SaleRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null is accepted, but any other non-UserEntity value makes this cast throw
        // ClassCastException before anything is emitted.
        @Suppress("UNCHECKED_CAST")
        val user = value as UserEntity?
        downstream.emit(repository.reprintPermission(user))
    }
}
