/*
 * Adapts a session collector so that it can collect session states, reducing each state to a
 * nullable session; SessionStateFlow creates one for each collection.
 */
package com.example.happylandpos.ui.sales

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.FlowCollector

// Forwards the active session, or null when the state is not active.
internal class SessionFromStateCollector(
    private val downstream: FlowCollector<Session?>,
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        // Every state yields exactly one emission, null included.
        downstream.emit((value as? SessionState.Active)?.session)
    }
}
