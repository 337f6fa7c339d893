/*
 * Streams the status bar's sync indicator for one branch from the network state and the counts
 * of records waiting for upload or refused by the server.
 */
package com.example.happylandpos.domain.usecase

import com.example.happylandpos.domain.repository.ConnectivityObserver
import com.example.happylandpos.domain.repository.SyncStatusRepository
import com.example.happylandpos.domain.sync.SyncIndicator
import com.example.happylandpos.domain.sync.deriveSyncIndicator
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveSyncIndicatorUseCase @Inject constructor(
    private val status: SyncStatusRepository,
    private val connectivity: ConnectivityObserver,
) {
    operator fun invoke(tenantId: String, branchId: String): Flow<SyncIndicator> =
        combine(connectivity.isOnline(), status.observeCounts(tenantId, branchId)) { online, counts ->
            deriveSyncIndicator(online, counts)
        }.distinctUntilChanged()
}
