/*
 * Switches the handover panel with each session emission: a new session cancels the previous panel
 * stream, then the one-shot availability check decides whether panelForEnabled builds a live
 * panel.
 */
package com.example.happylandpos.ui.shift

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Build the per-session handover panel. Emits `null` (hide the card) when
 * handover is not available or when there's no branch-scoped session;
 * otherwise emits the collector list + the current shift's handover history.
 * Reactive to login/logout via [sessions], refreshes when handovers change.
 */
internal fun sessionPanelFlow(
    sessions: Flow<Session?>,
    handOver: CashHandoverUseCase,
    repository: CashHandoverRepository,
    shifts: ShiftRepository,
): Flow<HandoverPanel?> =
    sessions.flatMapLatest { session ->
        val branchId = session?.branchId
        // A session without a branch is treated like a logout, since the open-shift lookup needs a
        // branch.
        if (session == null || branchId == null) {
            flowOf<HandoverPanel?>(null)
        } else {
            // Availability is read once per session, so a change to it shows only after the next
            // session emission.
            availabilityFlow(handOver).flatMapLatest { enabled ->
                panelForEnabled(enabled, repository, session, shifts, branchId)
            }
        }
    }
