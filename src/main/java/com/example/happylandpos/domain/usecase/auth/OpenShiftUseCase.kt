/*
 * Opens the signed-in user's shift with the counted opening cash. The shift belongs to the
 * session's branch and to the business date of the moment it opens; the repository hands back a
 * shift already open instead of a second one. Each opening is audited.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.OpenShift
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

/** The outcome of opening a shift. */
sealed interface OpenShiftResult {
    data class Opened(val shift: OpenShift) : OpenShiftResult

    /** No active session. */
    data object NoSession : OpenShiftResult

    /** The session has no branch to open the shift in. */
    data object NoBranch : OpenShiftResult

    /** The user's role may not sell. */
    data object NotAllowed : OpenShiftResult
}

class OpenShiftUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val audit: AuditRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
) {
    /** Opens a shift holding [openingCash] poisha. */
    suspend operator fun invoke(openingCash: Long): OpenShiftResult {
        val session = (sessions.state.value as? SessionState.Active)?.session ?: return OpenShiftResult.NoSession
        if (!AccessPolicy.canSell(session.role)) return OpenShiftResult.NotAllowed
        val branchId = session.branchId ?: return OpenShiftResult.NoBranch
        val now = clock.millis()
        val shift = shifts.open(
            tenantId = session.tenantId,
            branchId = branchId,
            userId = session.userId,
            userNameSnapshot = session.userName,
            businessDate = businessDate(Instant.ofEpochMilli(now)).toString(),
            openedAtUtc = now,
            openingCash = openingCash,
        )
        audit.log(
            session.tenantId, branchId, session.userId, AuditActions.SHIFT_OPEN, AuditActions.ENTITY_SHIFT, shift.id,
            mapOf("opening_cash" to openingCash.toString()),
        )
        return OpenShiftResult.Opened(shift)
    }
}
