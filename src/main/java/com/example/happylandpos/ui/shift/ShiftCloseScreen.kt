/*
 * Compose UI for closing a shift and for the screen shown after it closes. ShiftCloseScreen reads
 * state from the shift-close view model and the panels of the handover and income view models.
 * Every edit is sent back through a view model callback, and the screen redraws from the new
 * state. The raw text of each field stays in state. Amounts are turned into poisha values only
 * where the cash calculation needs them. The same onSubmit is wired to both the submit button and
 * the confirm dialog's OK, and the dialog appears whenever state.confirming is true.
 * ShiftClosedScreen reads only the closed result from the same kind of state.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.shift.ShiftCashSummary
import com.example.happylandpos.domain.shift.ShiftCloseInput
import com.example.happylandpos.ui.common.Formatters
import kotlinx.coroutines.launch

/** Formats [poisha] as a localized taka amount. */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))

/**
 * The shift close flow: step 1 the retained balance, step 2 the denomination
 * count of the drawer, step 3 the final expense and its note. A live cash
 * calculation is shown when available, and submitting asks for confirmation.
 */
@Composable
fun ShiftCloseScreen(
    viewModel: ShiftCloseViewModel = hiltViewModel(),
    // Drives the handover section and supplies the handover total for the calculation.
    handover: HandoverViewModel = hiltViewModel(),
    // Drives the income section and supplies the cash income for the calculation.
    income: IncomeViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // delivered in the background is picked up when the screen returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Both panels may be null. The calculation below treats a missing panel as zero.
    val handoverState by handover.panel.collectAsStateWithLifecycle()
    val incomeState by income.panel.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once each time the screen enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) { viewModel.refreshCalculation() }

    // This scroll state is shared by the Column and by the Done action, which scrolls the same
    // state to the end.
    val scroll = rememberScrollState()
    // Needed because animateScrollTo suspends, while the keyboard callback is a plain lambda.
    // Coroutines launched here are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // The controller can be null, which is why the Done action calls it with ?.
    val keyboard = LocalSoftwareKeyboardController.current
    // Moves to the next input.
    val onNext = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) })
    // Last input: hide the keyboard, clear focus and scroll to the submit button.
    val toSubmit = KeyboardActions(onDone = {
        keyboard?.hide()
        focusManager.clearFocus(force = false)
        scope.launch { shiftCloseSubmitScroll(scroll) }
    })

    // imePadding comes before verticalScroll, so the scrollable area shrinks above the keyboard
    // and the lower fields can still be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(scroll)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // These two sections receive the whole view models and sit above step 1 in the same
        // scroll.
        HandoverSection(handover)
        IncomeSection(income)

        // Step 1: retained balance
        Text(
            stringResource(R.string.close_step1),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        // Holds the unparsed text. The poisha value is read from it only through
        // viewModel.retainedPoisha when the calculation is built.
        OutlinedTextField(
            value = state.retained,
            onValueChange = viewModel::onRetainedChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.titleLarge,
            label = { Text(stringResource(R.string.close_retained_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
            keyboardActions = onNext,
            singleLine = true,
        )
        HorizontalDivider()

        // Step 2: denomination count
        Text(
            stringResource(R.string.close_step2),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        // Header widths (weight 1, 96 dp, weight 1.4) match the denomination rows and the totals
        // row, so all three line up as columns.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.close_col_note),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                stringResource(R.string.close_col_count),
                modifier = Modifier.width(96.dp),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Text(
                stringResource(R.string.close_col_amount),
                modifier = Modifier.weight(1.4f),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
            )
        }

        // One row per entry in viewModel.denominations, in that order. A bill with no entry in
        // state.counts shows an empty field because of orEmpty, rather than a zero.
        viewModel.denominations.forEach { bill ->
            val count = state.counts[bill].orEmpty()
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // bill is in poisha and divided by 100 for display. For example, 50000 becomes 500
                // and shows as "৳ 500 ×". The integer division drops any remainder below one taka.
                Text(
                    "৳ ${Formatters.count((bill / 100).toInt())} ×",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The bill is passed with the text so the view model can update that
                // denomination's entry in counts. The Number keyboard offers digits only.
                OutlinedTextField(
                    value = count,
                    onValueChange = { viewModel.onCountChange(bill, it) },
                    modifier = Modifier
                        .width(96.dp)
                        .heightIn(min = 56.dp),
                    textStyle = MaterialTheme.typography.titleMedium.copy(textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = onNext,
                    singleLine = true,
                )
                // Recomputed from the raw count text on every recomposition through
                // ShiftCloseInput.rowAmount. This per-row figure is not stored in state.
                Text(
                    "= ${taka(ShiftCloseInput.rowAmount(bill, count))}",
                    modifier = Modifier.weight(1.4f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }

        HorizontalDivider()

        // Totals row. totalNotes and totalAmount come from state, not from summing the row amounts
        // shown above.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.close_total_notes),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                Formatters.count(state.totalNotes),
                modifier = Modifier.width(96.dp),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Text(
                taka(state.totalAmount),
                modifier = Modifier.weight(1.4f),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End,
            )
        }

        // Repeats state.totalAmount in a larger style. The confirm dialog shows the same value.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(stringResource(R.string.close_total_amount), style = MaterialTheme.typography.titleLarge)
            Text(
                taka(state.totalAmount),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        HorizontalDivider()

        // Step 3: final expense
        Text(
            stringResource(R.string.close_step3),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
        )
        // Raw expense text. It is converted by viewModel.expensePoisha only when the calculation
        // card is built.
        OutlinedTextField(
            value = state.expense,
            onValueChange = viewModel::onExpenseChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.titleLarge,
            label = { Text(stringResource(R.string.close_expense_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
            keyboardActions = onNext,
            singleLine = true,
        )

        // The last field. Its Done action runs toSubmit, which only hides the keyboard, clears
        // focus and scrolls down. Submitting happens only through the button.
        OutlinedTextField(
            value = state.expenseNote,
            onValueChange = viewModel::onExpenseNoteChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.close_expense_note)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = toSubmit,
            singleLine = true,
        )

        // Shown only while state.showCalculation is true. A null handover or income panel
        // contributes 0 to the sums.
        if (state.showCalculation) {
            CashCalculation(
                state = state,
                viewModel = viewModel,
                handover = handoverState?.total ?: 0L,
                income = incomeState?.cash ?: 0L,
            )
        }

        // Rendered only while state holds an error, just above the submit button.
        state.error?.let { error ->
            Text(
                error.text(),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // Disabled while submitting. The minimum height keeps the button the same size when the
        // spinner replaces the label.
        Button(
            onClick = viewModel::onSubmit,
            enabled = !state.submitting,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
        ) {
            if (state.submitting) {
                // The spinner is 24 dp with a thin stroke so it fits inside the button's content
                // area.
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.close_submit), style = MaterialTheme.typography.titleMedium)
            }
        }
    }

    // Confirmation before the shift is closed.
    if (state.confirming) {
        // A back press or an outside tap calls onDismissConfirm, the same as the cancel button.
        // The body shows state.confirmRetained rather than the raw retained text, together with
        // state.totalAmount.
        AlertDialog(
            onDismissRequest = viewModel::onDismissConfirm,
            title = { Text(stringResource(R.string.close_confirm_title)) },
            text = {
                Text(
                    stringResource(
                        R.string.close_confirm_body,
                        taka(state.confirmRetained),
                        taka(state.totalAmount),
                    ),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = viewModel::onSubmit,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) {
                    // OK calls onSubmit again, the same handler as the main button. What happens
                    // on this second call is decided by the view model's state.
                    Text(stringResource(R.string.close_confirm_yes))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = viewModel::onDismissConfirm,
                    modifier = Modifier.heightIn(min = 48.dp),
                ) {
                    Text(stringResource(R.string.action_cancel))
                }
            },
        )
    }
}

/**
 * Shown after the shift is closed: the print status with a retry while the
 * print failed, and a finish button. Without a result a waiting state is shown.
 */
@Composable
fun ShiftClosedScreen(viewModel: ShiftCloseViewModel = hiltViewModel()) {
    // Only the closed part of the state is read, through .value on each recomposition.
    val closed = viewModel.state.collectAsStateWithLifecycle().value.closed
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null result shows a spinner with a working message and no buttons, so finishing is
        // impossible until a result arrives.
        if (closed == null) {
            CircularProgressIndicator()
            Text(
                stringResource(R.string.close_done_working),
                style = MaterialTheme.typography.titleMedium,
            )
        } else {
            Text(
                text = stringResource(R.string.close_done_title),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = stringResource(R.string.close_done_desc),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            // On success only a status line is shown. On failure a retry button appears.
            if (closed.printed) {
                Text(
                    text = stringResource(R.string.close_print_ok),
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                Text(
                    text = stringResource(R.string.close_print_failed),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                )
                // Disabled while a print is in progress.
                OutlinedButton(
                    onClick = viewModel::onRetryPrint,
                    enabled = !closed.printing,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp),
                ) {
                    Text(stringResource(R.string.close_print_retry))
                }
            }

            // Finish is offered whenever a result exists, whether or not printing succeeded.
            Button(
                onClick = viewModel::onFinish,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
            ) {
                Text(stringResource(R.string.close_done_logout))
            }
        }
    }
}

/**
 * Breakdown of expected against counted cash, one step per line. The
 * difference is shown in the error colour when short, in primary otherwise.
 */
@Composable
private fun CashCalculation(
    state: ShiftCloseUiState,
    viewModel: ShiftCloseViewModel,
    handover: Long,
    income: Long,
) {
    // All poisha amounts are gathered into one summary. The totals, the expected cash and the
    // difference shown below are read from it rather than computed here.
    val s = ShiftCashSummary(
        openingCash = state.opening,
        cashSales = state.cashSales,
        cashRefunds = state.cashRefunds,
        expense = viewModel.expensePoisha(state),
        // Counted cash includes the retained balance.
        counted = viewModel.retainedPoisha(state) + state.totalAmount,
        handover = handover,
        income = income,
    )
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(stringResource(R.string.close_calc_title), style = MaterialTheme.typography.titleMedium)
            CashStep(R.string.close_calc_opening, taka(s.openingCash))
            CashStep(R.string.close_calc_sales, "+ ${taka(s.cashSales)}")
            CashStep(R.string.close_calc_refunds, "- ${taka(s.cashRefunds)}")
            // Only shown when positive.
            if (s.income > 0) CashStep(R.string.close_calc_income, "+ ${taka(s.income)}")
            // totalIn is read from the summary. This card only formats it.
            CashStep(R.string.close_calc_total, taka(s.totalIn), bold = true)
            CashStep(R.string.close_calc_expense, "- ${taka(s.expense)}")
            // expected also comes from the summary. It is printed in bold as a subtotal, like
            // totalIn.
            CashStep(R.string.close_calc_expected, taka(s.expected), bold = true)
            CashStep(R.string.close_calc_counted, taka(s.counted))
            // Only shown when positive.
            if (s.handover > 0) CashStep(R.string.close_calc_handover, "+ ${taka(s.handover)}")
            // The sign of difference picks the label, prefix and colour. Zero counts as surplus
            // and shows "+ ". A difference of −2500 shows "- " plus taka(2500) in the error
            // colour.
            val diff = s.difference
            val short = diff < 0
            CashStep(
                labelRes = if (short) R.string.close_calc_short else R.string.close_calc_surplus,
                amount = (if (short) "- " else "+ ") + taka(kotlin.math.abs(diff)),
                bold = true,
                color = if (short) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * One label and amount pair pushed to opposite ends of a row. bold applies to both texts, while
 * color applies only to the amount. Color.Unspecified and a null weight leave the text style's own
 * values in force.
 */
@Composable
private fun CashStep(
    labelRes: Int,
    amount: String,
    bold: Boolean = false,
    color: Color = Color.Unspecified,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // A null fontWeight means the typography default is used, so non-bold rows keep the
        // theme's weight.
        Text(stringResource(labelRes), fontWeight = if (bold) FontWeight.SemiBold else null)
        Text(amount, color = color, fontWeight = if (bold) FontWeight.SemiBold else null)
    }
}
