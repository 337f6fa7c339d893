/*
 * Fetches the refund report for the active session's tenant and branch on the given business date,
 * gated by the session's role.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.refund.RefundReport
import com.example.happylandpos.domain.repository.RefundRepository
import javax.inject.Inject

/** Refund report, gated by the tenant sales access policy. */
class RefundReportUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository,
) {
    suspend operator fun invoke(businessDate: String): RefundReport? {
        // Takes the session state's current value once, and any state other than Active returns
        // null.
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return null
        // A denied role also returns null, so callers cannot tell a denial apart from having no
        // session.
        if (!AccessPolicy.canViewTenantSales(session.role)) return null
        return repository.report(session.tenantId, session.branchId, businessDate)
    }
}
