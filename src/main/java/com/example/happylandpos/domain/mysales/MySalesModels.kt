/*
 * The cashier's own sales history: flat sale-line rows as the database returns them, the sales
 * they fold into, the page for one day, and the day's totals when the user may see them.
 */
package com.example.happylandpos.domain.mysales

import com.example.happylandpos.domain.model.SaleStatus

/** One sale line joined with its sale, as listed for "my sales". */
data class SaleRowData(
    val saleId: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val status: SaleStatus,
    val itemName: String,
    val qty: Int,
)

/** One of my sales with its lines. */
data class MySale(
    val id: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val status: SaleStatus,
    val lines: List<SaleLine>,
)

/** An item and quantity of a [MySale]. */
data class SaleLine(
    val itemName: String,
    val qty: Int,
)

/** The sales of one day, or [OutOfRange] when the day lies outside the user's history window. */
sealed interface MySalesPage {
    /** Days back the user may look. */
    val allowedDays: Int

    data class OutOfRange(override val allowedDays: Int) : MySalesPage

    data class Available(val sales: List<MySale>, override val allowedDays: Int) : MySalesPage
}

/** The day's totals, or [Hidden] for users who may not see them. */
sealed interface TotalsState {
    data object Hidden : TotalsState

    data class Shown(
        val saleCount: Int,
        val grossAmount: Long,
        val refundedAmount: Long,
    ) : TotalsState {
        /** Sales less refunds. */
        val netAmount: Long get() = grossAmount - refundedAmount
    }
}
