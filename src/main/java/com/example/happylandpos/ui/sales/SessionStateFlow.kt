/*
 * Derives a nullable-session flow from session states, giving one value for each state; each
 * collection collects the upstream flow again.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each session state to its active session, or null when none is active.
internal class SessionStateFlow(
    private val upstream: Flow<SessionState>,
) : Flow<Session?> {
    override suspend fun collect(collector: FlowCollector<Session?>) {
        // Consecutive equal values are not dropped here.
        upstream.collect(SessionFromStateCollector(collector))
    }
}
