/*
 * Checks ShiftCloseValidator.validate. A valid form comes back cleaned, and an invalid one comes
 * back with the first error found. Retained cash is checked first, then the denomination counts,
 * then the expense. Each field gets a missing check, a negative check and an upper-limit check.
 */
package com.example.happylandpos.domain.shift

import com.example.happylandpos.domain.shift.ShiftCloseValidator.Result
import org.junit.Assert.assertEquals
import org.junit.Test

/** Completeness, limits and check order of [ShiftCloseValidator]. */
class ShiftCloseValidatorTest {

    /**
     * Every known denomination is counted as 0, which is the smallest complete count.
     */
    private val allZero: Map<Long, Int?> = Denominations.ALL.associateWith { 0 }

    /**
     * With its defaults, this builds a form that validates.
     */
    private fun form(
        retained: Long? = 0,
        counts: Map<Long, Int?> = allZero,
        expense: Long? = 0,
        note: String = "",
    ) = ShiftCloseForm(retained, counts, expense, note)

    /**
     * Casting to Invalid makes the test fail if the form unexpectedly validates.
     */
    private fun error(f: ShiftCloseForm) = (ShiftCloseValidator.validate(f) as Result.Invalid).error

    @Test
    fun validFormKeepsOnlyPositiveRowsAndTrimsTheNote() {
        // 1 000 000 notes of 100 is at the count limit and is accepted.
        val counts = allZero + mapOf(50_000L to 2, 100L to 1_000_000)
        // The note starts with spaces and runs past 300 characters, to test trimming and capping
        // together.
        val valid = ShiftCloseValidator.validate(form(retained = 500, counts = counts, expense = 20, note = "  tea " + "x".repeat(300)))
        val f = (valid as Result.Valid).form
        // Zero rows are dropped, and the two counted rows come out in this order.
        assertEquals(listOf(NoteCount(50_000, 2), NoteCount(100, 1_000_000)), f.rows)
        assertEquals(500L, f.retainedPoisha)
        assertEquals(20L, f.expensePoisha)
        // The note is trimmed first and then cut to 200 characters, so it starts with tea and a
        // space.
        assertEquals(200, f.expenseNote.length)
        assertEquals("tea x", f.expenseNote.take(5))
    }

    @Test
    fun eachFieldReportsItsError() {
        assertEquals(ShiftCloseError.RETAINED_MISSING, error(form(retained = null)))
        assertEquals(ShiftCloseError.NEGATIVE, error(form(retained = -1)))
        // One poisha over the retained limit.
        assertEquals(ShiftCloseError.TOO_LARGE, error(form(retained = ShiftCloseValidator.MAX_RETAINED + 1)))
        // Untouched (null) and absent denominations are incomplete, and so is a stray key.
        assertEquals(ShiftCloseError.INCOMPLETE, error(form(counts = allZero + (100L to null))))
        assertEquals(ShiftCloseError.INCOMPLETE, error(form(counts = allZero - 100L)))
        // A key for 300, which is not a known denomination, makes the counts incomplete.
        assertEquals(ShiftCloseError.INCOMPLETE, error(form(counts = allZero + (300L to 1))))
        assertEquals(ShiftCloseError.NEGATIVE, error(form(counts = allZero + (100L to -1))))
        // One note over the 1 000 000 count limit.
        assertEquals(ShiftCloseError.TOO_LARGE, error(form(counts = allZero + (100L to 1_000_001))))
        assertEquals(ShiftCloseError.EXPENSE_INVALID, error(form(expense = null)))
        assertEquals(ShiftCloseError.NEGATIVE, error(form(expense = -1)))
        // The expense is capped by the same MAX_RETAINED limit as retained cash.
        assertEquals(ShiftCloseError.TOO_LARGE, error(form(expense = ShiftCloseValidator.MAX_RETAINED + 1)))
    }

    @Test
    fun firstFailureWinsInFieldOrder() {
        // Bad retained, counts and expense together: the retained error is reported.
        assertEquals(ShiftCloseError.RETAINED_MISSING, error(form(retained = null, counts = emptyMap(), expense = null)))
        // Bad counts and a bad expense: the count error is reported.
        assertEquals(ShiftCloseError.INCOMPLETE, error(form(counts = emptyMap(), expense = null)))
    }
}
