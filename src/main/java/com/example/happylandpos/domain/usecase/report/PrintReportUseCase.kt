/*
 * Prints the summary of a report table on the receipt printer and audits the attempt. The blocks
 * come from ReportPrint, so only the title, meta, cards and the first rows of the first section
 * reach the roll.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportPrint
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintResult
import javax.inject.Inject

/** Prints a report summary for a user who may view reports. */
class PrintReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val printer: ReceiptPrinter,
    private val audit: AuditRepository,
) {
    /** Null when there is no session allowed to view reports; nothing is printed then. */
    suspend operator fun invoke(table: ReportTable): PrintResult? {
        val session = reportSession(sessions) ?: return null
        val result = printer.printBlocks(ReportPrint.blocks(table))
        val action = if (result is PrintResult.Success) AuditActions.PRINT_OK else AuditActions.PRINT_FAILED
        audit.log(
            session.tenantId, session.branchId, session.userId, action, "report", table.title,
            mapOf("title" to table.title),
        )
        return result
    }
}
