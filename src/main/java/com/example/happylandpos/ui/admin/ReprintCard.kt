/*
 * The admin's reprint card: an invoice number and a reason field, a reprint button that is busy
 * while the print runs, and the last outcome as a line of text. ReprintUiState is the form state
 * ReprintViewModel keeps.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.UiMessage

/** The reprint form: what is typed, whether a print runs, and the last outcome. */
data class ReprintUiState(
    val invoice: String = "",
    val reason: String = "",
    val busy: Boolean = false,
    val message: UiMessage? = null,
    val printed: Boolean = false,
)

/** Card that reprints a receipt by invoice number with a reason. */
@Composable
fun ReprintCard(viewModel: ReprintViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.reprint_title), style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                value = state.invoice,
                onValueChange = viewModel::onInvoice,
                label = { Text(stringResource(R.string.reprint_invoice)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.reason,
                onValueChange = viewModel::onReason,
                label = { Text(stringResource(R.string.reprint_reason)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // The view model ignores a tap while busy or with a blank invoice; the button shows it.
            Button(
                onClick = viewModel::onPrint,
                enabled = !state.busy && state.invoice.isNotBlank(),
            ) {
                if (state.busy) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.reprint_button))
                }
            }
            state.message?.let {
                Text(
                    text = it.text(),
                    color = if (state.printed) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
