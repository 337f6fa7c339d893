/*
 * Turns the active session's tenant into Sync screen state: with no active session it emits an
 * empty SyncScreenState, otherwise it merges connectivity, backlog, sync info and the recent log.
 * syncNow passes a manual request to SyncControl.
 */
package com.example.happylandpos.ui.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.repository.ConnectivityObserver
import com.example.happylandpos.domain.sync.SyncControl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * State for the Sync screen: backlog, recent log, watermarks (reactive) + a manual "Sync now".
 */
@HiltViewModel
class SyncViewModel @Inject constructor(
    sessions: SessionManager,
    private val control: SyncControl,
    connectivity: ConnectivityObserver,
) : ViewModel() {

    /**
     * distinctUntilChanged keeps repeat emissions for the same tenant from restarting the inner
     * flows, and flatMapLatest cancels the old tenant's flows on a switch. combine emits only once
     * all four sources have a value; until then the empty initial state shows.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<SyncScreenState> = sessions.state
        .map { (it as? SessionState.Active)?.session?.tenantId }
        .distinctUntilChanged()
        .flatMapLatest { tenantId ->
            if (tenantId == null) flowOf(SyncScreenState())
            else combine(
                connectivity.isOnline(),
                control.observeBacklog(tenantId),
                control.observeInfo(tenantId),
                control.observeLog(tenantId, LOG_LINES),
            ) { online, backlog, info, log ->
                SyncScreenState(online, backlog, info, log)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SyncScreenState())

    /** Manually run a sync pass now. */
    fun syncNow() = control.requestSync()

    private companion object {
        // Number of recent log entries requested from observeLog.
        const val LOG_LINES = 50
    }
}
