/*
 * A key/value setting. Tenant settings are stored under the tenant id, device-wide ones under the
 * fixed scope "_device"; both live in the tenant_id column.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The [value] of [key] within [scope], a tenant id or "_device". */
@Entity(tableName = "settings", primaryKeys = ["tenant_id", "key"])
data class SettingEntity(
    @ColumnInfo(name = "tenant_id") val scope: String,
    val key: String,
    val value: String,
)
