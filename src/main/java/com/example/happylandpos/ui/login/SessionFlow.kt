/*
 * A cold flow that maps LockViewModel's session-state stream to session values, subscribing
 * upstream anew through a SessionStateCollector on each collection.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionFlow(
    private val upstream: Flow<SessionState>,
    private val model: LockViewModel,
) : Flow<Session?> {
    override suspend fun collect(collector: FlowCollector<Session?>) {
        // Suspends until upstream completes or is cancelled.
        upstream.collect(SessionStateCollector(collector, model))
    }
}
