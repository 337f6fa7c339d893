/*
 * Turns one session into a stream of sales UI states through a block that takes a collector and a
 * session. Each items snapshot passes through ItemsUpdateLambda, so free-ticket gifts are
 * reconciled before the combined state is rebuilt.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.auth.Session
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

// Runs on each items snapshot before it feeds the combined sales state.
private class ItemsUpdateLambda(
    private val model: SalesViewModel,
) : suspend (SalesItemSnapshotUpdate) -> Unit {
    override suspend fun invoke(update: SalesItemSnapshotUpdate) {
        // As an onEach action, this finishes before combine receives the same snapshot.
        model.reconcileFreeTicketGift(update.categories, update.products)
    }
}

// Builds the sales state for the latest session: a live combination of
// items, unprinted orders, input and payment options when the session has
// a branch, otherwise a single default state.
internal class SessionSalesStateTransform(
    private val model: SalesViewModel,
) : suspend (FlowCollector<SalesUiState>, Session?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SalesUiState>, session: Session?) {
        val branchId = session?.branchId
        // Copying branchId into a local lets it smart-cast to non-null; a session without a branch
        // gets the default state.
        val state = if (session != null && branchId != null) {
            // combine waits until all four flows have emitted once, then rebuilds from the latest
            // value of each whenever any of them changes.
            combine(
                model.repository.observeItems(session.tenantId, branchId, session.userId)
                    .onEach(ItemsUpdateLambda(model)),
                model.repository.observeUnprinted(session.tenantId, branchId, session.userId),
                model.input,
                model.payOptions(session),
            ) { items, unprinted, input, options ->
                model.buildUiState(session, items, unprinted, input, options)
            }
        } else {
            flowOf(SalesUiState())
        }
        collector.emitAll(state)
    }
}
