/*
 * The admin panel's live lists for the signed-in session: the day's sales and the team, each
 * limited to the tenant or to the session's branch the same way as the day summary.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AdminRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The newest [limit] sales of a business date in the session's scope; null without scope. */
class ObserveAdminSalesUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
) {
    operator fun invoke(businessDate: String, limit: Int): Flow<List<AdminSale>>? {
        val s = active(sessions) ?: return null
        val (ok, branch) = scopeOf(s)
        return if (ok) repository.observeSales(s.tenantId, branch, businessDate, limit) else null
    }
}

/** The team in the session's scope (a branch-scoped session sees its branch only); null without scope. */
class ObserveAdminUsersUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
) {
    operator fun invoke(): Flow<List<AdminUser>>? {
        val s = active(sessions) ?: return null
        val (ok, branch) = scopeOf(s)
        if (!ok) return null
        return repository.observeUsers(s.tenantId)
            .map { users -> if (branch == null) users else users.filter { it.branchId == branch } }
    }
}
