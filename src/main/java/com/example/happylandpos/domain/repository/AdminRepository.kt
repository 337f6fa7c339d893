/*
 * Declares the admin data contract, with every call scoped by a tenant id. Summaries, users and
 * sales come back as Flows that callers collect over time. Branches, single-user reads, counts and
 * all writes are one-shot suspend calls. Summary and sales queries take a nullable branchId and a
 * businessDate string.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.domain.admin.AdminSummary
import com.example.happylandpos.domain.admin.AdminUser
import kotlinx.coroutines.flow.Flow

interface AdminRepository {
    fun observeSummary(tenantId: String, branchId: String?, businessDate: String): Flow<AdminSummary>
    fun observeUsers(tenantId: String): Flow<List<AdminUser>>
    fun observeSales(tenantId: String, branchId: String?, businessDate: String, limit: Int): Flow<List<AdminSale>>
    suspend fun branches(tenantId: String): List<AdminBranch>
    suspend fun getUser(tenantId: String, userId: String): AdminUser?
    suspend fun createUser(tenantId: String, user: AdminUser, passwordHash: String): String
    suspend fun setActive(tenantId: String, userId: String, active: Boolean): Boolean
    suspend fun setPermissions(tenantId: String, userId: String, canViewTotals: Boolean, historyDays: Int, recentSales: Int): Boolean
    suspend fun usernameExists(tenantId: String, username: String): Boolean
    suspend fun activeCashierCount(tenantId: String): Int
    /**
     * The result is nullable, so callers must handle a missing limit before comparing it with
     * activeCashierCount.
     */
    suspend fun cashierPlanLimit(tenantId: String): Int?
    suspend fun setPasswordHash(tenantId: String, userId: String, passwordHash: String): Boolean
    /**
     * itemIds is nullable, so null and an empty set are separate inputs, and callers must choose
     * which one they pass.
     */
    suspend fun setItemAccess(tenantId: String, userId: String, branchId: String, itemIds: Set<String>?)

    companion object {
        const val KEY_MAX_CASHIERS = "plan.max_cashiers"
    }
}
