/*
 * The receipt template screen: an invoice field to preview a stored sale (blank previews a sample
 * sale), the receipt drawn as it would print, and the template form (footer, terms, verification
 * link, and the logo, QR, entry-slip, discount, payment and paid/change switches) with save and
 * reset.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.BackTitle

/** Receipt template and preview; [onBack] returns to the admin panel. */
@Composable
fun ReceiptPreviewScreen(onBack: () -> Unit, viewModel: ReceiptPreviewViewModel = hiltViewModel()) {
    // The state is read through the lifecycle-aware collector, so every new ReceiptPreviewUiState
    // recomposes the whole form while the screen is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The answer is drawn under the invoice field; the form is brought back to it after save or reset.
    val scroll = rememberScrollState()
    // The effect restarts each time message changes to a different value; typing in the invoice
    // field or editing the form sets message to null, and then nothing scrolls.
    LaunchedEffect(state.message) { if (state.message != null) scroll.animateScrollTo(0) }

    // The padding is applied after verticalScroll, so the 16 dp margin scrolls together with the
    // content rather than staying fixed around it.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // [onBack] is wired both here and to the button at the bottom of the page.
        BackTitle(title = stringResource(R.string.preview_title), onBack = onBack)
        // onInvoice keeps at most 64 characters and clears the last message. The keyboard's search
        // action calls showPreview, which draws the typed invoice, or the sample sale when the
        // field is blank, without reloading the form.
        OutlinedTextField(
            value = state.invoice,
            onValueChange = viewModel::onInvoice,
            label = { Text(stringResource(R.string.preview_invoice_hint)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.showPreview() }),
            modifier = Modifier.fillMaxWidth(),
        )
        // busy is true only while refresh fetches and draws a preview; the save or reset call
        // itself runs before that flag is set.
        if (state.busy) LinearProgressIndicator(Modifier.fillMaxWidth())
        // Success and failure messages both use the primary colour, so the text alone tells them
        // apart.
        state.message?.let { Text(it.text(), color = MaterialTheme.colorScheme.primary) }
        // The bitmaps arrive as the receipt first and then its entry slips, drawn for 58 mm paper;
        // fillMaxWidth scales each one to the screen width.
        state.images.forEach { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = stringResource(R.string.preview_image),
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // template stays null until the first preview returns a document, so a failed first load
        // leaves only the invoice field, the messages and the back button.
        state.template?.let { t ->
            OutlinedTextField(
                value = t.footer,
                onValueChange = { v -> viewModel.edit { it.copy(footer = v) } },
                label = { Text(stringResource(R.string.template_footer)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Like footer, terms is multi-line, and each keystroke replaces the form through edit.
            OutlinedTextField(
                value = t.terms,
                onValueChange = { v -> viewModel.edit { it.copy(terms = v) } },
                label = { Text(stringResource(R.string.template_terms)) },
                modifier = Modifier.fillMaxWidth(),
            )
            // A missing link is shown as an empty field. On save the text is trimmed and a blank
            // value becomes null; a URL the use case rejects comes back as the
            // template_url_invalid message.
            OutlinedTextField(
                value = t.verifyUrl.orEmpty(),
                onValueChange = { v -> viewModel.edit { it.copy(verifyUrl = v) } },
                label = { Text(stringResource(R.string.template_verify_url)) },
                supportingText = { Text(stringResource(R.string.template_verify_url_help)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Each switch writes a copy of the template into the form state; nothing reaches
            // storage until Save is tapped.
            SwitchRow(R.string.template_show_logo, t.showLogo) { v -> viewModel.edit { it.copy(showLogo = v) } }
            SwitchRow(R.string.template_show_qr, t.showQr) { v -> viewModel.edit { it.copy(showQr = v) } }
            SwitchRow(R.string.template_entry_slip_switch, t.entrySlips) { v -> viewModel.edit { it.copy(entrySlips = v) } }
            SwitchRow(R.string.template_show_discount, t.showDiscount) { v -> viewModel.edit { it.copy(showDiscount = v) } }
            SwitchRow(R.string.template_show_payment, t.showPayment) { v -> viewModel.edit { it.copy(showPayment = v) } }
            SwitchRow(R.string.template_show_paid_change, t.showPaidChange) { v ->
                viewModel.edit { it.copy(showPaidChange = v) }
            }
            // Save and Reset sit inside the template block, so they appear only once a form has
            // been loaded.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // saveTemplate turns the form into a TemplateOverride and then redraws the typed
                // invoice's preview, keeping the edited form.
                Button(onClick = viewModel::saveTemplate, enabled = !state.busy) {
                    Text(stringResource(R.string.template_save))
                }
                // Reset removes the override, then previews the sample sale while ignoring the
                // typed invoice, and replaces the form with that sale's template.
                OutlinedButton(onClick = viewModel::resetTemplate, enabled = !state.busy) {
                    Text(stringResource(R.string.template_reset))
                }
            }
        }
        // Outside the template block, so there is always a way back even when no preview could be
        // drawn.
        OutlinedButton(onClick = onBack) { Text(stringResource(R.string.printer_back)) }
    }
}

/** A label and its switch. */
@Composable
private fun SwitchRow(label: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The row fills the width so that the label can take the leftover space.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // [label] is a string resource id; weight(1f) pushes the switch to the right edge.
        Text(stringResource(label), modifier = Modifier.weight(1f))
        // The switch reflects [checked] and only reports changes; it shows a new value once the
        // caller's state changes.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
