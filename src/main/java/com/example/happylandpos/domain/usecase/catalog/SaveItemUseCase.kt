/*
 * Adds an item or edits one from the item form. The session must be allowed to manage items both
 * where the item is and where it goes; then the fields are checked in form order, the price text
 * is parsed as taka, and the branch must be an active one of the tenant. An edit that changes
 * nothing is not written. A change is audited: a new item as created, an edit as a price change
 * when the price moved, otherwise as an update, with the values before and after.
 */
package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.catalog.CatalogError
import com.example.happylandpos.domain.catalog.CatalogItem
import com.example.happylandpos.domain.catalog.CatalogResult
import com.example.happylandpos.domain.catalog.ItemDraft
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.CatalogRepository
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import java.time.Clock
import java.util.UUID
import javax.inject.Inject

class SaveItemUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: CatalogRepository,
    private val audit: AuditRepository,
    private val parseMoney: ParseMoneyUseCase,
    private val clock: Clock,
) {
    /** Names are trimmed; the colour is stored in upper case. A new item starts active. */
    suspend operator fun invoke(draft: ItemDraft): CatalogResult {
        val s = sessions.active() ?: return failed(CatalogError.NOT_ALLOWED)
        val old = draft.id?.let { repository.get(s.tenantId, it) ?: return failed(CatalogError.NOT_FOUND) }
        if (!s.mayManage(draft.branchId) || (old != null && !s.mayManage(old.branchId))) {
            return failed(CatalogError.NOT_ALLOWED)
        }
        val nameBn = draft.nameBn.trim()
        val nameEn = draft.nameEn.trim()
        if (nameBn.isEmpty() || nameBn.length > MAX_NAME) return failed(CatalogError.INVALID_NAME_BN)
        if (nameEn.isEmpty() || nameEn.length > MAX_NAME) return failed(CatalogError.INVALID_NAME_EN)
        val price = (parseMoney(draft.price) as? MoneyParse.Valid)?.poisha ?: return failed(CatalogError.INVALID_PRICE)
        if (draft.sortOrder !in 0..MAX_ORDER) return failed(CatalogError.INVALID_ORDER)
        val icon = draft.icon?.trim()?.ifEmpty { null }
        if (icon != null && !ICON.matches(icon)) return failed(CatalogError.INVALID_ICON)
        val color = draft.color?.trim()?.ifEmpty { null }?.uppercase()
        if (color != null && !COLOR.matches(color)) return failed(CatalogError.INVALID_COLOR)
        if (!repository.branchExists(s.tenantId, draft.branchId)) return failed(CatalogError.INVALID_BRANCH)

        val item = CatalogItem(
            id = old?.id ?: UUID.randomUUID().toString(),
            branchId = draft.branchId,
            nameBn = nameBn,
            nameEn = nameEn,
            price = price,
            isActive = old?.isActive ?: true,
            sortOrder = draft.sortOrder,
            icon = icon,
            color = color,
            imageVer = old?.imageVer,
            pendingSync = true,
        )
        if (old != null && item == old.copy(pendingSync = true)) return CatalogResult.Unchanged
        repository.save(s.tenantId, item, clock.millis())
        if (old == null) {
            audit.log(
                s.tenantId, s.branchId, s.userId, AuditActions.ITEM_CREATED, AuditActions.ENTITY_ITEM, item.id,
                fields(item),
            )
        } else {
            audit.logChange(
                s.tenantId, s.branchId, s.userId,
                if (old.price != item.price) AuditActions.ITEM_PRICE_CHANGED else AuditActions.ITEM_UPDATED,
                AuditActions.ENTITY_ITEM, item.id, fields(old), fields(item),
            )
        }
        return CatalogResult.Saved(item.id)
    }

    private fun fields(item: CatalogItem) = mapOf(
        "name_bn" to item.nameBn,
        "name_en" to item.nameEn,
        "price" to item.price.toString(),
        "branch_id" to item.branchId,
        "sort_order" to item.sortOrder.toString(),
        "icon" to item.icon.orEmpty(),
        "color" to item.color.orEmpty(),
    )

    private fun failed(error: CatalogError) = CatalogResult.Failed(error)

    private companion object {
        /** The database refuses longer names. */
        const val MAX_NAME = 120
        const val MAX_ORDER = 9999
        val ICON = Regex("[a-z0-9_]{1,32}")
        val COLOR = Regex("#[0-9A-F]{6}")
    }
}
