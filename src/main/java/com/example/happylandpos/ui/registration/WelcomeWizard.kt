/*
 * The setup guide shown to a new business's admin: name the branch, then open the screens that
 * add a cashier, the first item, the printer and the receipt, and finally start the first sale.
 * Skip leaves the guide. Every step but the branch name only opens another screen, which the
 * caller provides.
 */
package com.example.happylandpos.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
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
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R

/** The post-registration setup guide. */
@Composable
fun WelcomeWizard(
    onAddCashier: () -> Unit,
    onAddItem: () -> Unit,
    onPrinter: () -> Unit,
    onReceipt: () -> Unit,
    onFirstSale: () -> Unit,
    onSkip: () -> Unit,
    viewModel: WizardViewModel = hiltViewModel(),
) {
    // Collecting with the lifecycle keeps the branch name, busy flag and message in step with
    // WizardViewModel while the screen is visible, and recomposes on every change.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The scroll modifier comes before the padding, so the 16 dp padding belongs to the scrolling
    // content and scrolls with it.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title's weight takes all the width Skip leaves, which pushes Skip to the row's end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.wizard_title),
                style = MaterialTheme.typography.headlineSmall,
                modifier = Modifier.weight(1f),
            )
            // Skip only calls onSkip, so a branch name typed but not saved is never sent.
            TextButton(onClick = onSkip) { Text(stringResource(R.string.wizard_skip)) }
        }
        Text(stringResource(R.string.wizard_intro), style = MaterialTheme.typography.bodyMedium)

        WizardStep(stringResource(R.string.wizard_step_branch)) {
            // Each keystroke goes through onBranchName, which also clears the message, so an
            // earlier saved or error line disappears as soon as the name changes.
            OutlinedTextField(
                value = state.branchName,
                onValueChange = viewModel::onBranchName,
                label = { Text(stringResource(R.string.wizard_branch_name)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The button's condition matches saveBranchName's own guard: a name of only spaces is
            // blank here and empty after trim there, and busy stops a second save while one runs.
            Button(onClick = viewModel::saveBranchName, enabled = !state.busy && state.branchName.isNotBlank()) {
                Text(stringResource(R.string.action_save))
            }
            // The message appears only after a save finishes, either the saved text or the text
            // chosen by onlineErrorRes for the failure.
            state.message?.let { Text(it.text(), style = MaterialTheme.typography.bodySmall) }
        }
        // These steps keep no state; each Open button only calls its callback, and the guide does
        // not record whether the step was done.
        WizardStep(stringResource(R.string.wizard_step_cashier)) {
            OutlinedButton(onClick = onAddCashier) { Text(stringResource(R.string.wizard_open)) }
        }
        WizardStep(stringResource(R.string.wizard_step_item)) {
            OutlinedButton(onClick = onAddItem) { Text(stringResource(R.string.wizard_open)) }
        }
        WizardStep(stringResource(R.string.wizard_step_printer)) {
            OutlinedButton(onClick = onPrinter) { Text(stringResource(R.string.wizard_open)) }
        }
        WizardStep(stringResource(R.string.wizard_step_receipt)) {
            OutlinedButton(onClick = onReceipt) { Text(stringResource(R.string.wizard_open)) }
        }
        // The first-sale button sits outside the cards and is enabled whether or not the branch
        // name was saved.
        Button(onClick = onFirstSale, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.wizard_first_sale))
        }
    }
}

/** One titled step card. */
@Composable
private fun WizardStep(title: String, content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            // The content is placed below the title inside the same spaced column, so its children
            // get the 8 dp gaps too.
            content()
        }
    }
}
