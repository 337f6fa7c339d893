/*
 * Turns each session state into a flow of UI states and emits all of it into the collector.
 */
package com.example.happylandpos.ui.app

import com.example.happylandpos.domain.auth.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Maps the session state to the UI state flow; null means not ready yet. */
internal class SpecialFlowTransform(private val viewModel: AppViewModel) {
    suspend fun FlowCollector<AppUiState>.transform(state: SessionState?) {
        val next: Flow<AppUiState> = when (state) {
            // Null comes from UiStateCombiner while not ready and yields a single Loading state.
            null -> flowOf(AppUiState.Loading)
            SessionState.LoggedOut -> flowOf(AppUiState.Login)
            is SessionState.Locked -> flowOf(AppUiState.Locked(state.session))
            is SessionState.Active -> viewModel.activeFlow(state.session)
        }
        // Suspends until the chosen flow completes, so the one-state branches return at once.
        emitAll(next)
    }
}
