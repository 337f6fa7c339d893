/*
 * Row types of ReportDao. Amounts are in poisha and quantities are SUMs, hence Long.
 */
package com.example.happylandpos.data.local.dao

/** Sold and refunded units and amounts of one item. */
data class ReportItemDbRow(
    val itemId: String,
    val itemName: String,
    val soldQty: Long,
    val soldAmount: Long,
    val refundQty: Long,
    val refundAmount: Long,
)

/** Sales of one time bucket (hour, day or month, by the strftime pattern). */
data class ReportBucketDbRow(
    val bucket: String,
    val saleCount: Int,
    val gross: Long,
    val refunds: Long,
)

/** One sale line of an item, with what was refunded of it. */
data class ReportDrillDbRow(
    val createdAtUtc: Long,
    val invoiceNo: String,
    val userName: String,
    val qty: Long,
    val amount: Long,
    val refundQty: Long,
    val refundAmount: Long,
)

/** One cashier's sales and refunds. */
data class ReportUserDbRow(
    val userId: String,
    val userName: String,
    val saleCount: Int,
    val gross: Long,
    val refunds: Long,
)

/** One item as sold by one cashier. */
data class ReportUserItemDbRow(
    val userId: String,
    val userName: String,
    val itemName: String,
    val soldQty: Long,
    val soldAmount: Long,
    val refundAmount: Long,
)

/** A count and an amount. */
data class ReportCountAmountRow(
    val count: Int,
    val amount: Long,
)

/** A count and an amount of one business day. */
data class ReportDayRow(
    val day: String,
    val count: Int,
    val amount: Long,
)

/** One discounted sale: its price before and after the discount. */
data class ReportDiscountDbRow(
    val createdAtUtc: Long,
    val invoiceNo: String,
    val userName: String,
    val subtotal: Long,
    val discount: Long,
    val total: Long,
)
