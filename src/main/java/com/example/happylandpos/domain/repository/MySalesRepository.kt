/*
 * Declares the port for the cashier's own sales history: the sales of one day, or OutOfRange when
 * the day lies outside the user's allowed history, and the day's totals when the user may see them.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.mysales.MySalesPage
import com.example.happylandpos.domain.mysales.TotalsState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/** "My sales" of the signed-in user; [today] anchors the allowed history window. */
interface MySalesRepository {
    fun observeMySales(
        tenantId: String,
        branchId: String,
        userId: String,
        date: LocalDate,
        today: LocalDate,
    ): Flow<MySalesPage>

    fun observeTotals(
        tenantId: String,
        branchId: String,
        userId: String,
        date: LocalDate,
        today: LocalDate,
    ): Flow<TotalsState>
}
