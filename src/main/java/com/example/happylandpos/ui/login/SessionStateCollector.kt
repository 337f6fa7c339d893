/*
 * Adapts a collector of sessions so it can receive session-state values, running a fresh
 * currentSession() lookup on the model for each value.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.FlowCollector

// Emits the current session whenever the session state changes.
internal class SessionStateCollector<T>(
    private val downstream: FlowCollector<Session?>,
    private val model: LockViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the arrival of a value matters; its content is not read.
        value as SessionState
        downstream.emit(model.sessions.currentSession())
    }
}
