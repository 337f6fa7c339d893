/*
 * Draws the shift's cash-handover card and its dialog from three HandoverViewModel state flows:
 * panel for the card, dialog for the popup and done for a result message. Every tap and edit is
 * forwarded to a viewModel callback. Money values are poisha, shown through money_taka.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.Formatters

@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))

/** The handover card; nothing is drawn while the panel is null. */
@Composable
fun HandoverSection(viewModel: HandoverViewModel) {
    // Each flow is collected with the lifecycle, so collection stops while the screen is below the
    // started state and resumes with the latest value.
    val panel by viewModel.panel.collectAsStateWithLifecycle()
    val dialog by viewModel.dialog.collectAsStateWithLifecycle()
    val done by viewModel.done.collectAsStateWithLifecycle()

    // The early return also skips the dialog call at the bottom, so an open dialog is not shown
    // while the panel is null.
    val current = panel ?: return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The title takes the leftover width through weight, which pushes the total to the
            // right edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.handover_title),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The total is the sum of the shift's handover amounts. For example, handovers of
                // 50000 and 25000 poisha show 75000 poisha here, while a shift with no handovers
                // shows no figure at all.
                if (current.total > 0) {
                    Text(taka(current.total), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                }
            }
            // Handovers of this shift: time and collector, amount on the right.
            for (h in current.handovers) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Shows the handover's time and its collector's name, joined by a middle dot.
                    // The weight keeps the amount in the next Text at the right edge.
                    Text(
                        "${Formatters.time(h.createdAtUtc)} \u00b7 ${h.collectorName}",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(taka(h.amount), style = MaterialTheme.typography.bodyLarge)
                }
            }
            // The done message is set only after a successful confirm and is cleared again by
            // onOpen, so it describes the latest handover until the dialog is opened again.
            done?.let {
                Text(it.text(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge)
            }
            // onOpen always starts a fresh HandoverDialog, so the collector, amount, note and
            // password from an earlier dialog are not carried over.
            OutlinedButton(
                onClick = viewModel::onOpen,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            ) { Text(stringResource(R.string.handover_button)) }
            // Like the total, this hint appears only once some cash has been handed over in the
            // shift.
            if (current.total > 0) {
                Text(stringResource(R.string.handover_counts_hint), style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    // The dialog gets the current panel so its chips list the same collectors the card was built
    // from.
    dialog?.let { d -> HandoverDialogView(d, current, viewModel) }
}

/**
 * The opt-in is needed for FlowRow, which the collector chips use.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HandoverDialogView(d: HandoverDialog, panel: HandoverPanel, viewModel: HandoverViewModel) {
    // onDismiss keeps the dialog only while it is busy, so tapping outside or pressing back during
    // a running handover does nothing.
    AlertDialog(
        onDismissRequest = viewModel::onDismiss,
        confirmButton = {
            Button(
                onClick = viewModel::onConfirm,
                enabled = viewModel.canConfirm(d),
                modifier = Modifier.heightIn(min = 48.dp),
            ) {
                // While busy, a spinner replaces the label. The button is disabled then anyway,
                // because canConfirm is false whenever busy is set, and also until a collector, a
                // non-blank amount and a non-empty password are all present.
                if (d.busy) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                else Text(stringResource(R.string.handover_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = viewModel::onDismiss, enabled = !d.busy, modifier = Modifier.heightIn(min = 48.dp)) {
                // The disabled state matches onDismiss, which ignores dismissal while a handover
                // is running.
                Text(stringResource(R.string.action_cancel))
            }
        },
        icon = { Icon(Icons.Filled.Person, contentDescription = null) },
        title = { Text(stringResource(R.string.handover_dialog_title)) },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Without collectors there is nobody to confirm, so no fields are drawn.
                if (panel.collectors.isEmpty()) {
                    Text(stringResource(R.string.handover_no_collector), style = MaterialTheme.typography.bodyLarge)
                    // return@Column leaves only the Column's content, so the dialog's buttons are
                    // still drawn. Confirm stays disabled because, with no chip to tap,
                    // collectorId remains null.
                    return@Column
                }
                Text(stringResource(R.string.handover_pick_collector), style = MaterialTheme.typography.labelLarge)
                // FlowRow wraps the chips onto further lines when they do not fit across the
                // dialog.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (c in panel.collectors) {
                        // A chip is selected when its id matches the dialog's collectorId. Tapping
                        // it stores that id and clears any shown error, so exactly one collector
                        // is selected at a time.
                        FilterChip(
                            selected = d.collectorId == c.id,
                            onClick = { viewModel.onCollector(c.id) },
                            enabled = !d.busy,
                            label = { Text(c.name, style = MaterialTheme.typography.titleSmall) },
                            modifier = Modifier.heightIn(min = 48.dp),
                        )
                    }
                }
                // The amount is kept as raw text and parsed only on confirm. The decimal keyboard
                // does not limit what can be typed, and text that fails to parse is sent as 0,
                // which comes back as an invalid-amount error.
                OutlinedTextField(
                    value = d.amount,
                    onValueChange = viewModel::onAmount,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !d.busy,
                    textStyle = MaterialTheme.typography.titleLarge,
                    label = { Text(stringResource(R.string.handover_amount)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                )
                // The note length is checked by the use case, not here: an over-long note comes
                // back as NOTE_TOO_LONG and shows the note error below.
                OutlinedTextField(
                    value = d.note,
                    onValueChange = viewModel::onNote,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !d.busy,
                    label = { Text(stringResource(R.string.handover_note)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                )
                // The collector types their own password on this device.
                OutlinedTextField(
                    value = d.password,
                    onValueChange = viewModel::onPassword,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !d.busy,
                    label = { Text(stringResource(R.string.handover_password)) },
                    supportingText = { Text(stringResource(R.string.handover_password_hint)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                )
                // The error comes from the last failed confirm. Every field or chip change sets it
                // back to null, so it disappears as soon as the cashier edits anything.
                d.error?.let {
                    Text(it.text(), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
            }
        },
    )
}
