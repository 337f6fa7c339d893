/*
 * Declares tenant-scoped branch storage: bulk upsert, deactivation of branches outside a kept-id
 * list, an observable list of active branches, and lookup by id.
 */
package com.example.happylandpos.data.local.dao

import com.example.happylandpos.data.local.entity.BranchEntity

import kotlinx.coroutines.flow.Flow

interface BranchDao {
    suspend fun upsertAll(branches: List<BranchEntity>)

    suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int

    fun observeActive(tenantId: String): Flow<List<BranchEntity>>

    suspend fun getById(tenantId: String, branchId: String): BranchEntity?
}
