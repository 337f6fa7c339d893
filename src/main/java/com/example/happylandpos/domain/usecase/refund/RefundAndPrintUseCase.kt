/*
 * Creates a refund and prints it by its refund ID only when creation returns Saved; any other
 * creation result is wrapped unchanged in RefundOutcome.Rejected and nothing is printed.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.refund.RefundRequest
import com.example.happylandpos.domain.refund.SavedRefund
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import javax.inject.Inject

class RefundAndPrintUseCase @Inject constructor(
    private val create: CreateRefundUseCase,
    private val print: PrintRefundUseCase,
) {
    suspend operator fun invoke(request: RefundRequest): RefundOutcome =
        when (val saved = create(request)) {
            is CreateRefundResult.Saved -> {
                val refund: SavedRefund = saved.refund
                // Printing runs only after the save succeeds, so every print outcome in Done is
                // paired with a saved refund.
                val outcome: PrintOutcome = print(saved.refund.refundId)
                RefundOutcome.Done(refund, outcome)
            }
            else -> RefundOutcome.Rejected(saved)
        }
}
