/*
 * Holds helpers shared by the report use cases. They gate on the session, validate the query range
 * and build the report header context. Callers check the session and range before querying.
 */
package com.example.happylandpos.domain.usecase.report

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.report.ReportAccess
import com.example.happylandpos.domain.report.ReportContext
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.repository.ReportRepository
import java.time.Duration

/**
 * Any state other than Active yields null. So does an active session whose role ReportAccess does
 * not allow to view reports.
 */
internal fun reportSession(sessions: SessionManager): Session? = when (val state = sessions.state.value) {
    is SessionState.Active -> state.session.takeIf { ReportAccess.canView(it.role) }
    else -> null
}

// A range must be ordered and span at most 367 days.
internal fun ReportQuery.isSane(): Boolean =
    range.fromUtc <= range.toUtc && Duration.ofMillis(range.toUtc - range.fromUtc).toDays() <= 367

/**
 * q may be null, leaving the range empty. branchId defaults to the query's branch but can be
 * overridden, and a null branch skips the branch name lookup.
 */
internal suspend fun context(
    session: Session,
    repo: ReportRepository,
    q: ReportQuery?,
    date: String? = null,
    branchId: String? = q?.branchId,
): ReportContext {
    // The tenant pair holds the name first and the tenant code second.
    val tenant = repo.tenantName(session.tenantId)
    return ReportContext(
        tenantName = tenant.first,
        tenantCode = tenant.second,
        branchName = branchId?.let { repo.branchName(session.tenantId, it) },
        generatedBy = session.userName,
        range = q?.range,
        businessDate = date,
    )
}

/**
 * Row limit when a full report is requested instead of pages.
 */
const val REPORT_EXPORT_CAP = 20_000
const val REPORT_PAGE_SIZE = 50
