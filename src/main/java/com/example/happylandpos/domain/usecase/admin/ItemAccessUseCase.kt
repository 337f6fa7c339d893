/*
 * Loads and saves which items a cashier may sell. The grants live on the server; a saved grant is
 * copied to the device so the sales screen applies it offline. A null grant means every item.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminError
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.ItemAccessLoad
import com.example.happylandpos.domain.admin.ItemAccessRules
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.admin.toAdminError
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.repository.AdminRepository
import javax.inject.Inject

class ItemAccessUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
    private val remote: TeamRemote,
) {
    /** The grantable items and [userId]'s grant. */
    suspend fun load(userId: String): ItemAccessLoad {
        active(sessions)?.takeIf { AdminAccess.canManageUsers(it.role) }
            ?: return ItemAccessLoad.Failed(AdminError.NOT_ALLOWED)
        return when (val r = remote.itemAccess()) {
            is Online.Ok -> ItemAccessLoad.Ready(r.value.items, r.value.allowed[userId])
            is Online.Failed -> ItemAccessLoad.Failed(r.error.toAdminError())
        }
    }

    /** Grants [itemIds] to [userId], or every item when null; a grant must pass [ItemAccessRules]. */
    suspend fun save(userId: String, itemIds: Set<String>?): AdminResult {
        val (s, target) = when (val t = manageable(sessions, repository, userId)) {
            is ManagedTarget.Refused -> return t.result
            is ManagedTarget.Found -> t.session to t.user
        }
        val branchId = target.branchId ?: return failed(AdminError.INVALID_BRANCH)
        if (itemIds != null) {
            val items = when (val r = remote.itemAccess()) {
                is Online.Ok -> r.value.items
                is Online.Failed -> return failed(r.error.toAdminError())
            }
            if (!ItemAccessRules.isValid(itemIds, items)) return failed(AdminError.ITEMS_EMPTY)
        }
        val svr = remote.setItemAccess(userId, itemIds)
        if (svr is Online.Failed) return failed(svr.error.toAdminError())
        repository.setItemAccess(s.tenantId, userId, branchId, itemIds)
        return AdminResult.Ok
    }
}
