/*
 * The state types of the My Sales screen: which day is chosen, the page shown for it, the reprint
 * dialog, and the screen state that carries them.
 */
package com.example.happylandpos.ui.mysales

import com.example.happylandpos.domain.mysales.MySale
import com.example.happylandpos.domain.mysales.TotalsState
import com.example.happylandpos.domain.sales.ReprintPolicy
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.ui.common.UiMessage
import java.time.LocalDate

/** The chosen day: [Today] follows the date provider, [On] stays on one date. */
sealed interface DateSelection {
    data object Today : DateSelection

    data class On(val date: LocalDate) : DateSelection
}

/** What the list part of the screen shows for the chosen day. */
sealed interface MySalesPageUi {
    /** The day lies outside the user's history window. */
    data object OutOfRange : MySalesPageUi

    /** The day is allowed but has no sales. */
    data object Empty : MySalesPageUi

    data class Rows(val sales: List<MySale>) : MySalesPageUi
}

/** One day of my sales: the day shown, today, the days back allowed, the list and the totals. */
data class MySalesUiState(
    val date: LocalDate,
    val today: LocalDate,
    val allowedDays: Int,
    val page: MySalesPageUi,
    val totals: TotalsState,
)

/** The open reprint dialog for [sale]. */
data class ReprintDialogState(
    val sale: MySale,
    val reason: ReprintReason? = null,
    val note: String = "",
    val busy: Boolean = false,
    val error: UiMessage? = null,
) {
    /** A reason is chosen, its note passes ReprintPolicy, and no print runs. */
    val canPrint: Boolean
        get() = reason != null && !busy && ReprintPolicy.note(reason, note).isSuccess
}
