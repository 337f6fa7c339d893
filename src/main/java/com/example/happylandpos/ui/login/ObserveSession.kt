/*
 * Resets the lock-screen state for the given session, then keeps its PIN flags in step with that
 * user's stored PIN record.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.auth.Session

internal suspend fun LockViewModel.observeSession(session: Session?) {
    _state.value = LockUiState(userName = session?.userName.orEmpty())
    // A null session leaves a blank name and the default flags.
    if (session == null) return
    pins.observe(session.tenantId, session.userId)
        .collect { pin ->
            _state.value = _state.value.copy(
                loaded = true,
                hasPin = pin?.hasPin == true,
                biometricEnabled = pin?.biometricEnabled ?: false,
            )
        }
}
