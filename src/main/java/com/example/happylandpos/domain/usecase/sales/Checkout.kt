/*
 * The checkout snapshot BuildCheckoutUseCase hands the sales screen: the priced lines, the totals,
 * the payment state and the errors that keep the sale from going ahead.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.sales.CartTotals
import com.example.happylandpos.domain.sales.PricedLine
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SplitResult

/** The cart as the form stands; [canCheckout] is true only with no error and a settled payment. */
data class Checkout(
    val lines: List<PricedLine>,
    val totals: CartTotals,
    /** The amount taken; null while the payment is not settled. */
    val cashGiven: Long?,
    val change: Long,
    val discountError: SaleError?,
    val paymentError: SaleError?,
    val canCheckout: Boolean,
    val splitResult: SplitResult?,
    /** What the split parts still leave unpaid; 0 for other methods. */
    val splitRemaining: Long,
    /** The undiscounted value of a FREE sale; null for other methods. */
    val freeSubtotal: Long?,
)
