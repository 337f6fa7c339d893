/*
 * Feeds a collector one PIN offer state or the session's landing flow.
 */
package com.example.happylandpos.ui.app

import com.example.happylandpos.domain.auth.Session
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** Maps an active session to either the PIN offer or the landing flow. */
internal class ActiveFlowTransform(private val session: Session, private val viewModel: AppViewModel) {
    /**
     * A member extension, so callers need this instance in scope; emitAll suspends until the
     * chosen flow completes.
     */
    suspend fun FlowCollector<AppUiState>.transform(requiresPin: Boolean) = emitAll(
        if (requiresPin) flowOf(AppUiState.PinOffer(session)) else viewModel.landingFlow(session),
    )
}
