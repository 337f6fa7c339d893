package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.UserRole

/** The active [Session], or null when signed out. */
internal fun SessionManager.active(): Session? =
    (state.value as? SessionState.Active)?.session

/** Branch scope to fetch/subscribe with: own branch for a branch manager, otherwise
 * null (tenant-wide). */
internal fun Session.scope(): String? =
    if (role == UserRole.BRANCH_MANAGER) branchId else null

/** May the active user manage items for [itemBranchId]? */
internal fun Session.mayManage(itemBranchId: String?): Boolean =
    AccessPolicy.canManageItems(
        role = role,
        permitted = canManageItems,
        actorBranchId = branchId,
        itemBranchId = itemBranchId
    )
