/*
 * Checks how ShiftCloseInput reads the typed shift-close form. parseCount reads one denomination
 * count. liveTotals and rowAmount give the running totals shown while typing. form and expense
 * turn the typed money into poisha.
 */
package com.example.happylandpos.domain.shift

import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Parsing of the shift-close counting form ([ShiftCloseInput]). */
class ShiftCloseInputTest {

    /**
     * The form parsing reads money through a real ParseMoneyUseCase.
     */
    private val parseMoney = ParseMoneyUseCase()

    @Test
    fun countsAcceptBengaliDigitsAndRejectJunk() {
        // A blank count reads as 0, not as unreadable.
        assertEquals(0, ShiftCloseInput.parseCount("  "))
        // Bengali digits read like ASCII ones, so this is 12.
        assertEquals(12, ShiftCloseInput.parseCount("১২"))
        assertEquals(-12, ShiftCloseInput.parseCount("-১২"))
        assertEquals(0, ShiftCloseInput.parseCount("-0"))
        assertNull(ShiftCloseInput.parseCount("-"))
        assertNull(ShiftCloseInput.parseCount("1.5"))
        // An eight-digit count is rejected.
        assertNull(ShiftCloseInput.parseCount("12345678"))
    }

    @Test
    fun liveTotalsAndRowAmountCountOnlyPositiveValidCounts() {
        val texts = mapOf(100_000L to "3", 50_000L to "-2", 20_000L to "x", 100L to "4")
        // Only 3 × 100 000 and 4 × 100 are counted, giving 7 notes and 300 400. The negative row
        // and the unreadable row add nothing.
        assertEquals(7 to 300_400L, ShiftCloseInput.liveTotals(texts))
        assertEquals(0L, ShiftCloseInput.rowAmount(50_000L, "-2"))
        // The Bengali three gives 3 × 50 000.
        assertEquals(150_000L, ShiftCloseInput.rowAmount(50_000L, "৩"))
    }

    @Test
    fun formMarksNegativeMoneyAndUnreadableMoneyApart() {
        val f = ShiftCloseInput.form("-5", mapOf(100L to "2"), parseMoney, expenseText = "abc", expenseNote = "n")
        // A negative amount comes back as -1. Unreadable text ("abc") comes back as null, so the
        // two cases stay distinct.
        assertEquals(-1L, f.retainedPoisha)
        assertNull(f.expensePoisha)
        // Every denomination gets a key; unset rows read as a deliberate 0.
        assertEquals(Denominations.ALL.toSet(), f.counts.keys)
        assertEquals(2, f.counts[100L])
        assertEquals(0, f.counts[100_000L])
        // Blank retained cash is null (missing), unlike a blank expense, which reads as 0 below.
        assertNull(ShiftCloseInput.form("", emptyMap(), parseMoney).retainedPoisha)
        // 125.50 taka is 12 550 poisha.
        assertEquals(12_550L, ShiftCloseInput.form("125.50", emptyMap(), parseMoney).retainedPoisha)
        assertEquals(0L, ShiftCloseInput.expense(" ", parseMoney))
        assertEquals(-1L, ShiftCloseInput.expense("-3", parseMoney))
    }
}
