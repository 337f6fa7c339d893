/*
 * Checks the derived columns that ShiftDayMath.row builds for one shift-day report row. A closed
 * shift gets expected cash, variance and opening difference. An open shift keeps expected cash but
 * leaves the closing columns blank.
 */
package com.example.happylandpos.domain.report

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Derived columns of [ShiftDayMath.row] for closed and open shifts. */
class ShiftDayMathTest {

    /**
     * Holds opening cash 5 000, cash sales 12 000 and cash refunds 1 000 fixed. Each case varies
     * only the closed flag, the counted cash, the previous retained cash and the expense.
     */
    private fun row(closed: Boolean, retained: Long?, deposit: Long?, previous: Long?, expense: Long?) =
        ShiftDayMath.row(
            shiftId = "s1", userName = "Ana", role = "CASHIER", closed = closed,
            previousRetained = previous, openingCash = 5_000, allSales = 20_000,
            cashSales = 12_000, cashRefunds = 1_000, retainedCash = retained, depositCash = deposit,
            expense = expense,
        )

    @Test
    fun closedShiftGetsExpectedCashAndVariance() {
        // Cash sales 12 000 minus refunds 1 000 gives net cash 11 000.
        val r = row(closed = true, retained = 3_000, deposit = 12_000, previous = 4_000, expense = 500)
        assertEquals(11_000L, r.netCashSales)
        // Opening 5 000 plus net 11 000 minus expense 500 gives 15 500.
        assertEquals(15_500L, r.expected)
        // Retained 3 000 plus deposit 12 000 is 15 000, which is 500 short of 15 500.
        assertEquals(-500L, r.variance)
        // Opening 5 000 minus previous retained 4 000.
        assertEquals(1_000L, r.openingDifference)
        // Missing counts on a closed shift read as zero.
        val empty = row(closed = true, retained = null, deposit = null, previous = null, expense = null)
        assertEquals(0L, empty.retainedCash)
        // Nothing is counted against an expected 16 000 (5 000 + 11 000 with no expense).
        assertEquals(-16_000L, empty.variance)
        assertEquals(5_000L, empty.openingDifference)
    }

    @Test
    fun openShiftLeavesClosingColumnsBlank() {
        val r = row(closed = false, retained = 3_000, deposit = 12_000, previous = 5_000, expense = null)
        assertNull(r.retainedCash)
        assertNull(r.depositCash)
        assertNull(r.variance)
        // A null expense counts as zero here too: 5 000 + 11 000.
        assertEquals(16_000L, r.expected)
    }
}
