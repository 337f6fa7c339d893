/*
 * Room queries behind the cashier's "my sales": the sale lines and the totals of one business date,
 * both limited to the user's allowed history (MySalesSql).
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** One user's sales of a branch and business date; [today] bounds the history window. */
@Dao
interface MySalesDao {
    @Query(MySalesSql.LIST)
    fun observeRows(
        tenantId: String,
        userId: String,
        branchId: String,
        businessDate: String,
        today: String,
    ): Flow<List<MySaleRow>>

    /** Emits null when the user may not see totals or the date is outside the window. */
    @Query(MySalesSql.TOTALS)
    fun observeTotals(
        tenantId: String,
        userId: String,
        branchId: String,
        businessDate: String,
        today: String,
    ): Flow<SalesTotalsRow?>
}
