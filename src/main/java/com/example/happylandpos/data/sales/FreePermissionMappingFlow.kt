/*
 * Turns a flow of possibly null users into a flow of free-sale permissions, asking the repository
 * once for each user emitted, in upstream order.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.sales.FreePermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow of the free-sale permission derived from each user emitted upstream.
class FreePermissionMappingFlow(
    private val upstream: Flow<UserEntity?>,
    private val repository: SaleRepositoryImpl
) : Flow<FreePermission> {
    override suspend fun collect(collector: FlowCollector<FreePermission>) {
        // Each collect call starts a new upstream collection, and the flow keeps no state of its
        // own.
        upstream.collect(FreePermissionMappingCollector(collector, repository))
    }
}
