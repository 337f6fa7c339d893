/*
 * Prints a refund's slip at most once, for the signed-in user who made the refund, and audits the
 * result. As with sale receipts, the owner and print-count checks, the print and the mark run
 * under one mutex, and only a successful print is marked, so a failed one stays retryable.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PrintRefundUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository,
    private val printer: ReceiptPrinter,
    private val audit: AuditRepository,
    private val clock: Clock,
) {
    suspend operator fun invoke(refundId: String): PrintOutcome {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return PrintOutcome.NotAllowed
        return LOCK.withLock {
            val slip = repository.slip(session.tenantId, refundId)
                ?: return@withLock PrintOutcome.NotFound
            // Only the user who made the refund prints its slip.
            if (slip.userId != session.userId) return@withLock PrintOutcome.NotAllowed
            if (slip.printCount != 0) return@withLock PrintOutcome.AlreadyPrinted
            when (val result = printer.printRefund(slip)) {
                is PrintResult.Success -> {
                    repository.markPrinted(session.tenantId, refundId, clock.millis())
                    audit.log(
                        session.tenantId, session.branchId, session.userId, AuditActions.PRINT_OK,
                        AuditActions.ENTITY_REFUND, refundId, mapOf("refund_no" to slip.refundNo),
                    )
                    PrintOutcome.Printed
                }
                is PrintResult.Failure -> {
                    audit.log(
                        session.tenantId, session.branchId, session.userId, AuditActions.PRINT_FAILED,
                        AuditActions.ENTITY_REFUND, refundId,
                        mapOf("refund_no" to slip.refundNo, "reason" to result.reason.name),
                    )
                    PrintOutcome.Failed(result.reason)
                }
            }
        }
    }

    private companion object {
        /** Shared by every instance, so two print paths cannot both pass the print-count check. */
        val LOCK = Mutex()
    }
}
