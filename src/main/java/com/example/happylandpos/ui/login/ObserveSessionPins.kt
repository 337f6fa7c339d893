/*
 * Follows session changes and restarts PIN observation only when the tenant or user changes;
 * collectLatest cancels the previous observeSession run.
 */
package com.example.happylandpos.ui.login

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun LockViewModel.observeSessionPins() {
    SessionFlow(sessions.state, this)
        .distinctUntilChangedBy { it?.let { session -> session.tenantId to session.userId } }
        .collectLatest { observeSession(it) }
}
