/*
 * The admin's refund report: one business day at a time with previous/next, the day's gross,
 * refunds and net, then each refund with its invoice, cashier, reason and approver.
 */
package com.example.happylandpos.ui.refund

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.refund.RefundReasonText
import com.example.happylandpos.domain.report.RefundRow
import com.example.happylandpos.ui.common.BackTitle
import com.example.happylandpos.ui.common.Formatters

/**
 * Draws the refund report held by RefundReportViewModel as one lazy list. The list has a back
 * title and a bar to step one day back or forward. Below it comes a spinner while a day loads, or
 * a totals card with one card per refund, or a none-found line when no report came back. Money is
 * held in poisha, and this helper turns it into a taka string. Each refund's stored reason is
 * split into an optional reason code and a note, and the two are joined into one readable line.
 */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))

@Composable
fun RefundReportScreen(onBack: () -> Unit, viewModel: RefundReportViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Copied into a local val because state is a delegated property, which cannot be smart-cast.
    // The null check further down smart-casts this local instead.
    val report = state.report

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { BackTitle(title = stringResource(R.string.refund_report_title), onBack = onBack) }
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = viewModel::onPrev) { Text(stringResource(R.string.refund_report_prev)) }
                Text(
                    Formatters.shortDate(state.date),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Next is disabled once the shown date reaches today. onNext in the view model
                // checks next <= today() again, so a tap on a stale frame still cannot go past
                // today.
                TextButton(onClick = viewModel::onNext, enabled = state.date < state.today) {
                    Text(stringResource(R.string.refund_report_next))
                }
            }
        }
        // There are three cases. While loading, only the spinner shows. A loaded report shows the
        // totals and the rows. A finished load with a null report shows the same none text as an
        // empty day.
        if (state.loading) {
            item { CircularProgressIndicator() }
        } else if (report != null) {
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Total(R.string.refund_report_gross, taka(report.gross))
                        // The refunds total gets a minus sign and a space in front of its
                        // formatted amount. Net is taken from the report as is and is not worked
                        // out here.
                        Total(R.string.refund_report_refunds, "- ${taka(report.refunds)}")
                        Total(R.string.refund_report_net, taka(report.net), bold = true)
                    }
                }
            }
            // An empty day still shows the totals card, followed by the none line. The items call
            // below then adds nothing, because the list is empty.
            if (report.rows.isEmpty()) {
                item { Text(stringResource(R.string.refund_report_none), style = MaterialTheme.typography.bodyLarge) }
            }
            // Rows are keyed by refundNo. Compose throws when two items share a key, so refund
            // numbers must be unique within the day's rows.
            items(report.rows, key = { it.refundNo }) { row -> RefundRowCard(row) }
        } else {
            item { Text(stringResource(R.string.refund_report_none), style = MaterialTheme.typography.bodyLarge) }
        }
    }
}

@Composable
private fun Total(labelRes: Int, amount: String, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // Only the bold row asks for SemiBold. A null weight leaves each Text at its default
        // weight.
        val weight = if (bold) FontWeight.SemiBold else null
        Text(stringResource(labelRes), fontWeight = weight)
        Text(amount, fontWeight = weight)
    }
}

/** One refund: number and amount, invoice, time and cashier, the decoded reason, the approver. */
@Composable
private fun RefundRowCard(row: RefundRow) {
    // reason is null when no reason code is stored. note is the free text, which the code below
    // treats as possibly empty.
    val (reason, note) = RefundReasonText.decode(row.reason)
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("${stringResource(R.string.refund_report_row)} ${row.refundNo}", style = MaterialTheme.typography.titleMedium)
                Text(taka(row.amount), style = MaterialTheme.typography.titleMedium)
            }
            // The invoice number, the local time of the refund and the cashier's name, joined by
            // middle dots.
            Text(
                "${row.invoiceNo} · ${Formatters.time(row.createdAtUtc)} · ${row.userName}",
                style = MaterialTheme.typography.bodySmall,
            )
            // A stored reason code shows its label, followed by the note when there is one.
            val reasonText = if (reason == null) note else listOf(stringResource(reasonRes(reason)), note)
                .filter { it.isNotEmpty() }.joinToString(": ")
            // A code with an empty note shows only its label. A code with a note shows the label,
            // a colon, then the note. A row with neither gets no reason line.
            if (reasonText.isNotEmpty()) Text(reasonText, style = MaterialTheme.typography.bodyMedium)
            // The approver line is drawn only when approvedBy is set.
            row.approvedBy?.let {
                Text("${stringResource(R.string.refund_report_approved)}: $it", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
