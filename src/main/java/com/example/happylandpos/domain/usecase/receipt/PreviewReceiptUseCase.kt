/*
 * Gives the receipt-template screen a document to preview: a stored sale found by its invoice
 * number, or a sample sale built with the current template when no number is entered. Only roles
 * that may change the template get a preview.
 */
package com.example.happylandpos.domain.usecase.receipt

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.sales.SalePermissions
import java.time.Clock
import javax.inject.Inject

class PreviewReceiptUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: SaleRepository,
    private val clock: Clock,
) {
    /**
     * The document to preview, or null with no active session, a role that may not reprint, or
     * an invoice number that matches no sale. A blank [invoiceNo] previews the sample sale.
     */
    suspend operator fun invoke(invoiceNo: String?): ReceiptDocument? {
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return null
        if (!SalePermissions.canReprint(session.role)) return null
        val number = invoiceNo?.trim().orEmpty()
        val sale = if (number.isEmpty()) {
            repository.sampleSnapshot(
                session.tenantId,
                session.branchId.orEmpty(),
                session.userName,
                clock.millis(),
            )
        } else {
            repository.findByInvoice(session.tenantId, number) ?: return null
        }
        return ReceiptDocument(sale, isCopy = false)
    }
}
