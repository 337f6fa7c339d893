/*
 * Switches an item on or off for sale. Items are never deleted: a switched-off item stays in the
 * catalogue and in past sales. The change is a local edit that goes up with the next sync, and it
 * is audited.
 */
package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.catalog.CatalogError
import com.example.happylandpos.domain.catalog.CatalogResult
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.CatalogRepository
import java.time.Clock
import javax.inject.Inject

class SetItemActiveUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: CatalogRepository,
    private val audit: AuditRepository,
    private val clock: Clock,
) {
    /** [CatalogResult.Unchanged] when the item already is [active]. */
    suspend operator fun invoke(itemId: String, active: Boolean): CatalogResult {
        val s = sessions.active() ?: return CatalogResult.Failed(CatalogError.NOT_ALLOWED)
        val item = repository.get(s.tenantId, itemId) ?: return CatalogResult.Failed(CatalogError.NOT_FOUND)
        if (!s.mayManage(item.branchId)) return CatalogResult.Failed(CatalogError.NOT_ALLOWED)
        if (item.isActive == active) return CatalogResult.Unchanged
        repository.save(s.tenantId, item.copy(isActive = active), clock.millis())
        audit.log(
            s.tenantId, s.branchId, s.userId,
            if (active) AuditActions.ITEM_ACTIVATED else AuditActions.ITEM_DEACTIVATED,
            AuditActions.ENTITY_ITEM, itemId, mapOf("name" to item.nameEn),
        )
        return CatalogResult.Saved(itemId)
    }
}
