/*
 * Row types of MySalesDao: one row per sale line of the cashier's day, and the day's totals.
 */
package com.example.happylandpos.data.local.dao

import com.example.happylandpos.domain.model.SaleStatus

/** One line of a sale; a sale with three lines gives three rows with the same [saleId]. */
data class MySaleRow(
    val saleId: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val status: SaleStatus,
    val itemName: String,
    val qty: Int,
)

/** The day's sale count, gross and refunded amounts in poisha. */
data class SalesTotalsRow(
    val saleCount: Int,
    val grossAmount: Long,
    val refundedAmount: Long,
)
