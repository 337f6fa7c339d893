/*
 * The item catalogue as its managers see it: every item of the tenant, active or not, and the
 * local edits that go up with the next sync.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.catalog.CatalogItem
import kotlinx.coroutines.flow.Flow

/** Catalogue items of a tenant. */
interface CatalogRepository {
    /** The tenant's items, of [branchId] only when set, by display order; emits on every change. */
    fun observe(tenantId: String, branchId: String?): Flow<List<CatalogItem>>

    suspend fun get(tenantId: String, itemId: String): CatalogItem?

    /** Whether [branchId] is an active branch of the tenant. */
    suspend fun branchExists(tenantId: String, branchId: String): Boolean

    /** Stores [item] as edited at [atUtc], waiting for upload; a new id adds the item. */
    suspend fun save(tenantId: String, item: CatalogItem, atUtc: Long)
}
