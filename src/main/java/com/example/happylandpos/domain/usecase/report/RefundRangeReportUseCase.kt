/*
 * Builds the refund report table for a date range. It first gets an active session whose role may
 * view reports, then checks the query range. It then loads refund rows, totals and per-day figures
 * for that session's tenant. These go to ReportTables.refunds together with a report context. If
 * either check fails, it returns null instead.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.report.ReportTables
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.ReportRepository
import javax.inject.Inject

class RefundRangeReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
    private val texts: ReportTexts,
) {
    suspend operator fun invoke(
        q: ReportQuery,
        pages: Int = 1,
        all: Boolean = false,
    ): ReportTable? {
        val session = reportSession(sessions) ?: return null
        if (!q.isSane()) return null
        // Rows are capped per page. With pages = 3 the limit is 150, and zero or a negative number
        // counts as one page, giving 50. Setting all ignores pages and uses the export cap.
        val limit = if (all) REPORT_EXPORT_CAP else pages.coerceAtLeast(1) * REPORT_PAGE_SIZE
        // Rows always start at offset 0, so asking for more pages reloads a larger prefix. Totals
        // and per-day figures are not limited.
        return ReportTables.refunds(
            rows = repo.refunds(session.tenantId, q, limit, 0),
            total = repo.refundTotals(session.tenantId, q),
            byDay = repo.refundsByDay(session.tenantId, q),
            ctx = context(session, repo, q),
            t = texts,
        )
    }
}
