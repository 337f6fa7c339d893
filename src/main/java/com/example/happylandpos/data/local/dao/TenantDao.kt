/*
 * Declares Room queries on the tenants table: look up one tenant by id or by code, list all
 * tenants or at most two in code order, and insert or update a tenant by primary key.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.example.happylandpos.data.local.entity.TenantEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface TenantDao {
    /**
     * Emits null while no tenant has this id, and emits again whenever the tenants table changes.
     */
    @Query("SELECT * FROM tenants WHERE id = :tenantId")
    fun observe(tenantId: String): Flow<TenantEntity?>

    @Query("SELECT * FROM tenants WHERE id = :tenantId")
    suspend fun getById(tenantId: String): TenantEntity?

    @Query("SELECT * FROM tenants WHERE code = :code")
    suspend fun findByCode(code: String): TenantEntity?

    @Query("SELECT * FROM tenants ORDER BY code LIMIT 2")
    suspend fun getFirstTwo(): List<TenantEntity>

    @Query("SELECT * FROM tenants ORDER BY code")
    suspend fun getAll(): List<TenantEntity>

    @Upsert
    suspend fun upsert(tenant: TenantEntity)
}
