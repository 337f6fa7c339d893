/*
 * The stored failed-login state of one guarded credential, which LoginGuardRepositoryImpl turns
 * into a GuardState and back.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** Failures and lock of the credential [key]; times are epoch milliseconds. */
@Entity(tableName = "login_guards", primaryKeys = ["tenant_id", "key"])
data class LoginGuardEntity(
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    val key: String,
    @ColumnInfo(name = "failed_count") val failedCount: Int,
    @ColumnInfo(name = "lock_level") val lockLevel: Int,
    @ColumnInfo(name = "locked_until_utc") val lockedUntilUtc: Long,
    @ColumnInfo(name = "last_seen_utc") val lastSeenUtc: Long,
)
