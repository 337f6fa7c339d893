/*
 * Builds the closing report table of one business date. It runs the shared report-session check,
 * reads the day's closing figures for the session's tenant and the given branch (null for all
 * branches), and passes them to ReportTables.closing with a context that carries the date.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.report.ReportTables
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.ReportRepository
import javax.inject.Inject

/** Closing report (shifts, cash and counted notes) of one business date. */
class ClosingReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
    private val texts: ReportTexts,
) {
    /** Null without a session whose role may view reports. */
    suspend operator fun invoke(businessDate: String, branchId: String?): ReportTable? {
        val session = reportSession(sessions) ?: return null
        val report = repo.closing(session.tenantId, branchId, businessDate)
        // No query range: the meta lines show the business date instead.
        val ctx = context(session, repo, null, date = businessDate, branchId = branchId)
        return ReportTables.closing(report, ctx, texts)
    }
}
