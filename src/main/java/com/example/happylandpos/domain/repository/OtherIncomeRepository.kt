/*
 * Declares the port for other income taken during a shift: the entries of a shift and their cash
 * part, the tenant's income sources, the user's permission to take income, and recording an entry.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.domain.shift.IncomeSource
import com.example.happylandpos.domain.shift.IncomeSources
import com.example.happylandpos.domain.shift.OtherIncome
import kotlinx.coroutines.flow.Flow

/** Other (non-sale) income. Money is in poisha. */
interface OtherIncomeRepository {
    /** The income entries of [shiftId], newest first. */
    fun observe(tenantId: String, shiftId: String): Flow<List<OtherIncome>>

    /** The tenant's income sources, from the server when reachable, else the last stored list. */
    suspend fun sources(tenantId: String): IncomeSources

    /** Whether the user's account has been granted taking income. */
    suspend fun canTakeIncome(tenantId: String, userId: String): Boolean

    /** Sum of the entries of [shiftId] paid in cash. */
    suspend fun cashTotal(tenantId: String, shiftId: String): Long

    /** Stores one entry; false when the store refuses it (for example the shift is closed). */
    suspend fun add(
        tenantId: String,
        branchId: String,
        shiftId: String,
        userId: String,
        userName: String,
        source: IncomeSource,
        amount: Long,
        method: IncomeMethod,
        reference: String?,
        forPeriod: String?,
        note: String?,
        createdAtUtc: Long,
        businessDate: String,
    ): Boolean
}
