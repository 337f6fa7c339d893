/*
 * A branch of a tenant, as the server's snapshot sends it. Branches are deactivated rather than
 * deleted, and the sale, shift and item triggers check that a row's branch belongs to its tenant.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One branch; [code] goes into document numbers, [address] and [phone] onto slips. */
@Entity(tableName = "branches")
data class BranchEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    val code: String,
    val name: String,
    val address: String?,
    val phone: String?,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
)
