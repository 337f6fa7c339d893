/*
 * Exposes a live sales summary for one business date, limited to the signed-in session's tenant or
 * branch.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.domain.admin.AdminSummary
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AdminRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Sales summary for a business date in the session's scope (tenant-wide or single branch). Null when there is no session or no scope. */
class ObserveAdminSummaryUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
) {
    operator fun invoke(businessDate: String): Flow<AdminSummary>? {
        // Returns null rather than an empty flow when no session is active, so callers must handle
        // null.
        val s = active(sessions) ?: return null
        val (ok, branch) = scopeOf(s)
        // A null branch here means tenant-wide, because scopeOf pairs true with null only for
        // TENANT_ADMIN.
        return if (ok) repository.observeSummary(s.tenantId, branch, businessDate) else null
    }
}
