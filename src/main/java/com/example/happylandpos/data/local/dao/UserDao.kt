/*
 * Room data access for the users table, where every query is
 * filtered by tenant_id so rows of other tenants are never read or changed. Flow-returning queries
 * re-emit when their tables change, while suspend ones return one snapshot. Writes either upsert
 * whole rows or only flip the active flag, so users are deactivated rather than deleted, and most
 * lookups skip inactive rows.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    /**
     * Inserts rows whose primary key is new and overwrites rows whose key already exists.
     */
    @Upsert
    suspend fun upsertAll(users: List<UserEntity>)

    /** Users of a branch or of no branch, active or not, by name. */
    @Query(
        "SELECT * FROM users WHERE tenant_id = :tenantId AND (branch_id = :branchId " +
            "OR branch_id IS NULL) ORDER BY name",
    )
    fun observeForBranch(tenantId: String, branchId: String): Flow<List<UserEntity>>

    /** Active users eligible to collect cash, excluding the given user. */
    @Query(
        "SELECT * FROM users WHERE tenant_id = :tenantId AND is_active = 1 AND can_collect_cash = 1 " +
            "AND id != :exceptUserId ORDER BY name",
    )
    /**
     * Role is not filtered here, so every active user of the tenant allowed to collect cash, except
     * exceptUserId, is returned.
     */
    fun observeCollectors(tenantId: String, exceptUserId: String): Flow<List<UserEntity>>

    /**
     * Returns null when the id exists only under another tenant.
     */
    @Query("SELECT * FROM users WHERE tenant_id = :tenantId AND id = :userId")
    suspend fun getById(tenantId: String, userId: String): UserEntity?

    @Query("SELECT * FROM users WHERE tenant_id = :tenantId AND id = :userId")
    fun observeById(tenantId: String, userId: String): Flow<UserEntity?>

    /** Days of history the user may look back: 3650 for admins, null for an inactive user. */
    @Query(
        "SELECT CASE role WHEN 'TENANT_ADMIN' THEN 3650 WHEN 'SUPER_ADMIN' THEN 3650 ELSE history_days_allowed END " +
            "FROM users WHERE tenant_id = :tenantId AND id = :userId AND is_active = 1",
    )
    fun observeHistoryDays(tenantId: String, userId: String): Flow<Int?>

    /** Resolve a login: username within the tenant, active only. */
    @Query(
        "SELECT * FROM users WHERE tenant_id = :tenantId " +
            "AND username = :username AND is_active = 1",
    )
    /**
     * The username comparison is exact, so "Admin" does not match a stored "admin".
     */
    suspend fun findActiveByUsername(tenantId: String, username: String): UserEntity?

    /** Any account (active or not) holding this username. */
    @Query(
        "SELECT * FROM users WHERE tenant_id = :tenantId " +
            "AND username = :username COLLATE NOCASE",
    )
    suspend fun findByUsername(tenantId: String, username: String): UserEntity?

    /**
     * Any account (active or not) holding this mobile in either storage format: the full form
     * or the local form. Exact equality only.
     */
    @Query(
        "SELECT * FROM users WHERE tenant_id = :tenantId " +
            "AND (mobile = :mobile OR mobile = :local) ORDER BY is_active DESC LIMIT 1",
    )
    /**
     * The caller must pass both forms; the query does no normalization, so a mobile stored in any
     * third form is not found.
     */
    suspend fun findByMobile(tenantId: String, mobile: String, local: String): UserEntity?

    @Query(
        "UPDATE users SET is_active = :active WHERE tenant_id = :tenantId AND id = :userId",
    )
    /**
     * Returns the number of rows changed, so 0 means no such user in this tenant.
     */
    suspend fun setActive(tenantId: String, userId: String, active: Boolean): Int

    /**
     * Ids that are missing or belong to another tenant are simply absent from the result, and with
     * no ORDER BY the result order is not tied to ids.
     */
    @Query("SELECT * FROM users WHERE tenant_id = :tenantId AND id IN (:ids)")
    suspend fun getByIds(tenantId: String, ids: List<String>): List<UserEntity>

    /** Active cashiers in the tenant. */
    @Query(
        "SELECT COUNT(*) FROM users WHERE tenant_id = :tenantId " +
            "AND role = 'CASHIER' AND is_active = 1",
    )
    /**
     * Only the CASHIER role counts; managers and admins do not.
     */
    suspend fun countActiveCashiers(tenantId: String): Int

    /** Deactivate every user of the tenant whose id is not in `keepIds`. */
    @Query(
        "UPDATE users SET is_active = 0 WHERE tenant_id = :tenantId " +
            "AND id NOT IN (:keepIds)",
    )
    /**
     * Returns how many rows were set inactive, already inactive ones included; rows stay in the
     * table with is_active = 0.
     */
    suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int
}
