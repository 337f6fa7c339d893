/*
 * Turns raw cart and payment form input into a Checkout snapshot without throwing. Quantities
 * become priced lines, and the discount text is parsed and checked against role and subtotal.
 * Totals are computed, and FREE zeroes them. The chosen payment method then fills cashGiven, split
 * state or an error. Failures are collected in discountError and paymentError instead of stopping
 * the flow, so the caller always gets lines, totals and change to display. All money is Long
 * poisha.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.sales.CartCalculator
import com.example.happylandpos.domain.sales.CartTotals
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.FreeTicket
import com.example.happylandpos.domain.sales.PaymentSplit
import com.example.happylandpos.domain.sales.PricedLine
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SalePermissions
import com.example.happylandpos.domain.sales.SellableItem
import com.example.happylandpos.domain.sales.SplitPart
import com.example.happylandpos.domain.sales.SplitResult
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import javax.inject.Inject

class BuildCheckoutUseCase @Inject constructor(
    private val parseMoney: ParseMoneyUseCase
) {

    /**
     * splitTexts and splitReference are read only for SPLIT, and free only for FREE. Every other
     * argument feeds the shared cart and discount steps.
     */
    operator fun invoke(

        // =========================
        // BASIC CART INPUT
        // =========================
        items: List<SellableItem>,
        quantities: Map<String, Int>,
        discountText: String,
        method: PaymentMethod,
        paidText: String,
        role: UserRole,
        splitTexts: Map<PaymentMethod, String> = emptyMap(),
        splitReference: String? = null,

        // ✅ OPTIONAL FREE PAYMENT INPUT
        free: FreeGuest? = null

    ): Checkout {

        // =========================
        // 1. CREATE PRICED LINES
        // =========================
        val lines = items.mapNotNull { item ->

            val quantity = quantities[item.id] ?: 0

            // Items absent from quantities, or with zero or negative counts, are dropped. Counts
            // above 999 are capped, so 1500 becomes 999. Lines keep the order of items.
            if (quantity > 0) {
                PricedLine(item, quantity.coerceAtMost(999))
            } else {
                null
            }
        }

        // The subtotal is taken before any discount so the discount can be checked against it
        // below.
        val subtotal = CartCalculator.subtotal(lines)

        // =========================
        // 2. PARSE DISCOUNT
        // =========================
        var discountError: SaleError? = null

        val discount = when (val parsed = parseMoney(discountText)) {

            // A blank discount field means no discount and is not an error.
            MoneyParse.Empty -> {
                0L
            }

            MoneyParse.Invalid -> {
                discountError = SaleError.INVALID_DISCOUNT
                0L
            }

            is MoneyParse.Valid -> {

                when {

                    // A zero discount is accepted from any role, so a user without discount rights
                    // can leave 0 in the field.
                    parsed.poisha == 0L -> 0L

                    !SalePermissions.canDiscount(role) -> {

                        discountError = SaleError.DISCOUNT_NOT_ALLOWED

                        0L
                    }

                    // The discount must be strictly below the subtotal. With a subtotal of 50000,
                    // a discount of 49999 is kept, while 50000 records INVALID_DISCOUNT and falls
                    // back to 0.
                    parsed.poisha < subtotal -> {
                        parsed.poisha
                    }

                    else -> {

                        discountError = SaleError.INVALID_DISCOUNT

                        0L
                    }
                }
            }
        }

        // =========================
        // 3. FREE PAYMENT VALIDATION
        // =========================
        val isFreePayment =
            method == PaymentMethod.FREE

        // FREE rejects any nonzero discount. The totals below ignore the discount anyway, so this
        // flag only blocks canCheckout.
        if (
            isFreePayment &&
            discount != 0L
        ) {

            discountError = SaleError.INVALID_DISCOUNT
        }

        // =========================
        // 4. HANDLE FREE TOTALS
        // =========================
        val totals = if (isFreePayment) {

            // The subtotal is kept for display, while discount and total are forced to 0.
            CartTotals(
                subtotal = subtotal,
                discount = 0L,
                total = 0L
            )

        } else {

            CartCalculator.totals(
                lines,
                discount
            )
        }

        // =========================
        // 5. PAYMENT STATE
        // =========================
        var paymentError: SaleError? = null

        // cashGiven stays null whenever payment handling fails, and canCheckout depends on that.
        var cashGiven: Long? = null

        var splitResult: SplitResult? = null

        // This stays 0 for every method except SPLIT.
        var splitRemaining = 0L

        // =========================
        // 6. PAYMENT HANDLING
        // =========================
        when (method) {

            // ==========================================
            // FREE PAYMENT
            // ==========================================
            PaymentMethod.FREE -> {

                val verifiedFree =
                    FreeTicket.check(free)

                // Only a non-null result from FreeTicket.check lets a FREE sale through. The
                // cashGiven of 0 then marks it as settled.
                if (verifiedFree == null) {

                    paymentError =
                        SaleError.INVALID_GUEST

                } else {

                    cashGiven = 0L
                }
            }

            // ==========================================
            // CASH
            // ==========================================
            PaymentMethod.CASH -> {

                when (val parsed = parseMoney(paidText)) {

                    MoneyParse.Empty -> {
                        // An empty paid field is taken as exact payment of the total, which gives
                        // zero change.
                        cashGiven = totals.total
                    }

                    MoneyParse.Invalid -> {
                        // Unparseable cash is reported as insufficient payment rather than as its
                        // own error.
                        paymentError = SaleError.INSUFFICIENT_PAYMENT
                    }

                    is MoneyParse.Valid -> {

                        // With a total of 35000, paying 30000 sets INSUFFICIENT_PAYMENT, and
                        // paying 40000 sets cashGiven to 40000.
                        if (parsed.poisha < totals.total) {

                            paymentError = SaleError.INSUFFICIENT_PAYMENT

                        } else {

                            cashGiven = parsed.poisha
                        }
                    }
                }
            }

            // ==========================================
            // DIGITAL PAYMENTS
            // ==========================================
            PaymentMethod.BKASH,
            PaymentMethod.NAGAD -> {

                // bKash and Nagad take the exact total with no amount entry, so change stays 0.
                cashGiven = totals.total
            }

            // ==========================================
            // SPLIT PAYMENT
            // ==========================================
            PaymentMethod.SPLIT -> {

                // splitParts returns null when any field fails to parse, and that ends as
                // INVALID_SPLIT.
                val parts = splitParts(
                    splitTexts,
                    splitReference
                )

                splitResult =
                    if (parts != null) {

                        PaymentSplit.check(
                            parts,
                            totals.total
                        )

                    } else {

                        null
                    }

                // The remaining amount comes from the raw parts even when PaymentSplit.check
                // rejected them, so the amount still owed can be shown. A total of 50000 with
                // parts of 20000 and 10000 leaves 20000, and overpaying clamps to 0.
                val splitSum =
                    parts?.sumOf {
                        it.amount
                    } ?: 0L

                splitRemaining =
                    (
                            totals.total -
                                    splitSum
                            ).coerceAtLeast(0L)

                if (splitResult == null) {

                    paymentError =
                        SaleError.INVALID_SPLIT

                } else {

                    // cashGiven takes the paid amount reported by the split check, not the cart
                    // total.
                    cashGiven =
                        splitResult.paid
                }
            }

            // ==========================================
            // UNSUPPORTED PAYMENTS
            // ==========================================
            else -> {

                // Any other method records UNSUPPORTED_PAYMENT, which keeps canCheckout false.
                paymentError =
                    SaleError.UNSUPPORTED_PAYMENT
            }
        }

        // =========================
        // 7. CHANGE CALCULATION
        // =========================
        val change = when {

            // A successful split supplies its own change, and that takes priority over the cash
            // branch.
            splitResult != null -> {
                splitResult.change
            }

            // Change is computed only for CASH. The cash branch already makes cashGiven at least
            // the total, and the clamp keeps the result from going below 0.
            method == PaymentMethod.CASH &&
                    cashGiven != null -> {

                CartCalculator
                    .change(
                        totals.total,
                        cashGiven
                    )
                    .coerceAtLeast(0L)
            }

            else -> {
                0L
            }
        }

        // =========================
        // 8. FINAL VALIDATION
        // =========================
        val canCheckout =
            lines.isNotEmpty() &&
                    discountError == null &&
                    paymentError == null &&
                    cashGiven != null

        // =========================
        // 9. RETURN CHECKOUT
        // =========================
        return Checkout(

            lines = lines,

            totals = totals,

            cashGiven = cashGiven,

            change = change,

            discountError = discountError,

            paymentError = paymentError,

            canCheckout = canCheckout,

            splitResult = splitResult,

            splitRemaining = splitRemaining,

            freeSubtotal =
                if (isFreePayment) {
                    // freeSubtotal carries the undiscounted value of a FREE sale and is null for
                    // every other method.
                    subtotal
                } else {
                    null
                }
        )
    }

    // =====================================================
    // SPLIT PAYMENT PARSER
    // =====================================================
    private fun splitParts(
        texts: Map<PaymentMethod, String>,
        reference: String?
    ): List<SplitPart>? {

        // A reference that is blank or only whitespace counts as absent.
        val ref = reference
            ?.trim()
            ?.takeIf {
                it.isNotEmpty()
            }

        // The reference is attached only to the first non-cash part, in PaymentSplit.METHODS
        // order.
        var refUsed = false

        return PaymentSplit.METHODS

            .mapNotNull { method ->

                val text =
                    texts[method] ?: ""

                when (val parsed = parseMoney(text)) {

                    MoneyParse.Empty -> {
                        // An empty field skips that method without an error.
                        null
                    }

                    MoneyParse.Invalid -> {
                        // This non-local return leaves splitParts with null at the first
                        // unparseable field and discards parts already built.
                        return null
                    }

                    is MoneyParse.Valid -> {

                        // Zero amounts are dropped like empty fields, so they never take the
                        // reference.
                        if (parsed.poisha == 0L) {
                            null
                        } else {

                            val part = SplitPart(
                                method = method,
                                amount = parsed.poisha,
                                reference = if (
                                    method != PaymentMethod.CASH &&
                                    !refUsed &&
                                    ref != null
                                ) {

                                    refUsed = true
                                    ref

                                } else {

                                    null
                                }
                            )

                            part
                        }
                    }
                }
            }
    }
}
