/*
 * Submits a payment draft to billing after replacing its transaction ID with the form
 * TransactionIds.normalize returns; an ID that fails normalization returns TRANSACTION_ID_INVALID
 * without calling billing.
 */
package com.example.happylandpos.domain.usecase.registration

import com.example.happylandpos.domain.billing.BillingRepository
import com.example.happylandpos.domain.billing.PaymentDraft
import com.example.happylandpos.domain.billing.TransactionIds
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import javax.inject.Inject

/** Normalizes the transaction ID before submitting the payment. */
class SubmitPaymentUseCase @Inject constructor(
    private val billing: BillingRepository,
) {
    suspend operator fun invoke(draft: PaymentDraft): Online<Long> {
        val id = TransactionIds.normalize(draft.transactionId)
            ?: return Online.Failed(OnlineError.TRANSACTION_ID_INVALID)
        // copy keeps every other draft field and changes only the transaction ID.
        return billing.submit(draft.copy(transactionId = id))
    }
}
