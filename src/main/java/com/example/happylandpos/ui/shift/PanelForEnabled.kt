/*
 * Maps a precomputed enabled flag to a panel stream: null when disabled, otherwise the user's
 * collectors combined with the handovers of their open shift in the given branch.
 */
package com.example.happylandpos.ui.shift

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.shift.CashHandover
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Build the panel flow for an already-decided [enabled] flag for a
 * branch-scoped [session].
 */
internal fun panelForEnabled(
    enabled: Boolean,
    repository: CashHandoverRepository,
    session: Session,
    shifts: ShiftRepository,
    branchId: String,
): Flow<HandoverPanel?> =
    // Shown only when enabled; otherwise null.
    if (!enabled) {
        // One null emission hides the panel.
        flowOf(null)
    } else {
        // combine waits until both sources have emitted once, then re-emits whenever either
        // changes.
        combine(
            repository.observeCollectors(session.tenantId, session.userId),
            shifts.observeOpenShift(session.tenantId, branchId, session.userId)
                .flatMapLatest { shift ->
                    if (shift == null) {
                        // No open shift yields an empty history, so the collectors still show.
                        flowOf(emptyList<CashHandover>())
                    } else {
                        // flatMapLatest drops this observation when the open shift changes.
                        repository.observeHandovers(session.tenantId, shift.id)
                    }
                },
        ) { collectors, handovers ->
            HandoverPanel(collectors = collectors, handovers = handovers)
        }
    }
