/*
 * Builds the item report table from item rows and buckets fetched for the session's tenant. It
 * passes no limit to the repository and runs the same session and query checks as the other
 * reports.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.report.ReportTables
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.ReportRepository

import javax.inject.Inject

/** Роль: item rows + buckets. */
class ItemReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
    private val texts: ReportTexts,
) {
    suspend operator fun invoke(q: ReportQuery): ReportTable? {
        val r = reportSession(sessions) ?: return null
        // An invalid query returns null before either repository call. Both calls get the same
        // query, so the rows and buckets describe one selection.
        if (!q.isSane()) return null
        val rows = repo.items(r.tenantId, q)
        val buckets = repo.buckets(r.tenantId, q)
        return ReportTables.items(rows, buckets, context(r, repo, q), texts)
    }
}
