package com.example.happylandpos.domain.refund

import com.example.happylandpos.domain.model.SaleStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Pro-rata allocation, cumulative partial-refund pricing and the full refund of [RefundCalculator]. */
class RefundCalculatorTest {

    private fun line(id: String, qty: Int, allocated: Long, refundedQty: Int = 0, refundedAmount: Long = 0) =
        RefundableLine(id, "item $id", qty, allocated, refundedQty, refundedAmount)

    @Test
    fun allocateSpreadsFlooredSharesAndLastLineTakesRemainder() {
        assertEquals(listOf(16L, 34L), RefundCalculator.allocate(listOf(100, 200), 50))
        assertEquals(listOf(33L, 33L, 34L), RefundCalculator.allocate(listOf(1, 1, 1), 100))
        // A non-positive subtotal sum gives zeros instead of dividing by zero.
        assertEquals(listOf(0L, 0L), RefundCalculator.allocate(listOf(0, 0), 100))
        assertEquals(emptyList<Long>(), RefundCalculator.allocate(emptyList(), 100))
    }

    @Test
    fun partialRefundsNeverExceedTheAllocatedAmount() {
        // One unit at a time: 33, 33, then the last unit refunds the exact balance of 34.
        var l = line("a", qty = 3, allocated = 100)
        val amounts = (1..3).map {
            val amount = RefundCalculator.lineAmount(l, 1)
            l = l.copy(refundedQty = l.refundedQty + 1, refundedAmount = l.refundedAmount + amount)
            amount
        }
        assertEquals(listOf(33L, 33L, 34L), amounts)
        // Two units after one: cumulative floor(100 * 3 / 3) less the 33 already back.
        assertEquals(67L, RefundCalculator.lineAmount(line("a", 3, 100, 1, 33), 2))
        assertThrows(IllegalArgumentException::class.java) { RefundCalculator.lineAmount(line("a", 3, 100, 1, 33), 3) }
        assertThrows(IllegalArgumentException::class.java) { RefundCalculator.lineAmount(line("a", 3, 100), 0) }
    }

    @Test
    fun fullRefundAsksForEveryRemainingUnit() {
        val sale = RefundableSale(
            "s1", "INV1", 0L, "2025-01-01", 500L, SaleStatus.PARTIAL_REFUND,
            listOf(line("a", 2, 200, refundedQty = 2, refundedAmount = 200), line("b", 3, 300, refundedQty = 1, refundedAmount = 100)),
        )
        assertEquals(listOf(RefundLineRequest("b", 2)), RefundCalculator.fullRefund(sale))
    }
}
