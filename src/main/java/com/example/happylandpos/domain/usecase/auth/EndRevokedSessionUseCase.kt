/*
 * Logs out the active session when the repository reports that its tenant and user no longer have
 * access. Session state is reduced to a tenant/user pair and deduplicated, and each new pair
 * replaces the previous access subscription; a denial re-checks the live session before logging
 * out.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.LogoutReason
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Logs out the current session once access for its tenant and user is no longer granted.
 */
class EndRevokedSessionUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val auth: AuthRepository,
    private val logout: LogoutUseCase,
) {
    /**
     * Suspends while collecting; a signed-out state maps to emptyFlow, so no access check runs
     * until a session exists.
     */
    suspend fun watch() =
        sessions.state
            .map { sessions.currentSession()?.let { it.tenantId to it.userId } }
            .distinctUntilChanged()
            // Rebuild the access watcher whenever the session identity changes.
            .flatMapLatest { identity ->
                identity?.let { (tenantId, userId) ->
                    auth.observeAccess(tenantId, userId).filter { !it }.map { identity }
                } ?: emptyFlow()
            }
            .collect { identity ->
                val active = sessions.currentSession()
                // A denial for tenant A that arrives after the session switched to tenant B fails
                // this check, so B is not logged out.
                if (active != null && active.tenantId == identity.first && active.userId == identity.second) {
                    logout(LogoutReason.REVOKED)
                }
            }
}
