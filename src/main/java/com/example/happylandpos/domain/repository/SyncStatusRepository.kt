/*
 * Counts of the records of one branch that still wait for upload or that the server refused.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.sync.SyncCounts
import kotlinx.coroutines.flow.Flow

interface SyncStatusRepository {
    /** Pending and failed sales, refunds and shifts of the branch, summed. */
    fun observeCounts(tenantId: String, branchId: String): Flow<SyncCounts>
}
