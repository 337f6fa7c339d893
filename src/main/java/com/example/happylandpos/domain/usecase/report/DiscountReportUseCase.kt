/*
 * Builds the discount report table. After the session and query checks, it fetches capped detail
 * rows, overall totals and per-day totals for the session's tenant, then passes them to
 * ReportTables.discounts.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.report.ReportTables
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.ReportRepository

import javax.inject.Inject

/** Роль: discount rows + totals + per-day totals; detail cap 50/page, 20000 with [all]. */
class DiscountReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
    private val texts: ReportTexts,
) {
    suspend operator fun invoke(q: ReportQuery, pages: Int = 1, all: Boolean = false): ReportTable? {
        val r = reportSession(sessions) ?: return null
        if (!q.isSane()) return null
        // Rows are always read from offset 0, so extra pages make one larger fetch. For example,
        // pages = 3 gives 150 rows, pages of 0 or less gives 50, and all ignores pages.
        val limit = if (all) 20_000 else pages.coerceAtLeast(1) * 50
        val rows = repo.discounts(r.tenantId, q, limit, 0)
        val total = repo.discountTotals(r.tenantId, q)
        val byDay = repo.discountsByDay(r.tenantId, q)
        return ReportTables.discounts(rows, total, byDay, context(r, repo, q), texts)
    }
}
