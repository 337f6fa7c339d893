/*
 * Buying a plan: the offers the server lists, a manual mobile-money or bank payment the owner
 * submits for review, and the history of payments and invoices. Amounts are in poisha.
 */
package com.example.happylandpos.domain.billing

import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LimitKind
import com.example.happylandpos.domain.registration.Online

/** How often a plan is billed. */
enum class BillingCycle {
    MONTHLY,
    YEARLY,
}

/** How the owner paid. */
enum class PayMethod {
    BKASH,
    NAGAD,
    BANK,
}

/** Review state of a submitted payment. */
enum class PaymentState {
    PENDING,
    VERIFIED,
    REJECTED,
}

/** A plan on sale; [current] marks the tenant's plan, [customPrice] a negotiated price. */
data class PlanOffer(
    val id: String,
    val code: String,
    val name: String,
    val monthlyPrice: Long,
    val yearlyPrice: Long,
    val customPrice: Boolean,
    val limits: Map<LimitKind, Int>,
    val features: Set<Feature>,
    val current: Boolean,
)

/** A payment to submit; [proof] is an optional screenshot of the payment. */
data class PaymentDraft(
    val planId: String,
    val cycle: BillingCycle,
    val method: PayMethod,
    val transactionId: String,
    val proof: ByteArray?,
)

/** A submitted payment as the server reports it; [submittedAt] is epoch ms. */
data class PaymentRecord(
    val id: String,
    val amount: Long,
    val method: String,
    val transactionId: String,
    val billingCycle: String,
    val status: PaymentState,
    val submittedAt: Long,
    val rejectReason: String?,
)

/** An invoice for the billing period [periodStart]..[periodEnd] (epoch ms). */
data class InvoiceRecord(
    val invoiceNo: String,
    val amount: Long,
    val billingCycle: String,
    val periodStart: Long,
    val periodEnd: Long,
    val status: String,
)

/** The tenant's billing on the server. */
interface BillingRepository {
    suspend fun plans(): Online<List<PlanOffer>>

    /** Submits [draft] for review and returns the amount due. */
    suspend fun submit(draft: PaymentDraft): Online<Long>

    suspend fun payments(): Online<List<PaymentRecord>>

    suspend fun invoices(): Online<List<InvoiceRecord>>
}
