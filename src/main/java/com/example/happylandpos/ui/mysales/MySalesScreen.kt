/*
 * The cashier's own sales for one day: day chips (today, yesterday, a picked date within the
 * allowed window), the day's totals when shown, the sales with their lines and a reprint button
 * when reprinting is allowed, the reprint dialog (reason, note, print) and the outcome notice.
 */
package com.example.happylandpos.ui.mysales

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.mysales.MySale
import com.example.happylandpos.domain.mysales.TotalsState
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.ui.common.Formatters
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** My Sales tab of the cashier scaffold. */
@Composable
fun MySalesScreen(viewModel: MySalesViewModel = hiltViewModel()) {
    // The four flows are collected with collectAsStateWithLifecycle, so collection stops while the
    // screen is below STARTED. A null state means no page has arrived yet.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val reprintAllowed by viewModel.reprintAllowed.collectAsStateWithLifecycle()
    val reprint by viewModel.reprint.collectAsStateWithLifecycle()
    val notice by viewModel.notice.collectAsStateWithLifecycle()
    // Whether the date picker is open is kept only in this composable with remember, not in the
    // ViewModel, so it resets to closed when the activity is recreated.
    var picking by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.my_sales_title), style = MaterialTheme.typography.headlineSmall)
        // Copying the delegated state into a local val lets the null check smart-cast s for the
        // rest of the Column.
        val s = state
        if (s == null) {
            // No page yet (or no session with a branch): a spinner until the first one arrives.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            // This leaves only the Column lambda. The picker, reprint and notice dialogs below are
            // still composed, and the picker guards itself with state?.let.
            return@Column
        }
        // The yesterday handler reads s.today when the chips are composed, so it selects the day
        // before the today held in that state.
        DayChips(
            state = s,
            onToday = viewModel::onSelectToday,
            onYesterday = { viewModel.onSelectDate(s.today.minusDays(1)) },
            onPick = { picking = true },
        )
        // totals goes into a local val so the is check can smart-cast it to TotalsState.Shown. Any
        // other TotalsState shows no card.
        val totals = s.totals
        if (totals is TotalsState.Shown) TotalsCard(totals)
        when (val page = s.page) {
            // An allowedDays of exactly 0 gets the today-only wording; every other value gets the
            // general out-of-range text.
            MySalesPageUi.OutOfRange -> Text(
                stringResource(
                    if (s.allowedDays == 0) R.string.my_sales_out_of_range_today_only
                    else R.string.my_sales_out_of_range,
                ),
                color = MaterialTheme.colorScheme.error,
            )
            MySalesPageUi.Empty -> Text(stringResource(R.string.my_sales_empty))
            is MySalesPageUi.Rows -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keys tie each row to its sale id across reloads. LazyColumn rejects duplicate
                // keys, so two sales with the same id in one page would throw.
                items(page.sales, key = { it.id }) { sale ->
                    SaleCard(sale, reprintAllowed, onReprint = { viewModel.onReprint(sale) })
                }
            }
        }
    }

    // picking can stay true while state is null. The dialog then reappears once a state arrives.
    if (picking) {
        state?.let { s ->
            PickDateDialog(
                today = s.today,
                allowedDays = s.allowedDays,
                onPicked = { picking = false; viewModel.onSelectDate(it) },
                onDismiss = { picking = false },
            )
        }
    }

    // The reprint dialog is shown whenever the ViewModel holds one. Every change and the closing
    // of the dialog go through the ViewModel's handlers.
    reprint?.let { dialog ->
        ReprintDialog(
            dialog = dialog,
            onReason = viewModel::onReprintReason,
            onNote = viewModel::onReprintNote,
            onConfirm = viewModel::onReprintConfirm,
            onDismiss = viewModel::onReprintDismiss,
        )
    }

    // An outside tap and the OK button both call onNoticeDismiss, so the notice is only cleared
    // through the ViewModel.
    notice?.let { message ->
        AlertDialog(
            onDismissRequest = viewModel::onNoticeDismiss,
            confirmButton = {
                TextButton(onClick = viewModel::onNoticeDismiss) { Text(stringResource(R.string.my_sales_ok)) }
            },
            text = { Text(message.text()) },
        )
    }
}

@Composable
private fun DayChips(state: MySalesUiState, onToday: () -> Unit, onYesterday: () -> Unit, onPick: () -> Unit) {
    // Today, yesterday and the pick chip all compare against the same yesterday value, so at most
    // one chip is selected.
    val yesterday = state.today.minusDays(1)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        FilterChip(
            selected = state.date == state.today,
            onClick = onToday,
            label = { Text(stringResource(R.string.my_sales_today)) },
        )
        // With a window of 0 days only today can be viewed, so the other choices are not offered.
        if (state.allowedDays > 0) {
            // The yesterday chip sends the day before state.today. It does not check that day
            // against allowedDays.
            FilterChip(
                selected = state.date == yesterday,
                onClick = onYesterday,
                label = { Text(stringResource(R.string.my_sales_yesterday)) },
            )
            // picked is true for any date other than today or yesterday. With today as day 10, a
            // date of day 7 selects this chip and labels it with that short date. A date of day 9
            // selects the yesterday chip instead, and this one keeps the generic label.
            val picked = state.date != state.today && state.date != yesterday
            FilterChip(
                selected = picked,
                onClick = onPick,
                label = {
                    Text(if (picked) Formatters.shortDate(state.date) else stringResource(R.string.my_sales_pick_date))
                },
            )
        } else if (state.allowedDays == 0) {
            // A negative allowedDays matches neither branch, so only the Today chip is shown, with
            // no hint.
            Text(stringResource(R.string.my_sales_only_today), style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun TotalsCard(totals: TotalsState.Shown) {
    // The card shows four rows: sale count, gross, refunded and net. The three amounts are poisha
    // values passed through taka.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            TotalsLine(stringResource(R.string.totals_count_value), Formatters.count(totals.saleCount))
            TotalsLine(stringResource(R.string.totals_amount), taka(totals.grossAmount))
            TotalsLine(stringResource(R.string.totals_refunded), taka(totals.refundedAmount))
            TotalsLine(stringResource(R.string.totals_net), taka(totals.netAmount))
        }
    }
}

@Composable
private fun TotalsLine(label: String, value: String) {
    // SpaceBetween pins the label to the left edge and the value to the right edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value, style = MaterialTheme.typography.titleSmall)
    }
}

@Composable
private fun SaleCard(sale: MySale, reprintAllowed: Boolean, onReprint: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The invoice label and number are joined with a space, in one titleSmall line.
                Text("${stringResource(R.string.my_sales_invoice)} ${sale.invoiceNo}", style = MaterialTheme.typography.titleSmall)
                // The sale time comes from createdAtUtc through Formatters.time.
                Text(Formatters.time(sale.createdAtUtc))
            }
            // Each sale line becomes its own text row of item name, a multiplication sign and the
            // formatted quantity.
            sale.lines.forEach { line ->
                Text("${line.itemName} × ${Formatters.count(line.qty)}", style = MaterialTheme.typography.bodyMedium)
            }
            // reprintAllowed is the same flag for every card, so either all sales offer reprint or
            // none do.
            if (reprintAllowed) {
                TextButton(onClick = onReprint) { Text(stringResource(R.string.mysales_reprint)) }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PickDateDialog(today: LocalDate, allowedDays: Int, onPicked: (LocalDate) -> Unit, onDismiss: () -> Unit) {
    // The window runs from first to today, inclusive at both ends. With today as day 10 and
    // allowedDays 3, first is day 7, so days 7 to 10 can be chosen.
    val first = today.minusDays(allowedDays.toLong())
    // The picker works in UTC midnights; only days inside the allowed window can be chosen.
    val pickerState = rememberDatePickerState(
        initialSelectedDateMillis = today.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        selectableDates = object : SelectableDates {
            // The picker passes a UTC-midnight millisecond value for each day. It is turned back
            // into a UTC date before the comparison.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val day = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
                // A negative allowedDays makes first fall after today, so no day passes this test.
                return !day.isBefore(first) && !day.isAfter(today)
            }
        },
    )
    // Confirming with no selection dismisses the dialog instead of picking a date.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                pickerState.selectedDateMillis?.let {
                    // Decoding in UTC, the same zone used for the initial selection, keeps the
                    // chosen day from shifting with the device's time zone.
                    onPicked(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                } ?: onDismiss()
            }) { Text(stringResource(R.string.my_sales_ok)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    ) {
        DatePicker(state = pickerState)
    }
}

@Composable
private fun ReprintDialog(
    dialog: ReprintDialogState,
    onReason: (ReprintReason) -> Unit,
    onNote: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog only shows the ViewModel's reprint state and forwards each edit. The handlers
    // decide canPrint, busy and error.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.mysales_reprint_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("${stringResource(R.string.mysales_reprint_receipt)} ${dialog.sale.invoiceNo}")
                // There is one row per ReprintReason entry, in declaration order. The whole row is
                // selectable, so tapping the label chooses the reason too.
                ReprintReason.entries.forEach { reason ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(selected = dialog.reason == reason, onClick = { onReason(reason) }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The radio button repeats the row's onReason call, so a tap on the button
                        // itself behaves the same as a tap on the row.
                        RadioButton(selected = dialog.reason == reason, onClick = { onReason(reason) })
                        Text(stringResource(reprintReasonRes(reason)))
                    }
                }
                // The note field is shown for every reason, not just OTHER.
                OutlinedTextField(
                    value = dialog.note,
                    onValueChange = onNote,
                    label = { Text(stringResource(R.string.mysales_reprint_note)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // OTHER needs a note; say so while it is missing.
                if (dialog.reason == ReprintReason.OTHER && !dialog.canPrint && !dialog.busy) {
                    // This hint appears only for OTHER while printing is disabled and nothing is
                    // running.
                    Text(
                        stringResource(R.string.mysales_reprint_note_required),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // An error is shown in the error colour under the note.
                dialog.error?.let { Text(it.text(), color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            Button(onClick = onConfirm, enabled = dialog.canPrint) {
                // While busy, a small spinner replaces the print label inside the button.
                if (dialog.busy) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.mysales_reprint_print))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !dialog.busy) { Text(stringResource(R.string.action_cancel)) }
        },
    )
}

/**
 * The when has no else branch, so a new ReprintReason entry will not compile until it gets a
 * string here.
 */
private fun reprintReasonRes(reason: ReprintReason): Int = when (reason) {
    ReprintReason.CUSTOMER_LOST -> R.string.reprint_why_customer_lost
    ReprintReason.FADED -> R.string.reprint_why_faded
    ReprintReason.PAPER_JAM -> R.string.reprint_why_paper_jam
    ReprintReason.PRINTER_ERROR -> R.string.reprint_why_printer_error
    ReprintReason.OTHER -> R.string.reprint_why_other
}

/**
 * Amounts are held in poisha. Formatters.taka formats the number and money_taka wraps it. The
 * function is composable because it calls stringResource.
 */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))
