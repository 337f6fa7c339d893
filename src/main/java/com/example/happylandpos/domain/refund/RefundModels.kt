/*
 * The values of refunding a sale: the sale and its lines as they stand after earlier refunds, a
 * requested line, the tenant's refund policy and the reasons a refund needs approval, the reason
 * codes, the request and its saved result, the printed slip, the lists the refund screen shows,
 * the cash totals of a shift and the day's refund report. Money is in poisha.
 */
package com.example.happylandpos.domain.refund

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.report.RefundRow

/**
 * One sale line as a refund sees it. [allocated] is the line's share of the sale total after any
 * discount (see [RefundCalculator.allocate]); [refundedQty] and [refundedAmount] are what earlier
 * refunds already returned.
 */
data class RefundableLine(
    val saleItemId: String,
    val name: String,
    val qty: Int,
    val allocated: Long,
    val refundedQty: Int,
    val refundedAmount: Long,
) {
    /** Units still refundable. */
    val remainingQty: Int get() = qty - refundedQty
}

/** A sale with its lines, as found for refunding. [businessDate] is an ISO date. */
data class RefundableSale(
    val id: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val businessDate: String,
    val total: Long,
    val status: SaleStatus,
    val lines: List<RefundableLine>,
)

/** Refund [qty] units of the sale line [saleItemId]. */
data class RefundLineRequest(
    val saleItemId: String,
    val qty: Int,
)

/** A requested line priced by [RefundCalculator.lineAmount]. */
data class PricedRefundLine(
    val saleItemId: String,
    val qty: Int,
    val amount: Long,
)

/** The tenant's refund limits for limited roles: sale age in days and amount per refund. */
data class RefundPolicy(
    val windowDays: Int,
    val cashierLimit: Long,
)

/** Why a refund needs a manager's approval. */
enum class ApprovalReason { OUT_OF_WINDOW, OVER_LIMIT }

/** Why a sale is refunded. */
enum class RefundReason {
    CUSTOMER_REQUEST,
    WRONG_ITEM,
    PRICE_ERROR,
    SERVICE_PROBLEM,
    DUPLICATE_SALE,
    OTHER,
}

/**
 * A refund as the screen submits it. [reason] is null until one is picked; the approving
 * manager's [approverUsername] and [approverPin] are given when the refund needs approval.
 */
data class RefundRequest(
    val saleId: String,
    val lines: List<RefundLineRequest>,
    val reason: RefundReason?,
    val note: String,
    val approverUsername: String? = null,
    val approverPin: String? = null,
)

/** A stored refund. */
data class SavedRefund(
    val refundId: String,
    val refundNo: String,
)

/** One printed line of a refund slip. */
data class RefundSlipLine(
    val name: String,
    val qty: Int,
    val amount: Long,
)

/**
 * What a refund slip prints, with the refund's owner [userId] and its [printCount] for the
 * print-once check.
 */
data class RefundSlip(
    val refundId: String,
    val tenantName: String,
    val branchName: String,
    val branchAddress: String?,
    val branchPhone: String?,
    val refundNo: String,
    val saleInvoiceNo: String,
    val createdAtUtc: Long,
    val userId: String,
    val userName: String,
    val approvedByName: String?,
    val reason: String,
    val lines: List<RefundSlipLine>,
    val amount: Long,
    val method: PaymentMethod,
    val printCount: Int,
)

/** A recent sale the refund screen offers. */
data class RecentSale(
    val id: String,
    val invoiceNo: String,
    val createdAtUtc: Long,
    val userName: String,
    val total: Long,
)

/** A refund of the user whose slip has not printed yet. */
data class UnprintedRefund(
    val id: String,
    val refundNo: String,
    val saleInvoiceNo: String,
    val createdAtUtc: Long,
    val amount: Long,
)

/** Cash sales and cash refunds of a user in a time window. */
data class CashTotals(
    val cashSales: Long,
    val cashRefunds: Long,
)

/** What the drawer should hold: the opening cash plus cash sales less cash refunds. */
data class ExpectedCash(
    val openingCash: Long,
    val cashSales: Long,
    val cashRefunds: Long,
)

/** The refunds of one business date against the day's sales. */
data class RefundReport(
    val businessDate: String,
    val gross: Long,
    val refunds: Long,
    val rows: List<RefundRow>,
) {
    val net: Long get() = gross - refunds
}
