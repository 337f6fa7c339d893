/*
 * Renders the shift cash summary for one date on the admin screen. The section asks the view model
 * to load the date, then redraws from its collected state: a progress bar while loading, a line
 * naming the data source, one card per shift row and a card with the day totals. ShiftRowCard
 * groups each row's figures, Line draws one label and value pair, and Gap turns a signed poisha
 * amount into over, short or matched text with a colour. Every amount is formatted through taka.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.report.ShiftDayRow
import com.example.happylandpos.ui.common.Formatters
import java.time.LocalDate

/**
 * The Shift Summary block: one card per shift row of the day, with the
 * opening check, cash figures and end-of-day drawer count side by side,
 * and the day totals at the bottom.
 */
@Composable
fun ShiftSummarySection(
    date: LocalDate,
    viewModel: ShiftSummaryViewModel = hiltViewModel()
) {
    // Keyed on date, so a new date cancels the running load and starts another; recomposing with
    // the same date does not reload.
    LaunchedEffect(date) { viewModel.load(date) }

    // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not keep
    // redrawing.
    val ui by viewModel.state.collectAsStateWithLifecycle()

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(id = R.string.ss_title), style = MaterialTheme.typography.titleMedium)

        // Loading and summary are checked separately, so an earlier summary stays on screen under
        // the progress bar while a reload runs.
        if (ui.loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // This returns only from the Column lambda: the title and any progress bar stay, and
        // nothing below them is drawn until a summary exists.
        val summary = ui.summary ?: return@Column

        Text(
            stringResource(
                id = if (summary.fromServer) R.string.ss_from_server else R.string.ss_offline
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = if (summary.fromServer) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.error
            }
        )

        // An empty day shows only the none text and skips the totals card.
        if (summary.rows.isEmpty()) {
            Text(stringResource(id = R.string.ss_none))
            return@Column
        }

        summary.rows.forEach { row -> ShiftRowCard(row) }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Line(stringResource(id = R.string.ss_day_net), taka(summary.totalNetCashSales), bold = true)
                // No matchedText is passed, so a zero day difference shows as a zero amount rather
                // than the matched wording used for the opening gap.
                Gap(stringResource(id = R.string.ss_day_difference), summary.totalDifference)
            }
        }
    }
}

/**
 * Lays out one ShiftDayRow in four groups separated by dividers: the opening check, the cash
 * figures, the kept or deposited cash, and the end-of-day count.
 */
@Composable
private fun ShiftRowCard(row: ShiftDayRow) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // Header: who, and shift state.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    row.userName,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // A closed shift uses the tertiary colour, the same colour Gap uses for a settled
                // or over amount.
                Text(
                    stringResource(
                        id = if (row.closed) R.string.ss_closed else R.string.ss_open
                    ),
                    color = if (row.closed) {
                        MaterialTheme.colorScheme.tertiary
                    } else {
                        MaterialTheme.colorScheme.secondary
                    }
                )
            }

            // 1. Opening check.
            Line(stringResource(id = R.string.ss_yesterday), taka(row.previousRetained))
            Line(stringResource(id = R.string.ss_opening), taka(row.openingCash))
            // matchedText is passed here, so an opening gap of zero reads as matched instead of an
            // amount.
            Gap(
                stringResource(id = R.string.ss_opening_gap),
                row.openingDifference,
                matchedText = stringResource(id = R.string.ss_matched)
            )

            HorizontalDivider()

            // 2. Cash reality.
            Line(stringResource(id = R.string.ss_all_sales), taka(row.allSales))
            Line(stringResource(id = R.string.ss_cash_sales), taka(row.cashSales))
            Line(stringResource(id = R.string.ss_refunds), "- ${taka(row.cashRefunds)}")
            Line(stringResource(id = R.string.ss_net), taka(row.netCashSales), bold = true)

            HorizontalDivider()

            // 3. Day shift — what stayed, or what was handed in.
            Line(
                stringResource(id = R.string.ss_kept),
                row.retainedCash?.let { taka(it) } ?: "-"
            )
            // A null retained or deposit amount shows as a plain dash instead of a formatted zero.
            Line(
                stringResource(id = R.string.ss_deposit),
                row.depositCash?.let { taka(it) } ?: "-"
            )

            // 4. End of day — only a closed shift gives a drawer figure to compare.
            Line(
                stringResource(id = R.string.ss_expense),
                taka(row.expense) + (row.expenseNote?.let { " ($it)" }.orEmpty())
            )
            Line(stringResource(id = R.string.ss_expected), taka(row.expected))

            // Reading the value once into a local lets the null check smart-cast it to Long for
            // Gap.
            val diff = row.variance
            if (diff != null) {
                Gap(stringResource(id = R.string.ss_difference), diff)
            } else {
                Text(
                    stringResource(id = R.string.ss_not_closed),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The label takes all the width left after the value, so values line up at the right edge. Bold
 * applies to both texts, and a null weight keeps the inherited style.
 */
@Composable
private fun Line(label: String, value: String, bold: Boolean = false, valueColor: Color = Color.Unspecified) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            fontWeight = if (bold) FontWeight.Bold else null,
            modifier = Modifier.weight(1f)
        )
        Text(
            value,
            fontWeight = if (bold) FontWeight.Bold else null,
            color = valueColor
        )
    }
}

/**
 * A held-back difference. Zero shows the "matched" text when one is given,
 * not an over/short claim; a shortfall is shown in the error colour, zero and
 * an overage share the settled colour.
 */
@Composable
private fun Gap(label: String, poisha: Long, matchedText: String? = null) {
    // For example, -1500 gives the short text built from taka(1500) in the error colour. Zero
    // gives matchedText if there is one, otherwise taka(0).
    val (text, color) = when {
        poisha == 0L -> (matchedText ?: taka(0L)) to MaterialTheme.colorScheme.tertiary
        // The amount is negated so the text shows a positive figure; the short wording carries the
        // sign.
        poisha < 0L -> stringResource(id = R.string.ss_short, taka(-poisha)) to MaterialTheme.colorScheme.error
        else -> stringResource(id = R.string.ss_over, taka(poisha)) to MaterialTheme.colorScheme.tertiary
    }
    Line(label, text, bold = true, valueColor = color)
}

/**
 * Adds the ৳ sign and a space before the Formatters output.
 */
private fun taka(poisha: Long): String = "৳ ${Formatters.taka(poisha)}"
