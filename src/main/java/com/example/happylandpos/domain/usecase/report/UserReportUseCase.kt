/*
 * Builds the per-user report table for the current session. Both guards run before any repository
 * call. Accounts, their items and the activity context are then read and passed to
 * ReportTables.users with the texts, which shapes them into one table.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.ReportTable
import com.example.happylandpos.domain.report.ReportTables
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.ReportRepository
import javax.inject.Inject

/**
 * Per-user report reader+builder. Derives the session and context from
 * [SessionManager] (the caller passes only a [ReportQuery]). Without a report
 * session, or with a query that fails the sanity check, it yields null.
 */
class UserReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repo: ReportRepository,
    private val texts: ReportTexts
) {
    suspend operator fun invoke(query: ReportQuery): ReportTable? {
        val session = reportSession(sessions) ?: return null
        if (!query.isSane()) return null
        // Both repository reads use the session's tenant id as their scope, never a value supplied
        // by the caller.
        val sourceScope = session.tenantId
        val accounts = repo.users(sourceScope, query)
        val items = repo.userItems(sourceScope, query)
        // Unlike the two reads above, context receives the whole session along with the repository
        // and query.
        val activity = context(session, repo, query)
        return ReportTables.users(accounts, items, activity, texts)
    }
}
