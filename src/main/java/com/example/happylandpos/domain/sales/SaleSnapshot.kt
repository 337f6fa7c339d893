/*
 * A stored sale with everything a receipt needs: shop and branch details, the cashier, the lines,
 * the money, the payment, the resolved receipt template and the logo. ReceiptDocument wraps it for
 * printing as an original or as a numbered copy.
 */
package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.receipt.ReceiptTemplate

/**
 * A sale as read back for printing. [subtotal] is the sum of the lines and [change] what the
 * payment exceeds the total by, so neither is stored.
 */
data class SaleSnapshot(
    val id: String,
    val tenantId: String,
    val invoiceNo: String,
    val tenantName: String,
    val branchName: String,
    val branchAddress: String?,
    val branchPhone: String?,
    val branchId: String?,
    val userId: String,
    val userName: String,
    val createdAtUtc: Long,
    val lines: List<SaleLineSnapshot>,
    val discount: Long,
    val total: Long,
    val paid: Long,
    val method: PaymentMethod,
    val reference: String?,
    val printCount: Int,
    val template: ReceiptTemplate,
    val logoUrl: String?,
    /** The guest of a FREE sale. */
    val free: FreeGuest? = null,
    /** The value given away by a FREE sale. */
    val freeValue: Long? = null,
    /** The parts of a SPLIT payment. */
    val split: List<SplitPart>? = null,
) {
    val subtotal: Long get() = lines.sumOf { it.subtotal }
    val change: Long get() = (paid - total).coerceAtLeast(0L)
}

/** One printed line: name snapshot, quantity, unit price and line total. */
data class SaleLineSnapshot(
    val id: String,
    val name: String,
    val qty: Int,
    val unitPrice: Long,
    val subtotal: Long,
)

/** A sale to print; a copy carries a copy mark, numbered when [copyNo] is above 0. */
data class ReceiptDocument(
    val sale: SaleSnapshot,
    val isCopy: Boolean,
    val copyNo: Int = 0,
)
