/*
 * Answers whether the signed-in user may manage items, and returns false when no session is
 * active.
 */
package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.SessionManager
import javax.inject.Inject

class CanManageItemsUseCase @Inject constructor(
    private val sessions: SessionManager
) {
    operator fun invoke(): Boolean = sessions.active()?.let {
        // Passes null as the target branch, unlike Session.mayManage, which passes the item's own
        // branch.
        AccessPolicy.canManageItems(
            role = it.role,
            permitted = it.canManageItems,
            actorBranchId = it.branchId,
            itemBranchId = null
        )
    } ?: false
}
