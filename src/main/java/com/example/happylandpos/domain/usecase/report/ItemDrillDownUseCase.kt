/*
 * Returns one page of drill-down rows for a single item in the current session's tenant. It
 * returns null when there is no session or when the query or page is invalid.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.DrillRow
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.repository.ReportRepository

import javax.inject.Inject

/** Роль: drill-down rows for one item, 50/page. */
class ItemDrillDownUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
) {
    suspend operator fun invoke(q: ReportQuery, itemId: String, page: Int): List<DrillRow>? {
        val r = reportSession(sessions) ?: return null
        if (!q.isSane() || page < 0) return null
        // For example, page 2 reads from offset 100 and gets rows 100 to 149.
        return repo.drillDown(r.tenantId, q, itemId, limit = 50, offset = page * 50)
    }
}
