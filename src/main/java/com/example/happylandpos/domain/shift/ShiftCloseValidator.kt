/*
 * Turns a raw shift-close form into normalized values by checking, in order, the retained carry,
 * each canonical denomination's count, any stray count keys, and the expense. Each check returns
 * at once, so the first failure is the only one reported. No state is kept between calls.
 */
package com.example.happylandpos.domain.shift

/**
 * Pure validator for shift-close entry.
 *
 * Complete = every denomination is present EXPLICITLY, with count >= 0. Zero is a
 * deliberate real entry, NOT "untouched". A null count means untouched ->
 * incomplete/blocked.
 * Each entry reports the FIRST violation in fixed priority order for a
 * deterministic, testable outcome; a valid form yields normalized ValidCloseForm
 * values.
 */
object ShiftCloseValidator {

  /** Ceiling on counted notes of ONE denomination. */
  const val MAX_NOTES_PER_ROW = 1_000_000

  /** Ceiling on the counted retained carry and the expense (poisha). */
  const val MAX_RETAINED = 99_999_999_999L

  /** Maximum length of the trimmed expense note. */
  const val MAX_NOTE = 200

  sealed interface Result {
    data class Valid(val form: ValidCloseForm) : Result
    data class Invalid(val error: ShiftCloseError) : Result
  }

  fun validate(form: ShiftCloseForm): Result {
    val retained = form.retainedPoisha ?: return Result.Invalid(ShiftCloseError.RETAINED_MISSING)
    if (retained < 0) return Result.Invalid(ShiftCloseError.NEGATIVE)
    if (retained > MAX_RETAINED) return Result.Invalid(ShiftCloseError.TOO_LARGE)

    // Completeness: every denom explicitly present with count >= 0
    // (null = untouched -> incomplete; 0 = deliberate zero, accepted).
    val rows = ArrayList<NoteCount>()
    for (d in Denominations.ALL) {
      // An absent key fails here. A key that is present but maps to null fails on the next line.
      if (!form.counts.containsKey(d)) return Result.Invalid(ShiftCloseError.INCOMPLETE)
      val c = form.counts[d] ?: return Result.Invalid(ShiftCloseError.INCOMPLETE)
      if (c < 0) return Result.Invalid(ShiftCloseError.NEGATIVE)
      // A count of exactly 1_000_000 is accepted, while 1_000_001 gives TOO_LARGE.
      if (c > MAX_NOTES_PER_ROW) return Result.Invalid(ShiftCloseError.TOO_LARGE)
      // Only positive counts become rows.
      if (c > 0) rows += NoteCount(d, c)
    }
    // A count key that is not a canonical denomination is malformed input.
    if (form.counts.keys.any { it !in Denominations.ALL }) {
      // Stray keys share the INCOMPLETE code with missing denominations, so callers cannot tell
      // the two apart.
      return Result.Invalid(ShiftCloseError.INCOMPLETE)
    }

    // Because the expense is checked after the counts, a form with both bad counts and a bad
    // expense reports the count error.
    val expense = form.expensePoisha ?: return Result.Invalid(ShiftCloseError.EXPENSE_INVALID)
    if (expense < 0) return Result.Invalid(ShiftCloseError.NEGATIVE)
    if (expense > MAX_RETAINED) return Result.Invalid(ShiftCloseError.TOO_LARGE)

    // The note is trimmed before truncation, so surrounding spaces never use up the 200-character
    // limit.
    return Result.Valid(
      ValidCloseForm(
        retainedPoisha = retained,
        rows = rows,
        expensePoisha = expense,
        expenseNote = form.expenseNote.trim().take(MAX_NOTE),
      ),
    )
  }
}
