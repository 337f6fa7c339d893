/*
 * The branches an item may be assigned to by the signed-in user: all of the tenant's for a
 * tenant-wide session, only the own branch for a branch manager, none without a session.
 */
package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AdminRepository
import javax.inject.Inject

class CatalogBranchesUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
) {
    suspend operator fun invoke(): List<AdminBranch> {
        val s = sessions.active() ?: return emptyList()
        val all = repository.branches(s.tenantId)
        val own = s.scope() ?: return all
        return all.filter { it.id == own }
    }
}
