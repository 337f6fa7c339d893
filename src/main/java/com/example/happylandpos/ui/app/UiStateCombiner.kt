/*
 * Stateless readiness gate for the session state.
 */
package com.example.happylandpos.ui.app

import com.example.happylandpos.domain.auth.SessionState

/** Passes the session state through only once ready, otherwise null. */
internal object UiStateCombiner {
    /**
     * With isReady false even LoggedOut becomes null, which SpecialFlowTransform shows as Loading.
     */
    fun combine(state: SessionState?, isReady: Boolean): SessionState? = if (isReady) state else null
}
