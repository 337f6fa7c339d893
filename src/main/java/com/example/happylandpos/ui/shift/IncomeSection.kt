/*
 * Draws the shift's income card and its add-income dialog from three IncomeViewModel state flows:
 * panel for the card, dialog for the popup and done for a result message. The view keeps no state
 * of its own apart from scroll position. Every tap and edit is forwarded to a viewModel callback,
 * and the screen redraws from whatever panel or IncomeDialog value comes back. Money values are
 * Long amounts in poisha, which are formatted with Formatters.taka and placed into the money_taka
 * string.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.happylandpos.R
import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.ui.common.Formatters

/**
 * This is composable only because stringResource must run inside composition. It places the
 * Formatters.taka text into the R.string.money_taka template.
 */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))

@Composable
fun IncomeSection(viewModel: IncomeViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // card does not update while the screen is stopped.
    val panel by viewModel.panel.collectAsStateWithLifecycle()
    val dialog by viewModel.dialog.collectAsStateWithLifecycle()
    val done by viewModel.done.collectAsStateWithLifecycle()

    // Nothing to show until a panel is available.
    val current = panel ?: return
    // Because of the early return above, a null panel hides the dialog as well as the card, even
    // if the dialog state is non-null.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.AttachMoney, contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface)
                Text(
                    stringResource(R.string.income_title),
                    modifier = Modifier.padding(start = 8.dp).weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The header total appears only when it is positive; a zero or negative total
                // leaves just the title.
                if (current.total > 0) {
                    Text(
                        taka(current.total),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
            // Recorded incomes, each with its payment method.
            for (income in current.incomes) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Each row joins the formatted creation time, the source name and the method
                    // label with middle dots. The amount sits on the right and the text takes the
                    // remaining width.
                    Text(
                        "${Formatters.time(income.createdAtUtc)} \u00b7 ${income.sourceName} \u00b7 ${stringResource(methodRes(income.method))}",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(taka(income.amount),
                        style = MaterialTheme.typography.bodyLarge)
                }
            }
            // A non-null done value shows its text in the primary colour under the list. This view
            // never clears it.
            done?.let {
                Text(it.text(), color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyLarge)
            }
            // The button only calls onOpen. The dialog appears once the dialog flow emits a
            // non-null value.
            OutlinedButton(
                onClick = viewModel::onOpen,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            ) { Text(stringResource(R.string.income_button)) }
            // Hint shown only when some income was received in cash.
            if (current.cash > 0) {
                // The hint string receives the formatted cash amount as its argument, for example
                // taka(current.cash).
                Text(
                    stringResource(R.string.income_counts_hint, taka(current.cash)),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // The dialog is composed outside the Card, and a null dialog value removes it.
    dialog?.let { d -> IncomeDialogView(d, viewModel) }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun IncomeDialogView(d: IncomeDialog, viewModel: IncomeViewModel) {
    // onDismissRequest (back press or an outside tap) calls onDismiss regardless of busy. The
    // Cancel button, however, is disabled while busy, and Confirm shows a spinner in place of its
    // label.
    AlertDialog(
        onDismissRequest = viewModel::onDismiss,
        confirmButton = {
            Button(
                onClick = viewModel::onConfirm,
                enabled = viewModel.canConfirm(d),
                modifier = Modifier.heightIn(min = 48.dp),
            ) { if (d.busy) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                else Text(stringResource(R.string.income_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = viewModel::onDismiss, enabled = !d.busy, modifier = Modifier.heightIn(min = 48.dp)) {
                Text(stringResource(R.string.action_cancel))
            }
        },
        icon = { Icon(Icons.Filled.AttachMoney, contentDescription = null) },
        title = { Text(stringResource(R.string.income_title)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // While loading, only a spinner is drawn. return@Column leaves the column lambda
                // early, so the source list, the fields and any error text are all skipped.
                if (d.loading) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp))
                    return@Column
                }
                // When fresh is false, a notice sits above the source chips; the chips themselves
                // are still drawn from d.sources.
                if (!d.fresh) Text(stringResource(R.string.income_offline_list),
                    style = MaterialTheme.typography.bodySmall)
                // With no sources, only the message is drawn and no input fields appear. Whether
                // Confirm is enabled still depends only on canConfirm(d).
                if (d.sources.isEmpty()) {
                    Text(stringResource(R.string.income_no_sources),
                        style = MaterialTheme.typography.bodyLarge)
                    return@Column
                }
                Text(stringResource(R.string.income_pick_source), style = MaterialTheme.typography.labelLarge)
                // FlowRow wraps the source chips onto new lines when they don't fit in one row.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (s in d.sources) {
                        // A chip is selected when its id equals d.sourceId. If sourceId matches no
                        // source, or is unset, no chip is highlighted.
                        FilterChip(
                            selected = d.sourceId == s.id,
                            onClick = { viewModel.onSource(s.id) },
                            enabled = !d.busy,
                            label = { Text(s.name, style = MaterialTheme.typography.titleSmall) },
                            modifier = Modifier.heightIn(min = 48.dp),
                        )
                    }
                }
                // The amount is kept as raw text in d.amount, and onAmount receives every edit.
                // The Number keyboard is only a hint, so parsing and validation belong to the
                // viewModel.
                OutlinedTextField(
                    value = d.amount,
                    onValueChange = viewModel::onAmount,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !d.busy,
                    textStyle = MaterialTheme.typography.titleLarge,
                    label = { Text(stringResource(R.string.income_amount)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                )
                // Payment method chips.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // There is one chip per IncomeMethod entry. Because each has weight(1f), three
                    // methods share the row width in equal thirds.
                    for (m in IncomeMethod.entries) {
                        FilterChip(
                            selected = d.method == m,
                            onClick = { viewModel.onMethod(m) },
                            enabled = !d.busy,
                            label = {
                                Text(stringResource(methodRes(m)), modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center)
                            },
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                        )
                    }
                }
                // The reference field is shown only for non-cash methods. Switching to CASH hides
                // the field, but this view does not clear d.reference.
                if (d.method != IncomeMethod.CASH) {
                    OutlinedTextField(
                        value = d.reference,
                        onValueChange = viewModel::onReference,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !d.busy,
                        label = { Text(stringResource(R.string.sale_reference)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    )
                }
                // The keyboard Done action on the note field runs the same canConfirm(d) check as
                // the Confirm button, so it confirms only in the cases where the button would be
                // enabled.
                OutlinedTextField(
                    value = d.note,
                    onValueChange = viewModel::onNote,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !d.busy,
                    label = { Text(stringResource(R.string.handover_note)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { if (viewModel.canConfirm(d)) viewModel.onConfirm() }),
                )
                // The cash hint appears only for CASH, the case in which the reference field is
                // hidden.
                if (d.method == IncomeMethod.CASH) {
                    Text(stringResource(R.string.income_cash_hint),
                        style = MaterialTheme.typography.bodySmall)
                }
                // An error message, if present, shows last in the error colour. It is skipped
                // entirely while loading or when there are no sources.
                d.error?.let {
                    Text(it.text(), color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium)
                }
            }
        },
    )
}

/**
 * The when covers every IncomeMethod value and has no else branch, so adding an entry stops
 * compilation until it gets a label here. That label also feeds both the chips and the income
 * rows.
 */
private fun methodRes(method: IncomeMethod): Int = when (method) {
    IncomeMethod.CASH -> R.string.pay_cash
    IncomeMethod.BKASH -> R.string.pay_bkash
    IncomeMethod.NAGAD -> R.string.pay_nagad
}
