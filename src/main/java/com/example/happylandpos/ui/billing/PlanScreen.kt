/*
 * Renders the subscription plan screen from PlanViewModel state and sends every user action back
 * to the view model. Edits go through viewModel.edit with a copy lambda. The screen keeps no state
 * of its own apart from the image picker launcher and the scroll position. Offers are priced by
 * the chosen billing cycle. Once a plan is chosen, the user picks a payment method, enters a
 * transaction id, can attach a proof image, and then calls submit. Payment and invoice histories
 * are listed below. Dates and amounts are formatted by helpers here, and a bounded stream reader
 * is also provided.
 */
package com.example.happylandpos.ui.billing

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.billing.BillingCycle
import com.example.happylandpos.domain.billing.InvoiceRecord
import com.example.happylandpos.domain.billing.PayMethod
import com.example.happylandpos.domain.billing.PaymentRecord
import com.example.happylandpos.domain.billing.PaymentState
import com.example.happylandpos.domain.billing.PlanOffer
import com.example.happylandpos.domain.license.LimitKind
import com.example.happylandpos.ui.common.BackTitle
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The zone is fixed, so every device shows the same calendar day for a stored epoch-millis value,
 * whatever the device's own time zone is.
 */
private val DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(ZoneId.of("Asia/Dhaka"))

@Composable
fun PlanScreen(
    onBack: () -> Unit,
    viewModel: PlanViewModel = hiltViewModel(),
) {
    // The state is collected only while the lifecycle is at least STARTED, so the flow is not
    // observed in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // GetContent gives a null URI when the user cancels, so attachProof is called only for a real
    // pick. The context is passed along with the URI.
    val pickProof = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.attachProof(context, uri)
    }
    // imePadding comes before verticalScroll, which keeps the text field reachable above the soft
    // keyboard on a long list of offers.
    Column(
        Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BackTitle(stringResource(R.string.plan_title), onBack = onBack)
        // A single bar covers both the initial load and a running submission.
        if (state.loading || state.busy) LinearProgressIndicator(Modifier.fillMaxWidth())
        // Nothing is drawn when no message is set.
        state.message?.let { Text(it.text(), color = MaterialTheme.colorScheme.onSurface) }

        // Cycle toggle
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FilterChip(
                selected = state.cycle == BillingCycle.MONTHLY,
                onClick = { viewModel.edit { copy(cycle = BillingCycle.MONTHLY) } },
                label = { Text(stringResource(R.string.plan_monthly)) },
            )
            FilterChip(
                selected = state.cycle == BillingCycle.YEARLY,
                onClick = { viewModel.edit { copy(cycle = BillingCycle.YEARLY) } },
                label = { Text(stringResource(R.string.plan_yearly)) },
            )
        }

        // Offers
        state.plans.forEach { offer: PlanOffer ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        offer.name + if (offer.current) " • ${stringResource(R.string.plan_current)}" else "",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The selected cycle picks both the price here and the per-month or per-year
                    // label on the next line.
                    val price = if (state.cycle == BillingCycle.YEARLY) offer.yearlyPrice else offer.monthlyPrice
                    Text("${money(price)} / ${stringResource(if (state.cycle == BillingCycle.YEARLY) R.string.plan_per_year else R.string.plan_per_month)}")
                    if (offer.customPrice) {
                        Text(stringResource(R.string.plan_custom_price), style = MaterialTheme.typography.bodySmall)
                    }
                    // A limit kind that is missing from the offer's map is shown as 0 rather than
                    // omitted.
                    val branches = offer.limits[LimitKind.BRANCHES] ?: 0
                    val devices = offer.limits[LimitKind.DEVICES] ?: 0
                    val cashiers = offer.limits[LimitKind.CASHIERS] ?: 0
                    Text(stringResource(R.string.plan_limits, branches.toString(), devices.toString(), cashiers.toString()))
                    if (offer.features.isNotEmpty()) {
                        Text(offer.features.joinToString(", ") { it.name })
                    }
                    // Selection stores the offer id. Tapping the chip again keeps it selected,
                    // because there is no deselect path.
                    FilterChip(
                        selected = state.selected == offer.id,
                        onClick = { viewModel.edit { copy(selected = offer.id) } },
                        label = { Text(stringResource(R.string.plan_choose)) },
                    )
                }
            }
        }

        // Submit payment for the selected plan
        if (state.selected != null) {
            // The payment controls appear only after an offer has been selected.
            Text(stringResource(R.string.plan_pay_how), style = MaterialTheme.typography.titleMedium)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // One chip is drawn per PayMethod entry, in declaration order.
                PayMethod.entries.forEach { m ->
                    FilterChip(
                        selected = state.method == m,
                        onClick = { viewModel.edit { copy(method = m) } },
                        label = { Text(stringResource(methodRes(m))) },
                    )
                }
            }
            // Input is cut to 40 characters, so a longer paste is silently truncated.
            OutlinedTextField(
                value = state.trx,
                onValueChange = { viewModel.edit { copy(trx = it.take(40)) } },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.plan_trx)) },
                singleLine = true,
            )
            OutlinedButton(onClick = { pickProof.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (state.proof == null) R.string.plan_attach_proof else R.string.plan_proof_attached))
            }
            // The button needs a non-blank transaction id and no submission in progress, which
            // blocks double taps. An attached proof is not required for it to be enabled.
            Button(
                onClick = viewModel::submit,
                enabled = !state.busy && state.trx.isNotBlank(),
                modifier = Modifier.fillMaxWidth().height(56.dp),
            ) { Text(stringResource(R.string.plan_submit)) }
        }

        // Payment history
        if (state.payments.isNotEmpty()) {
            Text(stringResource(R.string.plan_history), style = MaterialTheme.typography.titleMedium)
            // The method is printed by its toString, not through methodRes. The reject reason is
            // appended in parentheses only when it is non-null.
            state.payments.forEach { r: PaymentRecord ->
                Text(
                    "${DATE.format(Instant.ofEpochMilli(r.submittedAt))}  ${money(r.amount)}  ${r.method}  ${r.transactionId}  ${stringResource(stateRes(r.status))}${r.rejectReason?.let { " ($it)" } ?: ""}",
                )
            }
        }

        // Invoice history
        if (state.invoices.isNotEmpty()) {
            Text(stringResource(R.string.plan_invoices), style = MaterialTheme.typography.titleMedium)
            // Each line shows the invoice number, the amount, and the billing period from start to
            // end.
            state.invoices.forEach { r: InvoiceRecord ->
                Text(
                    "${r.invoiceNo}  ${money(r.amount)}  ${DATE.format(Instant.ofEpochMilli(r.periodStart))} – ${DATE.format(Instant.ofEpochMilli(r.periodEnd))}",
                )
            }
        }
    }
}

/**
 * The when is exhaustive, so adding a PayMethod entry will not compile until it is mapped to a
 * string here.
 */
private fun methodRes(m: PayMethod): Int = when (m) {
    PayMethod.BKASH -> R.string.pay_bkash
    PayMethod.NAGAD -> R.string.pay_nagad
    PayMethod.BANK -> R.string.pay_bank
}

/**
 * Like methodRes, this is exhaustive over PaymentState, so a new state needs a label before it
 * will compile.
 */
private fun stateRes(s: PaymentState): Int = when (s) {
    PaymentState.PENDING -> R.string.pay_pending
    PaymentState.VERIFIED -> R.string.pay_verified
    PaymentState.REJECTED -> R.string.pay_rejected
}

/** Read up to [max] bytes, or null if the stream is larger. */
@Throws(IOException::class)
internal fun InputStream.readBytesLimited(max: Int): ByteArray? {
    // Bytes are read in 16 KiB chunks, and the size is checked only after each chunk is written.
    // More than max bytes may therefore be buffered before null is returned. For example, with max
    // 1000 and a 1500-byte stream, the first read fills 1500 bytes, 1500 > 1000, and the result is
    // null. A stream of exactly max bytes is returned whole. The stream is not closed here.
    val out = ByteArrayOutputStream()
    val buf = ByteArray(16 * 1024)
    while (true) {
        val n = read(buf)
        if (n < 0) break
        out.write(buf, 0, n)
        if (out.size() > max) return null
    }
    return out.toByteArray()
}

/**
 * The amount is in hundredths. The fractional part is padded to two digits and dropped when it is
 * zero. For example, 12345 gives ৳123.45, 1205 gives ৳12.05, and 500 gives ৳5.
 */
private fun money(cents: Long): String {
    val whole = cents / 100
    val part = cents % 100
    return "৳$whole" + if (part != 0L) ".${part.toString().padStart(2, '0')}" else ""
}
