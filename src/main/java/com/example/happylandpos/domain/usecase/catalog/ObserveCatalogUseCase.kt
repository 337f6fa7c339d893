/*
 * The catalogue list of the signed-in user: every item of the tenant, or of the own branch for a
 * branch manager; an empty list without a session.
 */
package com.example.happylandpos.domain.usecase.catalog

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.catalog.CatalogItem
import com.example.happylandpos.domain.repository.CatalogRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ObserveCatalogUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: CatalogRepository,
) {
    /** Bound to the session active at this call. */
    operator fun invoke(): Flow<List<CatalogItem>> {
        val s = sessions.active() ?: return flowOf(emptyList())
        return repository.observe(s.tenantId, s.scope())
    }
}
