/*
 * Prints the closing slip of a shift once, for the cashier who closed it, and audits the result.
 * The slip is rebuilt from the stored closed shift. The process-wide ShiftSlipPrintLog records a
 * successful print, so a later call answers AlreadyPrinted, while a failed print stays retryable.
 */
package com.example.happylandpos.domain.usecase.shift

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.repository.ShiftCloseRepository
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PrintShiftCloseUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: ShiftCloseRepository,
    private val printer: ReceiptPrinter,
    private val audit: AuditRepository,
    private val printLog: ShiftSlipPrintLog,
) {
    suspend operator fun invoke(shiftId: String): PrintOutcome {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return PrintOutcome.NotAllowed
        return LOCK.withLock {
            // Null also for a shift that is still open.
            val slip = repository.getSlip(session.tenantId, shiftId)
                ?: return@withLock PrintOutcome.NotFound
            if (slip.cashierId != session.userId) return@withLock PrintOutcome.NotAllowed
            if (printLog.isPrinted(shiftId)) return@withLock PrintOutcome.AlreadyPrinted
            when (val result = printer.printShiftClose(slip)) {
                is PrintResult.Success -> {
                    printLog.markPrinted(shiftId)
                    audit.log(
                        session.tenantId, session.branchId, session.userId, AuditActions.PRINT_OK,
                        AuditActions.ENTITY_SHIFT, shiftId,
                    )
                    PrintOutcome.Printed
                }
                is PrintResult.Failure -> {
                    audit.log(
                        session.tenantId, session.branchId, session.userId, AuditActions.PRINT_FAILED,
                        AuditActions.ENTITY_SHIFT, shiftId, mapOf("reason" to result.reason.name),
                    )
                    PrintOutcome.Failed(result.reason)
                }
            }
        }
    }

    private companion object {
        val LOCK = Mutex()
    }
}
