/*
 * The admin panel's data on the app database. The day summary joins each cashier's sales and
 * refunds of a business date; the team list carries each user's item grant size, counted from
 * the access rows. User writes change one row of the tenant in a transaction and report whether
 * it existed. The cashier limit comes from the cached licence, else from the plan setting.
 */
package com.example.happylandpos.data.admin

import androidx.room.withTransaction
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.dao.AdminDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.CashierItemAccessEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.domain.admin.AdminSummary
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.CashierSummary
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.license.LimitKind
import com.example.happylandpos.domain.repository.AdminRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** [AdminRepository] on Room. */
class AdminRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val admin: AdminDao,
    private val users: UserDao,
    private val settings: SettingsDao,
    private val licenses: LicenseRepository,
) : AdminRepository {

    /** One entry per user with sales or refunds that day, by name. */
    override fun observeSummary(tenantId: String, branchId: String?, businessDate: String): Flow<AdminSummary> =
        combine(
            admin.observeSalesByUser(tenantId, branchId, businessDate),
            admin.observeRefundsByUser(tenantId, branchId, businessDate),
        ) { sales, refunds ->
            val salesBy = sales.associateBy { it.userId }
            val refundsBy = refunds.associateBy { it.userId }
            val cashiers = (salesBy.keys + refundsBy.keys).map { userId ->
                val s = salesBy[userId]
                val r = refundsBy[userId]
                CashierSummary(
                    userId = userId,
                    name = s?.userName ?: r?.userName.orEmpty(),
                    saleCount = s?.saleCount ?: 0,
                    gross = s?.gross ?: 0L,
                    refunds = r?.amount ?: 0L,
                )
            }
            AdminSummary(cashiers.sortedBy { it.name })
        }

    override fun observeUsers(tenantId: String): Flow<List<AdminUser>> =
        combine(admin.observeUsers(tenantId), db.catalogDao().observeAccess(tenantId)) { rows, access ->
            val granted = access.groupingBy { it.userId }.eachCount()
            rows.map { it.toAdmin(granted[it.id]) }
        }

    override fun observeSales(
        tenantId: String,
        branchId: String?,
        businessDate: String,
        limit: Int,
    ): Flow<List<AdminSale>> =
        admin.observeSales(tenantId, branchId, businessDate, limit).map { rows ->
            rows.map {
                AdminSale(
                    saleId = it.saleId,
                    invoiceNo = it.invoiceNo,
                    userName = it.userName,
                    total = it.total,
                    refunded = it.refundedTotal,
                    status = it.status,
                    method = it.method,
                    createdAtUtc = it.createdAtUtc,
                )
            }
        }

    override suspend fun branches(tenantId: String): List<AdminBranch> =
        admin.branches(tenantId).map { AdminBranch(it.id, it.name) }

    override suspend fun getUser(tenantId: String, userId: String): AdminUser? {
        val row = users.getById(tenantId, userId) ?: return null
        val granted = db.catalogDao().observeAccess(tenantId).first().count { it.userId == userId }
        return row.toAdmin(granted)
    }

    /**
     * Stores a new staff account under [user]'s id; the rights the admin panel doesn't set (items,
     * free tickets, reprints, cash collection, income) start off.
     */
    override suspend fun createUser(tenantId: String, user: AdminUser, passwordHash: String): String {
        users.upsertAll(
            listOf(
                UserEntity(
                    id = user.id,
                    tenantId = tenantId,
                    branchId = user.branchId,
                    name = user.name,
                    mobile = user.mobile.orEmpty(),
                    username = user.username,
                    passwordHash = passwordHash,
                    role = user.role,
                    isActive = user.isActive,
                    canViewTotals = user.canViewTotals,
                    historyDaysAllowed = user.historyDaysAllowed,
                    canManageItems = false,
                    recentSalesLimit = user.recentSalesLimit,
                    canGiveFree = false,
                    freeDailyLimit = 0,
                    canReprint = false,
                    reprintWindowMin = 0,
                    reprintMaxPerSale = 0,
                    canCollectCash = false,
                    canTakeIncome = false,
                ),
            ),
        )
        return user.id
    }

    override suspend fun setActive(tenantId: String, userId: String, active: Boolean): Boolean =
        users.setActive(tenantId, userId, active) > 0

    override suspend fun setPermissions(
        tenantId: String,
        userId: String,
        canViewTotals: Boolean,
        historyDays: Int,
        recentSales: Int,
    ): Boolean = update(tenantId, userId) {
        it.copy(canViewTotals = canViewTotals, historyDaysAllowed = historyDays, recentSalesLimit = recentSales)
    }

    /** Any account holding [username], active or not, whatever its case. */
    override suspend fun usernameExists(tenantId: String, username: String): Boolean =
        users.findByUsername(tenantId, username) != null

    override suspend fun activeCashierCount(tenantId: String): Int = users.countActiveCashiers(tenantId)

    override suspend fun cashierPlanLimit(tenantId: String): Int? =
        licenses.license(tenantId)?.limits?.get(LimitKind.CASHIERS)
            ?: settings.get(tenantId, AdminRepository.KEY_MAX_CASHIERS)?.value?.toIntOrNull()

    override suspend fun setPasswordHash(tenantId: String, userId: String, passwordHash: String): Boolean =
        update(tenantId, userId) { it.copy(passwordHash = passwordHash) }

    /**
     * Replaces [userId]'s access rows with one allowed row per item; null or no items leaves none,
     * so the user may sell every item. The rows mirror the server's grant, which names items
     * whatever their branch, so [branchId] does not narrow them.
     */
    override suspend fun setItemAccess(tenantId: String, userId: String, branchId: String, itemIds: Set<String>?) {
        val catalog = db.catalogDao()
        db.withTransaction {
            catalog.clearAccess(tenantId, userId)
            if (!itemIds.isNullOrEmpty()) {
                catalog.upsertAccess(itemIds.map { CashierItemAccessEntity(tenantId, userId, it, allowed = true) })
            }
        }
    }

    /** Rewrites the user's row through [change]; false when the tenant has no such user. */
    private suspend fun update(tenantId: String, userId: String, change: (UserEntity) -> UserEntity): Boolean =
        db.withTransaction {
            val row = users.getById(tenantId, userId) ?: return@withTransaction false
            users.upsertAll(listOf(change(row)))
            true
        }

    /** [granted] is the number of items the user may sell; none means every item. */
    private fun UserEntity.toAdmin(granted: Int?) = AdminUser(
        id = id,
        branchId = branchId,
        name = name,
        username = username,
        mobile = mobile.ifEmpty { null },
        role = role,
        isActive = isActive,
        canViewTotals = canViewTotals,
        historyDaysAllowed = historyDaysAllowed,
        recentSalesLimit = recentSalesLimit,
        itemLimit = granted?.takeIf { it > 0 },
    )
}
