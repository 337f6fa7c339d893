/*
 * Declares tenant-scoped branch storage: bulk upsert, deactivation of branches outside a kept-id
 * list, an observable list of active branches, and lookup by id.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.BranchEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface BranchDao {
    @Upsert
    suspend fun upsertAll(branches: List<BranchEntity>)

    @Query("UPDATE branches SET is_active = 0 WHERE tenant_id = :tenantId AND id NOT IN (:keepIds)")
    suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int

    @Query("SELECT * FROM branches WHERE tenant_id = :tenantId AND is_active = 1 ORDER BY name")
    fun observeActive(tenantId: String): Flow<List<BranchEntity>>

    @Query("SELECT * FROM branches WHERE tenant_id = :tenantId AND id = :branchId")
    suspend fun getById(tenantId: String, branchId: String): BranchEntity?
}
