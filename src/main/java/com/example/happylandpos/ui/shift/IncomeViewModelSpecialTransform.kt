package com.example.happylandpos.ui.shift

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Builds the other-income panel for the open shift of the current session's branch.
 * Emits null when there is no session or branch, or when other income is not available.
 */
internal class IncomeViewModelSpecialTransform(
    private val model: IncomeViewModel,
    private val shifts: ShiftRepository,
    private val repository: OtherIncomeRepository,
    private val session: Flow<Session?>,
) {
    /**
     * Each new session value cancels the chain built for the previous one, so panels from an old
     * session or branch stop arriving once the session changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val panel: Flow<IncomePanel?> =
        session.flatMapLatest { current ->
            val branch = current?.branchId
            // A missing session and a session without a branch are treated the same, and both
            // yield a single null.
            if (current == null || branch == null) {
                flowOf(null)
            } else {
                flow {
                    // The availability check runs when the flow is collected, once per session
                    // value, and is not repeated while that session stays current.
                    emit(model.takeIncome.available())
                }.flatMapLatest available@{ available ->
                    if (!available) {
                        // The labelled return leaves only this lambda and emits null for
                        // unavailable income.
                        return@available flowOf<IncomePanel?>(null)
                    }

                    shifts.observeOpenShift(current.tenantId, branch, current.userId)
                        .flatMapLatest { shift ->
                            if (shift == null) {
                                // No open shift yields an IncomePanel built with no arguments, not
                                // null, so callers can tell it apart from unavailable income.
                                flowOf(IncomePanel())
                            } else {
                                object : Flow<IncomePanel> {
                                    override suspend fun collect(collector: FlowCollector<IncomePanel>) {
                                        // Every entries list becomes a new IncomePanel, and
                                        // collection lasts until a newer shift value cancels it.
                                        repository.observe(current.tenantId, shift.id).collect { entries ->
                                            collector.emit(IncomePanel(entries))
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        }
}
