/*
 * Builds a ShiftDayRow from stored counts, reading a missing previous retained amount or expense
 * as zero. It derives net cash sales, expected drawer cash and the opening difference against the
 * previous retained amount. Variance is filled in only for closed shifts.
 */
package com.example.happylandpos.domain.report

/**
 * Assembles one [ShiftDayRow] from raw counters, deriving the columns that are
 * computed rather than stored.
 *
 * expected = opening + cash sales − cash refunds − expense.
 */
object ShiftDayMath {
    fun row(
        shiftId: String,
        userName: String,
        role: String?,
        closed: Boolean,
        previousRetained: Long?,
        openingCash: Long,
        allSales: Long,
        cashSales: Long,
        cashRefunds: Long,
        retainedCash: Long?,
        depositCash: Long?,
        expense: Long?,
        expenseNote: String? = null,
    ): ShiftDayRow {
        val previous = previousRetained ?: 0L
        val netCashSales = cashSales - cashRefunds
        val cashExpense = expense ?: 0L
        // Opening 5000, cash sales 12000, refunds 1000 and expense 500 give expected 15500.
        val expected = openingCash + netCashSales - cashExpense

        // A still-open shift has no closing counts yet, so the variance columns
        // are blank there rather than a misleading "-expected".
        val retainedCol = if (closed) retainedCash ?: 0L else null
        // On a closed shift, missing counts become 0, so both non-null assertions in the variance
        // step hold.
        val depositCol = if (closed) depositCash ?: 0L else null

        // Variance is retained plus deposit minus expected: 3000 + 12000 against 15500 gives -500.
        return ShiftDayRow(
            shiftId = shiftId,
            userName = userName,
            role = role,
            closed = closed,
            previousRetained = previous,
            openingCash = openingCash,
            openingDifference = openingCash - previous,
            allSales = allSales,
            cashSales = cashSales,
            cashRefunds = cashRefunds,
            netCashSales = netCashSales,
            retainedCash = retainedCol,
            depositCash = depositCol,
            expense = cashExpense,
            expected = expected,
            variance = if (closed) (retainedCol!! + depositCol!!) - expected else null,
            expenseNote = expenseNote,
        )
    }
}
