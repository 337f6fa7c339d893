/*
 * The values of closing a shift: the banknote denominations the drawer is counted in, one counted
 * row, the raw form and its validated form, the validator's errors, the printed closing slip and
 * the expected-against-counted cash summary. Money is in poisha throughout.
 */
package com.example.happylandpos.domain.shift

/** Banknote denominations counted at shift close, largest first (poisha). */
object Denominations {
    val ALL: List<Long> = listOf(
        100_000L, 50_000L, 20_000L, 10_000L, 5_000L, 2_000L, 1_000L, 500L, 200L, 100L,
    )
}

/** [count] notes of [denomination] poisha. */
data class NoteCount(
    val denomination: Long,
    val count: Int,
) {
    val amount: Long get() = denomination * count
}

/**
 * The shift-close form as parsed from text. A null value means the field is empty or unreadable;
 * -1 marks a negative entry (see [ShiftCloseInput]).
 */
data class ShiftCloseForm(
    val retainedPoisha: Long?,
    val counts: Map<Long, Int?>,
    val expensePoisha: Long?,
    val expenseNote: String,
)

/** A form that passed [ShiftCloseValidator]: only positive note rows, trimmed note. */
data class ValidCloseForm(
    val retainedPoisha: Long,
    val rows: List<NoteCount>,
    val expensePoisha: Long,
    val expenseNote: String,
)

/** Why a shift-close form was refused. */
enum class ShiftCloseError {
    RETAINED_MISSING,
    NEGATIVE,
    TOO_LARGE,
    INCOMPLETE,
    EXPENSE_INVALID,
}

/** What the shift-close slip prints, rebuilt from the stored closed shift. */
data class ShiftCloseSlip(
    val shiftId: String,
    val tenantName: String,
    val branchName: String,
    val branchAddress: String?,
    val branchPhone: String?,
    val cashierId: String,
    val userName: String,
    val businessDate: String,
    val closedAtUtc: Long,
    val openingCash: Long,
    val retainedCash: Long,
    val depositCash: Long,
    val notes: List<NoteCount>,
    val handoverCash: Long,
)

/**
 * Expected against counted cash of a shift.
 *
 * totalIn = opening + cash sales − cash refunds + cash income; expected = totalIn − expense;
 * difference = counted + handed over − expected (negative = short).
 */
data class ShiftCashSummary(
    val openingCash: Long,
    val cashSales: Long,
    val cashRefunds: Long,
    val expense: Long,
    val counted: Long,
    val handover: Long,
    val income: Long,
) {
    val totalIn: Long get() = openingCash + cashSales - cashRefunds + income
    val expected: Long get() = totalIn - expense
    val difference: Long get() = counted + handover - expected
}
