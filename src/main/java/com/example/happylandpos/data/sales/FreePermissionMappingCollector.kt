/*
 * Takes each incoming value as a nullable user and emits that user's free-sale permission from the
 * repository, giving one permission per value.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.sales.FreePermission
import kotlinx.coroutines.flow.FlowCollector

// Forwards the free-sale permission of each received user downstream.
class FreePermissionMappingCollector<T>(
    private val downstream: FlowCollector<FreePermission>,
    private val repository: SaleRepositoryImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value passes through as a null user, but a non-null value that is not a
        // UserEntity throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val user = value as UserEntity?
        downstream.emit(repository.freePermission(user))
    }
}
