/*
 * Checks three parts of IncomeRules. canTake decides which roles may record other income. check
 * returns the first broken entry rule. forPeriod gives the monthly period that a source's income
 * belongs to.
 */
package com.example.happylandpos.domain.shift

import com.example.happylandpos.domain.model.UserRole
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Who may take other income, entry checks and the monthly period of [IncomeRules]. */
class IncomeRulesTest {

    /**
     * A source whose period is MONTHLY, used by every check below.
     */
    private val rent = IncomeSource("s1", "Stall rent", "RENT", "MONTHLY")

    @Test
    fun onlyCashiersNeedThePermission() {
        // A cashier needs the flag, while a branch manager passes without it.
        assertFalse(IncomeRules.canTake(UserRole.CASHIER, false))
        assertTrue(IncomeRules.canTake(UserRole.CASHIER, true))
        assertTrue(IncomeRules.canTake(UserRole.BRANCH_MANAGER, false))
    }

    @Test
    fun checkReportsTheFirstBrokenRule() {
        // The reference text fits at 60 characters once its padding is dropped, and the note fits
        // at 200.
        assertNull(IncomeRules.check(rent, 1, " " + "r".repeat(60) + " ", "n".repeat(200)))
        // A missing source is reported before the zero amount.
        assertEquals(IncomeError.SOURCE_REQUIRED, IncomeRules.check(null, 0, null, null))
        assertEquals(IncomeError.AMOUNT_INVALID, IncomeRules.check(rent, 0, null, null))
        assertEquals(IncomeError.AMOUNT_INVALID, IncomeRules.check(rent, IncomeRules.MAX_AMOUNT + 1, null, null))
        assertEquals(IncomeError.TEXT_TOO_LONG, IncomeRules.check(rent, 100, "r".repeat(61), null))
        assertEquals(IncomeError.TEXT_TOO_LONG, IncomeRules.check(rent, 100, null, "n".repeat(201)))
    }

    @Test
    fun monthlySourcesGetTheMonthOfTheBusinessDate() {
        // The year and month of the business date.
        assertEquals("2025-03", IncomeRules.forPeriod(rent, "2025-03-10"))
        // A source with no period gets no period key.
        assertNull(IncomeRules.forPeriod(rent.copy(period = null), "2025-03-10"))
    }
}
