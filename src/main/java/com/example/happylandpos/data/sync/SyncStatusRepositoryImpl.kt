/*
 * Merges three live DAO count queries for one tenant and branch into one SyncCounts stream.
 * combine emits nothing until sales, refunds and shifts have each produced a row. After that, it
 * joins the latest row of each through SyncCounts.plus whenever any one of them changes.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.local.dao.SyncCountsRow
import com.example.happylandpos.data.local.dao.SyncStatusDao
import com.example.happylandpos.domain.repository.SyncStatusRepository
import com.example.happylandpos.domain.sync.SyncCounts
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class SyncStatusRepositoryImpl @Inject constructor(
    private val dao: SyncStatusDao,
) : SyncStatusRepository {

    override fun observeCounts(tenantId: String, branchId: String): Flow<SyncCounts> =
        combine(
            dao.observeSales(tenantId, branchId),
            dao.observeRefunds(tenantId, branchId),
            dao.observeShifts(tenantId, branchId),
        ) { sales, refunds, shifts ->
            sales.toCounts().plus(refunds.toCounts()).plus(shifts.toCounts())
        }

    /**
     * Maps a DAO row to the domain type by copying its pending and failed counts.
     */
    private fun SyncCountsRow.toCounts() = SyncCounts(pending = pending, failed = failed)
}
