/*
 * Prints a numbered copy of an earlier sale's receipt. The sale is found by id or by invoice
 * number, the note is checked against the reason, and ReprintPolicy decides with the user's
 * permission, the CASHIER_REPRINT feature, the time since the sale and the copies already made.
 * Only a copy that printed is logged, so failed attempts do not use up the copy limit; each
 * attempt that reaches the printer is audited, as printed or as failed.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.sales.ReprintLog
import com.example.happylandpos.domain.sales.ReprintPolicy
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.domain.sales.ReprintSale
import com.example.happylandpos.domain.sales.SaleSnapshot
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

class ReprintSaleUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: SaleRepository,
    private val printer: ReceiptPrinter,
    private val audit: AuditRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val license: LicenseGate,
) {
    /** Reprints the sale with [invoiceNo]; the free-text [note] is the reason (OTHER). */
    suspend operator fun invoke(invoiceNo: String, note: String): PrintOutcome {
        val session = activeSession() ?: return PrintOutcome.NotAllowed
        val sale = repository.findByInvoice(session.tenantId, invoiceNo.trim())
            ?: return PrintOutcome.NotFound
        return reprint(session, sale, ReprintReason.OTHER, note)
    }

    /** Reprints the sale [saleId] for [reason]; OTHER needs a [note]. */
    suspend fun reprint(saleId: String, reason: ReprintReason, note: String?): PrintOutcome {
        val session = activeSession() ?: return PrintOutcome.NotAllowed
        val sale = repository.getSale(session.tenantId, saleId) ?: return PrintOutcome.NotFound
        return reprint(session, sale, reason, note)
    }

    private fun activeSession(): Session? =
        (sessions.state.value as? SessionState.Active)?.session

    private suspend fun reprint(
        session: Session,
        sale: SaleSnapshot,
        reason: ReprintReason,
        note: String?,
    ): PrintOutcome {
        val cleanNote = ReprintPolicy.note(reason, note).getOrElse { return PrintOutcome.ReasonRequired }
        val now = clock.millis()
        val copiesBefore = repository.countReprints(session.tenantId, sale.id)
        val denial = ReprintPolicy.check(
            role = session.role,
            userId = session.userId,
            featureOn = license.hasFeature(session.tenantId, Feature.CASHIER_REPRINT),
            permission = repository.reprintPermission(session.tenantId, session.userId),
            sale = ReprintSale(sale.userId, sale.createdAtUtc, day(sale.createdAtUtc)),
            nowUtc = now,
            today = day(now),
            copiesBefore = copiesBefore,
        )
        if (denial != null) return PrintOutcome.Denied(denial)
        val copyNo = copiesBefore + 1
        return when (val result = printer.print(ReceiptDocument(sale, isCopy = true, copyNo = copyNo))) {
            is PrintResult.Success -> {
                repository.recordReprint(
                    ReprintLog(
                        tenantId = session.tenantId,
                        branchId = sale.branchId ?: session.branchId.orEmpty(),
                        saleId = sale.id,
                        userId = session.userId,
                        userName = session.userName,
                        reason = reason,
                        note = cleanNote,
                        copyNo = copyNo,
                        printedAtUtc = now,
                        businessDate = day(now),
                    ),
                )
                log(session, AuditActions.PRINT_REPRINT, sale, mapOf("copy_no" to copyNo.toString(), "reason" to reason.name))
                PrintOutcome.Printed
            }
            is PrintResult.Failure -> {
                log(session, AuditActions.PRINT_FAILED, sale, mapOf("reason" to result.reason.name))
                PrintOutcome.Failed(result.reason)
            }
        }
    }

    /** ISO business date of an instant. */
    private fun day(utcMillis: Long): String = businessDate(Instant.ofEpochMilli(utcMillis)).toString()

    private suspend fun log(session: Session, action: String, sale: SaleSnapshot, details: Map<String, String>) {
        audit.log(
            session.tenantId, session.branchId, session.userId, action, "sale", sale.id,
            mapOf("invoice_no" to sale.invoiceNo) + details,
        )
    }
}
