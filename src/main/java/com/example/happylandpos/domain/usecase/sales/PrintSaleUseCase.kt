/*
 * Prints a sale's receipt at most once for the signed-in user who owns the sale, and writes an
 * audit entry for the result. invoke reads the active session and then, holding one mutex, loads
 * the sale, checks owner and print count, sends the receipt, and marks the sale printed only on
 * success.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PrintSaleUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: SaleRepository,
    private val printer: ReceiptPrinter,
    private val audit: AuditRepository,
    private val clock: Clock,
) {
    /**
     * Prints the sale's receipt. A receipt may only be printed once per
     * sale; a failed print is not marked and stays retryable. The
     * print-count check and mark run inside LOCK so concurrent prints
     * cannot both pass the check.
     */
    suspend operator fun invoke(saleId: String): PrintOutcome {
        // The session is read once, before locking, so a session that ends while waiting for the
        // lock does not stop the print.
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return PrintOutcome.NotAllowed
        return LOCK.withLock {
            val snapshot = repository.getSale(session.tenantId, saleId)
                ?: return@withLock PrintOutcome.NotFound
            // Only the user recorded on the sale may print it, even within the same tenant.
            if (snapshot.userId != session.userId) return@withLock PrintOutcome.NotAllowed
            // Any nonzero count counts as printed, not only positive ones.
            if (snapshot.printCount != 0) return@withLock PrintOutcome.AlreadyPrinted
            // The printer call runs while the lock is held, so a slow print delays every other
            // print waiting on LOCK.
            when (val result = printer.print(ReceiptDocument(snapshot, false))) {
                is PrintResult.Success -> {
                    // The mark time comes from the injected clock.
                    repository.markPrinted(session.tenantId, saleId, clock.millis())
                    log(
                        session.tenantId, session.branchId, session.userId, "PRINT_OK", saleId,
                        mapOf("invoice_no" to snapshot.invoiceNo),
                    )
                    PrintOutcome.Printed
                }
                is PrintResult.Failure -> {
                    // The failure reason's enum name goes into the audit details.
                    log(
                        session.tenantId, session.branchId, session.userId, "PRINT_FAILED", saleId,
                        mapOf("invoice_no" to snapshot.invoiceNo, "reason" to result.reason.name),
                    )
                    PrintOutcome.Failed(result.reason)
                }
            }
        }
    }

    private suspend fun log(
        tenantId: String,
        branchId: String?,
        userId: String,
        action: String,
        saleId: String,
        details: Map<String, String>,
    ) {
        // Every entry is filed under the entity type "sale".
        audit.log(tenantId, branchId, userId, action, "sale", saleId, details)
    }

    private companion object {
        /**
         * Held in the companion object, so every instance shares this one mutex.
         */
        val LOCK = Mutex()
    }
}
