package com.example.happylandpos.domain.admin

import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.Online

/**
 * Everything the admin feature needs to read or write the tenant team online.
 */
interface TeamRemote {
    /**
     * Create an account. [role] defaults to [UserRole.CASHIER]; [id] is optional and
     * null when the caller supplies none.
     */
    suspend fun createCashier(
        name: String,
        mobile: String,
        username: String,
        password: CharArray,
        branchId: String,
        role: UserRole = UserRole.CASHIER,
        id: String? = null,
    ): Online<Unit>

    /** Activate or deactivate an account. */
    suspend fun setActive(userId: String, active: Boolean): Online<Unit>

    /** Set a new password for an account. */
    suspend fun resetPassword(userId: String, password: CharArray): Online<Unit>

    /** Update a cashier's visibility/limit grants. */
    suspend fun setPermissions(
        userId: String,
        canViewTotals: Boolean,
        historyDays: Int,
        recentSales: Int,
    ): Online<Unit>

    /** The current item-access overview. */
    suspend fun itemAccess(): Online<ItemAccessOverview>

    /** Replace a cashier's item grant (item ids) wholesale. */
    suspend fun setItemAccess(userId: String, itemIds: Set<String>?): Online<Unit>
}
