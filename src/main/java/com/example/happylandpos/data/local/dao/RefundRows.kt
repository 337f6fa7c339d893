/*
 * Row types of RefundDao (and ReportDao's refund list): what was already refunded per sale line,
 * and one refund as the reports show it.
 */
package com.example.happylandpos.data.local.dao

/** Units of sale line [saleItemId] refunded so far. */
data class RefundedQty(
    val saleItemId: String,
    val qty: Int,
)

/** Units and amount of sale line [saleItemId] refunded so far. */
data class RefundedLine(
    val saleItemId: String,
    val qty: Int,
    val amount: Long,
)

/** One refund with the invoice of its sale, for the refund reports. */
data class RefundReportDbRow(
    val refundId: String,
    val refundNo: String,
    val saleInvoiceNo: String,
    val amount: Long,
    val reason: String,
    val userName: String,
    val approvedByName: String?,
    val createdAtUtc: Long,
)
