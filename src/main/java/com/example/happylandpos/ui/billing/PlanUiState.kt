/*
 * The plan screen's state: loading and submitting flags, the last message, the billing cycle the
 * offers are priced by, the offers, the chosen offer, the payment method, transaction id and proof
 * image of the payment being entered, and the payment and invoice histories.
 */
package com.example.happylandpos.ui.billing

import com.example.happylandpos.domain.billing.BillingCycle
import com.example.happylandpos.domain.billing.InvoiceRecord
import com.example.happylandpos.domain.billing.PayMethod
import com.example.happylandpos.domain.billing.PaymentRecord
import com.example.happylandpos.domain.billing.PlanOffer
import com.example.happylandpos.ui.common.UiMessage

/** What [PlanScreen] shows; [selected] is the chosen offer's id, [proof] the attached image. */
data class PlanUiState(
    val loading: Boolean = true,
    val busy: Boolean = false,
    val message: UiMessage? = null,
    val cycle: BillingCycle = BillingCycle.MONTHLY,
    val plans: List<PlanOffer> = emptyList(),
    val selected: String? = null,
    val method: PayMethod = PayMethod.BKASH,
    val trx: String = "",
    val proof: ByteArray? = null,
    val payments: List<PaymentRecord> = emptyList(),
    val invoices: List<InvoiceRecord> = emptyList(),
)
