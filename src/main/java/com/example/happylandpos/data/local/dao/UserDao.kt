/*
 * Room data access for the users table, with one count over the shifts table, where every query is
 * filtered by tenantId so rows of other tenants are never read or changed. Flow-returning queries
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

    /** Cashiers and admins at a branch, alphabetical. */
    @Query(
        "SELECT * FROM users WHERE tenantId = :tenantId AND branchId = :branchId " +
            "AND role IN ('CASHIER','ADMIN') AND active = 1 ORDER BY fullName COLLATE NOCASE",
    )
    fun observeForBranch(tenantId: String, branchId: String): Flow<List<UserEntity>>

    /** Active users eligible to collect cash, excluding the given user. */
    @Query(
        "SELECT * FROM users WHERE tenantId = :tenantId AND active = 1 " +
            "AND id != :exceptUserId ORDER BY fullName COLLATE NOCASE",
    )
    /**
     * Role is not filtered here, so every active user of the tenant except exceptUserId is
     * returned.
     */
    fun observeCollectors(tenantId: String, exceptUserId: String): Flow<List<UserEntity>>

    /**
     * Returns null when the id exists only under another tenant.
     */
    @Query("SELECT * FROM users WHERE tenantId = :tenantId AND id = :userId LIMIT 1")
    suspend fun getById(tenantId: String, userId: String): UserEntity?

    @Query("SELECT * FROM users WHERE tenantId = :tenantId AND id = :userId LIMIT 1")
    fun observeById(tenantId: String, userId: String): Flow<UserEntity?>

    /** How many shift days this user has worked. */
    @Query("SELECT COUNT(*) FROM shifts WHERE tenantId = :tenantId AND userId = :userId")
    fun observeHistoryDays(tenantId: String, userId: String): Flow<Int?>

    /** Resolve a login: username within the tenant, active only. */
    @Query(
        "SELECT * FROM users WHERE tenantId = :tenantId " +
            "AND username = :username COLLATE NOCASE AND active = 1 LIMIT 1",
    )
    /**
     * COLLATE NOCASE binds to the username comparison, so "Admin" matches a stored "admin".
     */
    suspend fun findActiveByUsername(tenantId: String, username: String): UserEntity?

    /** Any account (active or not) holding this username. */
    @Query(
        "SELECT * FROM users WHERE tenantId = :tenantId " +
            "AND username = :username COLLATE NOCASE LIMIT 1",
    )
    suspend fun findByUsername(tenantId: String, username: String): UserEntity?

    /**
     * Any account (active or not) holding this mobile in either storage format: the full form
     * or the local form. Exact equality only.
     */
    @Query(
        "SELECT * FROM users WHERE tenantId = :tenantId " +
            "AND (mobile = :mobile OR mobile = :local) LIMIT 1",
    )
    /**
     * The caller must pass both forms; the query does no normalization, so a mobile stored in any
     * third form is not found.
     */
    suspend fun findByMobile(tenantId: String, mobile: String, local: String): UserEntity?

    @Query(
        "UPDATE users SET active = :active WHERE tenantId = :tenantId AND id = :userId",
    )
    /**
     * Returns the number of rows changed, so 0 means no such user in this tenant.
     */
    suspend fun setActive(tenantId: String, userId: String, active: Boolean): Int

    /**
     * Ids that are missing or belong to another tenant are simply absent from the result, and with
     * no ORDER BY the result order is not tied to ids.
     */
    @Query("SELECT * FROM users WHERE tenantId = :tenantId AND id IN (:ids)")
    suspend fun getByIds(tenantId: String, ids: List<String>): List<UserEntity>

    /** Active non-collector staff in the tenant. */
    @Query(
        "SELECT COUNT(*) FROM users WHERE tenantId = :tenantId " +
            "AND role != 'COLLECTOR' AND active = 1",
    )
    /**
     * Any role other than COLLECTOR counts, ADMIN included.
     */
    suspend fun countActiveCashiers(tenantId: String): Int

    /** Deactivate every active user of the tenant whose id is not in `keepIds`. */
    @Query(
        "UPDATE users SET active = 0 WHERE tenantId = :tenantId AND active = 1 " +
            "AND id NOT IN (:keepIds)",
    )
    /**
     * Returns how many rows were switched off; rows stay in the table with active = 0.
     */
    suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int
}
