/*
 * The item catalogue on Room. Items are read and written through CatalogDao, branches checked
 * through BranchDao. A saved item becomes PENDING with a new version (updated_at_utc, always
 * above the stored one, so an upload result for the old version can't mark the edit synced);
 * what the form doesn't edit (picture version, combo, price rules) is kept from the stored row.
 */
package com.example.happylandpos.data.catalog

import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.CatalogDao
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.domain.catalog.CatalogItem
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.repository.CatalogRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** [CatalogRepository] on the sellable_items table. */
class CatalogRepositoryImpl @Inject constructor(
    private val dao: CatalogDao,
    private val branches: BranchDao,
) : CatalogRepository {

    override fun observe(tenantId: String, branchId: String?): Flow<List<CatalogItem>> =
        dao.observeItems(tenantId, branchId).map { rows -> rows.map { it.toItem() } }

    override suspend fun get(tenantId: String, itemId: String): CatalogItem? = dao.getItem(tenantId, itemId)?.toItem()

    override suspend fun branchExists(tenantId: String, branchId: String): Boolean =
        branches.getById(tenantId, branchId)?.isActive == true

    override suspend fun save(tenantId: String, item: CatalogItem, atUtc: Long) {
        val stored = dao.getItem(tenantId, item.id)
        dao.upsertItem(
            SellableItemEntity(
                id = item.id,
                tenantId = tenantId,
                branchId = item.branchId,
                nameBn = item.nameBn,
                nameEn = item.nameEn,
                price = item.price,
                isActive = item.isActive,
                sortOrder = item.sortOrder,
                icon = item.icon,
                color = item.color,
                updatedAtUtc = maxOf(atUtc, (stored?.updatedAtUtc ?: 0L) + 1),
                syncStatus = SyncStatus.PENDING,
                imageVer = stored?.imageVer,
                combo = stored?.combo,
                priceRules = stored?.priceRules,
            ),
        )
    }

    private fun SellableItemEntity.toItem() = CatalogItem(
        id = id,
        branchId = branchId,
        nameBn = nameBn,
        nameEn = nameEn,
        price = price,
        isActive = isActive,
        sortOrder = sortOrder,
        icon = icon,
        color = color,
        imageVer = imageVer,
        pendingSync = syncStatus != SyncStatus.SYNCED,
    )
}
