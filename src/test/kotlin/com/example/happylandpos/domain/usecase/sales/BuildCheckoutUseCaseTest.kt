/*
 * Checks how BuildCheckoutUseCase turns quantities, discount text, a payment method and payment
 * text into a checkout. The checkout holds lines, totals, per-field errors and canCheckout. Every
 * case sells two 100-taka tickets and one 200-taka ride for a 40 000-poisha subtotal, unless
 * quantities are overridden. Cash, bKash, Nagad, split, free and card payments are each covered.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SellableItem
import com.example.happylandpos.domain.sales.SplitResult
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Checkout rules of [BuildCheckoutUseCase]: lines, discounts, and each payment method. */
class BuildCheckoutUseCaseTest {

    /**
     * Amounts are read through the real ParseMoneyUseCase.
     */
    private val build = BuildCheckoutUseCase(ParseMoneyUseCase())
    /**
     * Prices are in poisha: 10 000 is 100 taka.
     */
    private val ticket = SellableItem("t", "Ticket", 10_000L)
    private val ride = SellableItem("r", "Ride", 20_000L)
    private val items = listOf(ticket, ride)

    /** 2 tickets + 1 ride = 40000 poisha (400 taka). */
    private fun checkout(
        method: PaymentMethod = PaymentMethod.CASH,
        paid: String = "",
        discount: String = "",
        role: UserRole = UserRole.BRANCH_MANAGER,
        split: Map<PaymentMethod, String> = emptyMap(),
        free: FreeGuest? = null,
        quantities: Map<String, Int> = mapOf("t" to 2, "r" to 1),
    ) = build(items, quantities, discount, method, paid, role, split, null, free)

    @Test
    fun quantitiesBecomeLinesInItemOrderCappedAndFiltered() {
        // 1 500 is capped at 999. The zero quantity and the unknown id are dropped.
        val c = checkout(quantities = mapOf("r" to 1500, "t" to 0, "ghost" to 3))
        assertEquals(listOf(ride to 999), c.lines.map { it.item to it.qty })
        // 999 rides at 20 000 each.
        assertEquals(999 * 20_000L, c.totals.subtotal)

        val empty = checkout(quantities = emptyMap())
        assertTrue(empty.lines.isEmpty())
        // An empty cart cannot be checked out.
        assertFalse(empty.canCheckout)
    }

    @Test
    fun discountNeedsRoleAndMustStayBelowSubtotal() {
        // A 399.99 taka discount leaves 1 poisha to pay. Blank paid text means exact payment.
        val kept = checkout(discount = "399.99", paid = "")
        assertEquals(39_999L, kept.totals.discount)
        assertEquals(1L, kept.totals.total)
        assertTrue(kept.canCheckout)

        // A discount equal to the subtotal, unreadable discount text, and any nonzero discount
        // from a cashier are all refused.
        for ((text, role, error) in listOf(
            Triple("400", UserRole.BRANCH_MANAGER, SaleError.INVALID_DISCOUNT),
            Triple("abc", UserRole.BRANCH_MANAGER, SaleError.INVALID_DISCOUNT),
            Triple("10", UserRole.CASHIER, SaleError.DISCOUNT_NOT_ALLOWED),
        )) {
            val c = checkout(discount = text, role = role)
            assertEquals(text, error, c.discountError)
            // A refused discount is not applied, so the total stays 40 000.
            assertEquals(text, 0L, c.totals.discount)
            assertEquals(text, 40_000L, c.totals.total)
            assertFalse(text, c.canCheckout)
        }
        // A zero discount is fine for a cashier.
        assertNull(checkout(discount = "0", role = UserRole.CASHIER).discountError)
    }

    @Test
    fun cashGivesChangeAndRejectsShortPayment() {
        // Blank cash text is taken as the exact total.
        val exact = checkout(paid = "")
        assertEquals(40_000L, exact.cashGiven)
        assertEquals(0L, exact.change)
        assertTrue(exact.canCheckout)

        // 500 taka paid against 400 gives 100 taka in change.
        val over = checkout(paid = "500")
        assertEquals(50_000L, over.cashGiven)
        assertEquals(10_000L, over.change)

        // A short payment and unreadable text are both reported as insufficient, with no cash
        // given.
        for (paid in listOf("399.99", "x")) {
            val c = checkout(paid = paid)
            assertEquals(paid, SaleError.INSUFFICIENT_PAYMENT, c.paymentError)
            assertNull(paid, c.cashGiven)
            assertFalse(paid, c.canCheckout)
        }
    }

    @Test
    fun mobileBankingTakesTheExactTotalAndOtherMethodsAreRefused() {
        // bKash and Nagad ignore the paid text and take exactly the total, with no change.
        for (method in listOf(PaymentMethod.BKASH, PaymentMethod.NAGAD)) {
            val c = checkout(method = method, paid = "1000")
            assertEquals(40_000L, c.cashGiven)
            assertEquals(0L, c.change)
            assertTrue(c.canCheckout)
        }
        // Card payment is refused.
        val card = checkout(method = PaymentMethod.CARD)
        assertEquals(SaleError.UNSUPPORTED_PAYMENT, card.paymentError)
        assertFalse(card.canCheckout)
    }

    @Test
    fun splitChecksPartsAndReportsRemaining() {
        val ok = checkout(
            method = PaymentMethod.SPLIT,
            split = mapOf(PaymentMethod.CASH to "200", PaymentMethod.BKASH to "250"),
        )
        // 200 + 250 taka is 45 000 paid against 40 000, leaving 5 000 in change.
        assertEquals(SplitResult(paid = 45_000L, change = 5_000L), ok.splitResult)
        assertEquals(45_000L, ok.cashGiven)
        assertEquals(5_000L, ok.change)
        assertEquals(0L, ok.splitRemaining)
        assertTrue(ok.canCheckout)

        // Too little: refused, but the amount still owed is shown.
        val short = checkout(
            method = PaymentMethod.SPLIT,
            split = mapOf(PaymentMethod.CASH to "100", PaymentMethod.NAGAD to "200"),
        )
        // 100 + 200 taka is 30 000, so 10 000 is still owed.
        assertEquals(SaleError.INVALID_SPLIT, short.paymentError)
        assertEquals(10_000L, short.splitRemaining)

        // Change comes only from cash: mobile parts above the total are refused.
        val digitalOver = checkout(
            method = PaymentMethod.SPLIT,
            split = mapOf(PaymentMethod.CASH to "50", PaymentMethod.BKASH to "450"),
        )
        // 450 taka by bKash is more than the 400-taka total on its own.
        assertEquals(SaleError.INVALID_SPLIT, digitalOver.paymentError)

        // One unparseable field discards the whole split; a single part is not a split.
        for (split in listOf(
            mapOf(PaymentMethod.CASH to "300", PaymentMethod.BKASH to "1.234"),
            mapOf(PaymentMethod.CASH to "400"),
        )) {
            // Both maps give no split result.
            val c = checkout(method = PaymentMethod.SPLIT, split = split)
            assertEquals(SaleError.INVALID_SPLIT, c.paymentError)
            assertNull(c.splitResult)
            assertFalse(c.canCheckout)
        }
    }

    @Test
    fun freeTicketZeroesTotalsAndNeedsAValidGuest() {
        // A phone number alone identifies the guest. The subtotal is kept as freeSubtotal while
        // the total drops to 0.
        val free = checkout(method = PaymentMethod.FREE, free = FreeGuest(name = null, phone = "01712-345678"))
        assertEquals(0L, free.totals.total)
        assertEquals(40_000L, free.totals.subtotal)
        assertEquals(40_000L, free.freeSubtotal)
        assertEquals(0L, free.cashGiven)
        assertTrue(free.canCheckout)

        // No guest, a blank name with no phone, and a five-digit phone are all invalid.
        for (guest in listOf(null, FreeGuest(name = " ", phone = null), FreeGuest(name = "Rahim", phone = "12345"))) {
            val c = checkout(method = PaymentMethod.FREE, free = guest)
            assertEquals(SaleError.INVALID_GUEST, c.paymentError)
            assertFalse(c.canCheckout)
        }

        // A free ticket cannot also take a discount.
        val discounted = checkout(method = PaymentMethod.FREE, discount = "10", free = FreeGuest("Rahim", null))
        assertEquals(SaleError.INVALID_DISCOUNT, discounted.discountError)
        assertFalse(discounted.canCheckout)
        // freeSubtotal is set only for free tickets.
        assertNull(checkout(method = PaymentMethod.CASH).freeSubtotal)
    }
}
