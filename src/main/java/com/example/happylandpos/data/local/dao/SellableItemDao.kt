/*
 * Room DAO for a tenant's local sellable catalogue: bulk upserts write rows, and reads resolve IDs
 * or stream the active catalogue. Deactivation never deletes a row; it clears is_active, so
 * active-only queries stop returning it. The active reads are scoped to a tenant and branch and
 * splice in COUNTER_LIMIT, so each of them must bind :tenantId and :userId. Passing a null userId
 * lifts the per-cashier restriction.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.SellableItemEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the tenant's local sellable catalogue.
 */
@Dao
interface SellableItemDao {

    /**
     * Inserts new rows and overwrites existing ones by primary key. Rows missing from the list are
     * left untouched, which is why the separate deactivate queries exist.
     */
    @Upsert
    suspend fun upsertAll(items: List<SellableItemEntity>)

    /**
     * Matches only tenant and id, with no branch or is_active filter, so it can return an
     * inactive item; null when nothing matches.
     */
    @Query("SELECT * FROM sellable_items WHERE tenant_id = :tenantId AND id = :itemId")
    suspend fun getById(tenantId: String, itemId: String): SellableItemEntity?

    /** Resolves item IDs within a single tenant. */
    @Query("SELECT * FROM sellable_items WHERE tenant_id = :tenantId AND id IN (:ids)")
    suspend fun getByIds(tenantId: String, ids: List<String>): List<SellableItemEntity>

    /**
     * Resolves item IDs against this tenant's active branch catalogue, limited to the items the
     * cashier [userId] may sell when access rules exist for that user.
     *
     * Stock availability is not a condition.
     */
    @Query(
        "SELECT * FROM sellable_items " +
            "WHERE tenant_id = :tenantId " +
            "AND branch_id = :branchId " +
            "AND is_active = 1 " +
            "AND id IN (:ids) " +
            "AND $COUNTER_LIMIT"
    )
    /**
     * Room binds one placeholder per element of ids. Rows must pass all four filters plus
     * COUNTER_LIMIT, so missing, inactive or other-branch IDs are silently dropped rather than
     * reported.
     */
    suspend fun getActiveByIds(
        tenantId: String,
        branchId: String,
        ids: List<String>,
        userId: String? = null
    ): List<SellableItemEntity>

    /**
     * Deactivates every local sellable item for the tenant that is absent from [keepIds]. The
     * tenant is an explicit predicate, so other tenants are not affected.
     */
    @Query("UPDATE sellable_items SET is_active = 0 WHERE tenant_id = :tenantId AND id NOT IN (:keepIds)")
    suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int

    /**
     * Deactivates every local sellable item belonging to [tenantId].
     */
    @Query("UPDATE sellable_items SET is_active = 0 WHERE tenant_id = :tenantId")
    suspend fun deactivateAll(tenantId: String): Int

    /**
     * Results are sorted by sort_order first, then by name_bn within equal sort orders.
     */
    @Query(
        "SELECT * FROM sellable_items " +
            "WHERE tenant_id = :tenantId AND branch_id = :branchId AND is_active = 1 " +
            "AND $COUNTER_LIMIT " +
            "ORDER BY sort_order, name_bn"
    )
    /**
     * Room re-runs this query when any table it reads changes, including cashier_item_access
     * through COUNTER_LIMIT, so access edits refresh the list too.
     */
    fun observeActive(tenantId: String, branchId: String, userId: String? = null): Flow<List<SellableItemEntity>>

    companion object {
        /**
         * Passes every item when no user is given or the user has no allowed entries; otherwise
         * only items explicitly allowed for that user.
         */
        const val COUNTER_LIMIT = "(:userId IS NULL OR NOT EXISTS " +
            "(SELECT 1 FROM cashier_item_access c " +
            "WHERE c.tenant_id = :tenantId AND c.user_id = :userId AND c.allowed = 1) " +
            "OR EXISTS (SELECT 1 FROM cashier_item_access c " +
            "WHERE c.tenant_id = :tenantId AND c.user_id = :userId AND c.allowed = 1 " +
            "AND c.item_id = sellable_items.id))"
    }
}
