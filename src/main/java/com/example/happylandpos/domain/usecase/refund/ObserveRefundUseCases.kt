/*
 * The two lists of the refund screen, each following the session: the branch's sales of today's
 * business date that can still be refunded, and the user's refunds whose slip has not printed.
 * Without an active session with a branch both lists are empty.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.UnprintedRefund
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/** Today's refundable sales of the session's branch. */
class ObserveRefundableSalesUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<List<RecentSale>> = sessions.state.flatMapLatest { state ->
        val session = (state as? SessionState.Active)?.session
        val branchId = session?.branchId
        if (session == null || branchId == null) {
            flowOf(emptyList())
        } else {
            // The day is fixed when the session emits; a new session picks up a new day.
            val today = businessDate(Instant.ofEpochMilli(clock.millis())).toString()
            repository.observeRecentSales(session.tenantId, branchId, today)
        }
    }
}

/** The session user's refunds in its branch still waiting for their slip. */
class ObserveUnprintedRefundsUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<List<UnprintedRefund>> = sessions.state.flatMapLatest { state ->
        val session = (state as? SessionState.Active)?.session
        val branchId = session?.branchId
        if (session == null || branchId == null) {
            flowOf(emptyList())
        } else {
            repository.observeUnprinted(session.tenantId, branchId, session.userId)
        }
    }
}
