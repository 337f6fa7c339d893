/*
 * Writes an audit entry each time a report is exported to a file, naming the report and the file
 * format. It does nothing without a session allowed to view reports.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AuditRepository
import javax.inject.Inject

/** Audits a report export (CSV or PDF). */
class RecordReportExportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val audit: AuditRepository,
) {
    suspend operator fun invoke(title: String, format: String) {
        val session = reportSession(sessions) ?: return
        audit.log(
            session.tenantId, session.branchId, session.userId, AuditActions.REPORT_EXPORT, "report", title,
            mapOf("format" to format),
        )
    }
}
