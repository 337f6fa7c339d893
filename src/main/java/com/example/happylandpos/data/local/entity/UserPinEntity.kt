/*
 * A user's quick-unlock record on this device: the PIN hash, whether the phone lock may unlock and
 * the wrong-PIN count. PinRepositoryImpl maps it to and from PinInfo.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The PIN record of [userId]; [updatedAtUtcMs] is when it was last written. */
@Entity(tableName = "user_pins", primaryKeys = ["tenant_id", "user_id"])
data class UserPinEntity(
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "pin_hash") val pinHash: String,
    @ColumnInfo(name = "biometric_enabled") val biometricEnabled: Boolean,
    @ColumnInfo(name = "failed_count") val failedCount: Int,
    @ColumnInfo(name = "updated_at_utc_ms") val updatedAtUtcMs: Long,
)
