/*
 * Room access for the catalogue's sync bookkeeping: each cashier's item access list, replaced as a
 * whole from the server's snapshot, and the upload status of edited items.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.CashierItemAccessEntity
import com.example.happylandpos.data.local.entity.SellableItemEntity
import kotlinx.coroutines.flow.Flow
import com.example.happylandpos.domain.model.SyncStatus

/** Item access rows and item sync status. */
@Dao
interface CatalogDao {
    /** Removes every access row of the user; returns how many were removed. */
    @Query("DELETE FROM cashier_item_access WHERE tenant_id = :tenantId AND user_id = :userId")
    suspend fun clearAccess(tenantId: String, userId: String): Int

    @Upsert
    suspend fun upsertAccess(entries: List<CashierItemAccessEntity>)

    /**
     * Sets the status only while the item still has the version that was uploaded, so an edit
     * made during the upload stays PENDING. Returns 1 when the item was updated.
     */
    @Query(
        "UPDATE sellable_items SET sync_status = :status " +
            "WHERE tenant_id = :tenantId AND id = :id AND updated_at_utc = :expectedVersion"
    )
    suspend fun updateSyncStatus(tenantId: String, id: String, expectedVersion: Long, status: SyncStatus): Int

    /** Sets the status whatever the item's version; returns 1 when the item exists. */
    @Query("UPDATE sellable_items SET sync_status = :status WHERE tenant_id = :tenantId AND id = :id")
    suspend fun updateSyncStatusAny(tenantId: String, id: String, status: SyncStatus): Int

    /** Every allowed access row of the tenant. */
    @Query("SELECT * FROM cashier_item_access WHERE tenant_id = :tenantId AND allowed = 1")
    fun observeAccess(tenantId: String): Flow<List<CashierItemAccessEntity>>

    /** The tenant's items, active or not, of [branchId] only when set, by display order. */
    @Query(
        "SELECT * FROM sellable_items WHERE tenant_id = :tenantId " +
            "AND (:branchId IS NULL OR branch_id = :branchId) ORDER BY sort_order, name_bn"
    )
    fun observeItems(tenantId: String, branchId: String?): Flow<List<SellableItemEntity>>

    @Query("SELECT * FROM sellable_items WHERE tenant_id = :tenantId AND id = :id")
    suspend fun getItem(tenantId: String, id: String): SellableItemEntity?

    @Upsert
    suspend fun upsertItem(item: SellableItemEntity)

    /** Local item edits not yet accepted by the server, oldest first; limit sets the batch size. */
    @Query(
        "SELECT * FROM sellable_items WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') " +
            "ORDER BY updated_at_utc LIMIT :limit"
    )
    suspend fun getPendingItems(tenantId: String, limit: Int): List<SellableItemEntity>
}
