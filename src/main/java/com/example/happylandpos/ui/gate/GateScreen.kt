/*
 * The entrance check screen: a large scan button that takes a photo of the receipt's QR code, a
 * field to type the invoice number with its check button, the verdict on the last ticket with the
 * invoice and ticket it used, and the day's entry count. The view model does the checking.
 */
package com.example.happylandpos.ui.gate

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoorFront
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.BackArrow

/**
 * Renders GateViewModel's state and sends every input to it; onBack is called only from the top
 * bar's back arrow. The scan button and the check button are both disabled while state.busy, and
 * the view model's checkin also ignores calls made while busy, so a tap during a server call
 * starts no second check.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GateScreen(
    onBack: () -> Unit,
    viewModel: GateViewModel = hiltViewModel(),
) {
    // Each new GateUiState from the view model recomposes the screen, and collection pauses while
    // the screen's lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The camera app returns a small preview bitmap, or null when cancelled.
    val scan = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { photo ->
        viewModel.onScanned(photo)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.gate_title)) },
                navigationIcon = { BackArrow(onBack) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // busy is set by checkin just before the server call and cleared when the answer or
            // the failure arrives, so the bar covers the call but not the QR decoding that runs
            // before it.
            if (state.busy) LinearProgressIndicator(Modifier.fillMaxWidth())
            // TakePicturePreview takes no input, so null is the only argument to launch; a
            // cancelled camera returns null, which onScanned ignores.
            Button(
                onClick = { scan.launch(null) },
                enabled = !state.busy,
                modifier = Modifier.fillMaxWidth().height(72.dp),
            ) {
                Text(stringResource(R.string.gate_scan), fontSize = 20.sp)
            }
            // Every keystroke goes unchanged to onCode, and trimming happens only in check. After
            // a verdict of OK the view model empties code, which clears this field, while a
            // refused code stays in place so it can be corrected.
            OutlinedTextField(
                value = state.code,
                onValueChange = viewModel::onCode,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.gate_type_hint)) },
                singleLine = true,
            )
            // A code such as "   " is blank, so the button stays disabled; check trims the code
            // again and skips an empty result.
            OutlinedButton(
                onClick = viewModel::check,
                enabled = !state.busy && state.code.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.gate_check))
            }
            // checkin sets verdict to null as it starts, so the card disappears during the call
            // and only the newest result is ever shown.
            state.verdict?.let { VerdictCard(it) }
            // The view model clears the verdict whenever it sets a message and clears the message
            // when a check starts, so this line and the card never appear together.
            state.message?.let { Text(it.text(), color = MaterialTheme.colorScheme.error) }
            // today stays null until the first successful load, so the row is hidden until then. A
            // failed refresh keeps the old number, and each let-in triggers a new load.
            state.today?.let { count ->
                ListItem(
                    headlineContent = { Text("${stringResource(R.string.gate_count)}: $count") },
                    leadingContent = {
                        Icon(Icons.Filled.DoorFront, contentDescription = stringResource(R.string.gate_open))
                    },
                )
            }
        }
    }
}

/** The verdict in the primary colours when the visitor may enter, in the error colours if not. */
@Composable
private fun VerdictCard(verdict: GateVerdict) {
    // ok is true only for the server verdict "OK"; every other verdict, including one the app does
    // not recognise, gets the error container.
    val colors = if (verdict.ok) {
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    } else {
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
    }
    Card(Modifier.fillMaxWidth(), colors = colors) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // text always resolves to a string, because verdictOf maps any verdict it does not
            // recognise to gate_error.
            Text(stringResource(verdict.text), style = MaterialTheme.typography.headlineSmall)
            // The invoice line appears only when the server sent an invoice number.
            verdict.invoiceNo?.let { Text("${stringResource(R.string.gate_invoice)}: $it") }
            // With ticketNo 2 and ticketCount 5 this reads "label: 2 / 5"; without a count it
            // reads "label: 2". A count without a ticket number shows nothing.
            verdict.ticketNo?.let { n ->
                val of = verdict.ticketCount?.let { " / $it" } ?: ""
                Text("${stringResource(R.string.gate_ticket_of)}: $n$of")
            }
        }
    }
}
