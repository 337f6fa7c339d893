/*
 * Maps a flow of possibly null users to reprint permissions, so every user value upstream yields
 * exactly one permission, computed by the repository.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.sales.ReprintPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow of the reprint permission derived from each user emitted upstream.
class ReprintPermissionMappingFlow(
    private val upstream: Flow<UserEntity?>,
    private val repository: SaleRepositoryImpl
) : Flow<ReprintPermission> {
    override suspend fun collect(collector: FlowCollector<ReprintPermission>) {
        // No caching: collecting twice runs the upstream twice and asks for every permission
        // again.
        upstream.collect(ReprintPermissionMappingCollector(collector, repository))
    }
}
