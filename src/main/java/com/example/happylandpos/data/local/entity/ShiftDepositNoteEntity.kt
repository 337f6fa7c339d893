/*
 * How many notes of one denomination a cashier deposited when closing a shift.
 */
package com.example.happylandpos.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A deposit line of shift [shiftId]: [noteCount] notes of [denomination], worth [amount]. */
@Entity(tableName = "shift_deposit_notes")
data class ShiftDepositNoteEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "tenant_id") val tenantId: String,
    @ColumnInfo(name = "branch_id") val branchId: String,
    @ColumnInfo(name = "shift_id") val shiftId: String,
    val denomination: Long,
    @ColumnInfo(name = "note_count") val noteCount: Int,
    val amount: Long,
)
