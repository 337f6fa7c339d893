/*
 * The refund screen. Without an open sale it offers the invoice search, a receipt scan and today's
 * recent sales; with one it lists the sale's lines with a quantity stepper each, a full-refund
 * button, the reason and note, the manager approval fields when the preview needs them, and the
 * submit button. Unprinted refund slips are listed at the end with a print button. The view model
 * state is mirrored into one MutableState that the lazy-list item holders read.
 */
package com.example.happylandpos.ui.refund

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.refund.ApprovalReason
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.refund.RefundableLine
import com.example.happylandpos.domain.refund.UnprintedRefund
import com.example.happylandpos.ui.common.Formatters

/**
 * Renders the refund screen for RefundViewModel as one LazyColumn. From the top it shows a title,
 * the invoice search and a receipt scan button, then any message or error. Next come either
 * today's recent sales or the open sale, with its line steppers, a full-refund button and
 * RefundForm. The unprinted refund slips come last. The view model's state is copied into one
 * remembered MutableState, which is handed to the item content holders and read back through
 * refundScreenState. The recent and unprinted lists are collected on their own. The search, scan,
 * full-refund, form and print controls are disabled while busy is set, and each action calls back
 * into the view model. This helper formats poisha as a taka string.
 */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))

/** Reads the mirrored screen state. */
internal fun refundScreenState(state: MutableState<RefundState>): RefundState = state.value

/** Opens [sale] for refunding. */
internal fun refundSaleAction(viewModel: RefundViewModel, sale: RecentSale): () -> Unit =
    { viewModel.openSale(sale.id) }

/** Sets a line's quantity, by saleItemId. */
internal fun lineSelectionAction(viewModel: RefundViewModel): (String, Int) -> Unit = viewModel::onSelect

/** The refund screen of the cashier scaffold. */
@Composable
fun RefundScreen(viewModel: RefundViewModel = hiltViewModel()) {
    // One MutableState mirrors the view model state, so the item holders read the same value.
    val sDelegate = remember { mutableStateOf(viewModel.state.value) }
    // Keyed on the view model, this copies each emitted state into sDelegate. Because sDelegate
    // starts from state.value, the first frame has data before the collector runs. Unlike the two
    // lifecycle-aware collectors below, this one keeps collecting for as long as the screen stays
    // in composition.
    LaunchedEffect(viewModel) { viewModel.state.collect { sDelegate.value = it } }
    val recent by viewModel.recent.collectAsStateWithLifecycle()
    val unprinted by viewModel.unprinted.collectAsStateWithLifecycle()
    // Reading the MutableState's value during composition subscribes RefundScreen to it, so every
    // new state recomposes the list.
    val s = refundScreenState(sDelegate)
    // Remembered per view model, so the full-refund button gets the same onClick object across
    // recompositions.
    val fullRefund = remember(viewModel) { FullRefundAction(viewModel) }
    // The camera app returns a small preview bitmap, or null when cancelled.
    val scan = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview(), viewModel::onScanned)
    // An answer is drawn under the search; the list is brought back to it from wherever the user tapped.
    val list = rememberLazyListState()
    // This runs whenever message or error changes, but it scrolls only when one of them is set;
    // clearing both leaves the list where it is. Item 0 is the title, so scrolling there brings
    // the search row and the message or error items into view.
    LaunchedEffect(s.message, s.error) { if (s.message != null || s.error != null) list.animateScrollToItem(0) }

    // imePadding shrinks the list by the keyboard's height, so fields lower in the list, such as
    // the note and PIN, can be scrolled above the keyboard.
    LazyColumn(
        modifier = Modifier.fillMaxSize().imePadding(),
        state = list,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text(stringResource(R.string.refund_title), style = MaterialTheme.typography.headlineSmall)
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = s.query,
                    onValueChange = viewModel::onQuery,
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(R.string.refund_search_hint)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { viewModel.onSearch() }),
                )
                // The minimum height of 56dp matches the default height of the outlined text
                // field, so the button lines up with the field beside it.
                Button(
                    onClick = viewModel::onSearch,
                    enabled = !s.busy,
                    modifier = Modifier.heightIn(min = 56.dp),
                ) { Text(stringResource(R.string.refund_search)) }
            }
        }
        item {
            // TakePicturePreview takes a Void? input, so null is the only argument. The resulting
            // bitmap, or null, goes to onScanned.
            OutlinedButton(
                onClick = { scan.launch(null) },
                enabled = !s.busy,
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            ) { Text(stringResource(R.string.refund_scan)) }
        }
        // The message and the error are separate items, so both can show at once. The message
        // comes first in the primary colour, then the error in the error colour.
        s.message?.let { m ->
            item { Text(m.text(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge) }
        }
        s.error?.let { e ->
            item { Text(e.text(), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyLarge) }
        }

        // Copied into a local so the null check smart-casts it. With no open sale, the recent
        // sales list is shown instead of the refund form.
        val sale = s.sale
        if (sale == null) {
            item {
                Text(stringResource(R.string.refund_recent_title), style = MaterialTheme.typography.titleMedium)
            }
            // An empty recent list shows the empty text under the heading. The items call below
            // then adds no rows, because its count is 0.
            if (recent.isEmpty()) {
                item { Text(stringResource(R.string.refund_recent_empty), style = MaterialTheme.typography.bodyMedium) }
            }
            val recentContent = RecentSaleItemContent(recent, viewModel, sDelegate)
            // Each row's key comes from the lambda given to ItemKeyAt, which reads the
            // RecentSale's id, so ids must be unique within recent. The content lambda hands the
            // item scope and the row index to recentContent.
            items(
                count = recent.size,
                key = ItemKeyAt({ (it as RecentSale).id }, recent),
                contentType = ItemTypeAt(DefaultContentType, recent),
                itemContent = { recentContent.invoke(this, it) },
            )
        } else {
            // The open sale's header shows its invoice number, date and time, a status label from
            // statusRes, and the total. Back calls onClose and is not gated by busy.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(sale.invoiceNo, style = MaterialTheme.typography.titleMedium)
                        Text(
                            "${Formatters.dateTime(sale.createdAtUtc)} · ${stringResource(statusRes(sale.status))}",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Text(taka(sale.total), style = MaterialTheme.typography.titleMedium)
                    TextButton(onClick = viewModel::onClose) { Text(stringResource(R.string.action_back)) }
                }
            }
            val lines = sale.lines
            // all is also true for an empty list, so a sale with no lines shows the
            // already-refunded text. A line counts as used up when its remainingQty is 0 or below.
            if (lines.all { it.remainingQty <= 0 }) {
                item { Text(stringResource(R.string.refund_already), color = MaterialTheme.colorScheme.error) }
            } else {
                val lineContent = RefundItemContent(lines, viewModel, sDelegate)
                // Lines are keyed by saleItemId, which is also the id that LineRow passes to
                // onSelect.
                items(
                    count = lines.size,
                    key = ItemKeyAtAlt({ (it as RefundableLine).saleItemId }, lines),
                    contentType = ItemTypeAtAlt(DefaultContentTypeAlt, lines),
                    itemContent = { lineContent.invoke(this, it) },
                )
                item {
                    OutlinedButton(
                        onClick = fullRefund,
                        enabled = !s.busy,
                        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    ) { Text(stringResource(R.string.refund_full)) }
                }
                // RefundForm receives the snapshot s rather than sDelegate, so it is redrawn
                // whenever RefundScreen recomposes.
                item { RefundForm(s, viewModel) }
            }
        }

        // Unprinted slips are listed whether or not a sale is open, always at the end of the list.
        if (unprinted.isNotEmpty()) {
            item {
                Text(stringResource(R.string.refund_unprinted_title), style = MaterialTheme.typography.titleMedium)
            }
            val unprintedContent = UnprintedRefundItemContent(unprinted, viewModel, sDelegate)
            // Slips are keyed through the lambda given to ItemKeyAtLast, which reads each
            // UnprintedRefund's id.
            items(
                count = unprinted.size,
                key = ItemKeyAtLast({ (it as UnprintedRefund).id }, unprinted),
                contentType = ItemTypeAtLast(DefaultContentType, unprinted),
                itemContent = { unprintedContent.invoke(this, it) },
            )
        }
    }
}

/**
 * One refundable line: its name and remaining units, and a stepper for the units to refund.
 * [onSelect] receives the line's saleItemId and the new quantity.
 */
@Composable
internal fun LineRow(line: RefundableLine, selected: Int, onSelect: (String, Int) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(
            Modifier.padding(12.dp).heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(line.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    "${stringResource(R.string.refund_line_remaining)}: ${Formatters.count(line.remainingQty)}",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Minus is disabled at 0 and plus is disabled at remainingQty, so taps keep the choice
            // within 0..remainingQty. For example, with 3 remaining and 3 selected, only minus is
            // enabled.
            IconButton(onClick = { onSelect(line.saleItemId, selected - 1) }, enabled = selected > 0) {
                Icon(Icons.Filled.Remove, contentDescription = null)
            }
            // Shows the units currently chosen for refund on this line.
            Text(
                Formatters.count(selected),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            IconButton(onClick = { onSelect(line.saleItemId, selected + 1) }, enabled = selected < line.remainingQty) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        }
    }
}

/** The body of an unprinted refund's card: its numbers, time, amount and a print button. */
internal fun refundDetailContent(
    viewModel: RefundViewModel,
    refund: UnprintedRefund,
    state: MutableState<RefundState>,
): @Composable ColumnScope.() -> Unit = {
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.refund_slip_no, refund.refundNo), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.refund_slip_invoice, refund.saleInvoiceNo), style = MaterialTheme.typography.bodySmall)
            Text(Formatters.time(refund.createdAtUtc), style = MaterialTheme.typography.bodySmall)
        }
        Text(taka(refund.amount), style = MaterialTheme.typography.titleMedium)
        // busy is read through refundScreenState inside the content itself. The button therefore
        // follows the latest mirrored state, not the state that existed when this lambda was
        // built.
        IconButton(onClick = { viewModel.onPrint(refund.id) }, enabled = !refundScreenState(state).busy) {
            Icon(Icons.Filled.Print, contentDescription = stringResource(R.string.print_retry))
        }
    }
}

/** Reason, note, the selection's total, approval fields when needed, and the submit button. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RefundForm(s: RefundState, viewModel: RefundViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.refund_reason_label), style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip is drawn per RefundReason entry. At most one shows as selected: the one
            // equal to s.reason.
            for (r in RefundReason.entries) {
                FilterChip(
                    selected = s.reason == r,
                    onClick = { viewModel.onReason(r) },
                    enabled = !s.busy,
                    label = { Text(stringResource(reasonRes(r))) },
                    modifier = Modifier.heightIn(min = 48.dp),
                )
            }
        }
        // The note field is disabled while busy, but unlike the search field it still shows while
        // busy.
        OutlinedTextField(
            value = s.note,
            onValueChange = viewModel::onNote,
            modifier = Modifier.fillMaxWidth(),
            enabled = !s.busy,
            label = { Text(stringResource(R.string.refund_note_label)) },
        )
        val preview = s.preview
        // The total shows only when a preview exists and its total is above zero, so an empty
        // selection has no total line.
        if (preview != null && preview.total > 0) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(stringResource(R.string.refund_slip_total), style = MaterialTheme.typography.titleMedium)
                Text(taka(preview.total), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleLarge)
            }
        }
        // A manager signs off with username and PIN when the selection breaks the refund policy.
        if (preview != null && preview.approvals.isNotEmpty()) {
            Text(stringResource(R.string.refund_approval_title), style = MaterialTheme.typography.titleMedium)
            // One line is drawn per approval reason in the preview. The when over ApprovalReason
            // has no else branch, so adding a new reason will not compile until it is mapped here.
            for (a in preview.approvals) {
                Text(
                    stringResource(
                        when (a) {
                            ApprovalReason.OUT_OF_WINDOW -> R.string.refund_approval_window
                            ApprovalReason.OVER_LIMIT -> R.string.refund_approval_limit
                        },
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            OutlinedTextField(
                value = s.approver,
                onValueChange = viewModel::onApprover,
                modifier = Modifier.fillMaxWidth(),
                enabled = !s.busy,
                label = { Text(stringResource(R.string.refund_approver)) },
                singleLine = true,
            )
            // The PIN is masked and opens a numeric password keyboard.
            OutlinedTextField(
                value = s.pin,
                onValueChange = viewModel::onPin,
                modifier = Modifier.fillMaxWidth(),
                enabled = !s.busy,
                label = { Text(stringResource(R.string.refund_pin)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            )
        }
        Button(
            onClick = viewModel::onSubmit,
            enabled = !s.busy,
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
        ) {
            // While busy, the button shows a small spinner in place of its label, and it is
            // disabled.
            if (s.busy) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.refund_submit), style = MaterialTheme.typography.titleMedium)
        }
    }
}

/**
 * The when has no else branch, so adding a new SaleStatus will not compile until it gets a label
 * here.
 */
private fun statusRes(status: SaleStatus): Int = when (status) {
    SaleStatus.COMPLETED -> R.string.refund_status_none
    SaleStatus.PARTIAL_REFUND -> R.string.refund_status_partial
    SaleStatus.REFUNDED -> R.string.refund_status_full
}
