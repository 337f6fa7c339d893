/*
 * Logs audit entries for a session, recording its user as both the actor and the affected
 * "session" entity.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.repository.AuditRepository

internal suspend fun AuditRepository.session(session: Session, action: String, details: Map<String, String> = emptyMap()) {
    log(session.tenantId, session.branchId, session.userId, action, "session", session.userId, details)
}
