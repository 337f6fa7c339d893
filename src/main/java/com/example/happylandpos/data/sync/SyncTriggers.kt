/*
 * Turns network validation callbacks and a per-tenant upload backlog stream into sync requests on
 * the scheduler. A single call to start sets up the periodic job, requests one sync right away,
 * registers the network callback and launches a collector in a scope owned by this singleton. The
 * callback and the collector share no state except the scheduler they both call.
 */
package com.example.happylandpos.data.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.example.happylandpos.data.local.dao.SyncStatusDao
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Starts the automatic sync triggers. All of them funnel into [SyncScheduler.requestNow].
 *
 * - **Connectivity regained**: an INTERNET-capable network becomes `NET_CAPABILITY_VALIDATED`.
 * - **Local work waiting**: the active session tenant's upload backlog goes positive, settled
 *   through [DEBOUNCE].
 */
@Singleton
class SyncTriggers @Inject constructor(
    @ApplicationContext private val context: Context,
    private val scheduler: SyncScheduler,
    private val status: SyncStatusDao,
    private val sessions: SessionManager,
) {
    /**
     * Makes a repeated start return early, so no second callback or collector is added.
     */
    private var started = false
    /**
     * With SupervisorJob, a failed child coroutine does not cancel the scope, and nothing shown
     * ever cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The add call returns true only when the network was not already in the set, which is what
     * the edge check below relies on.
     */
    private val validated = ConcurrentHashMap.newKeySet<Network>()

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    fun start() {
        if (started) return
        started = true
        scheduler.schedulePeriodic()
        // Requests one sync at start, whatever the triggers report later.
        scheduler.requestNow()
        context.getSystemService(ConnectivityManager::class.java)!!
            .registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            // Edge-triggered false→true, so capability churn while already usable
                            // doesn't re-enqueue.
                            if (validated.add(network)) scheduler.requestNow()
                        } else {
                            validated.remove(network) // the next false→true is a fresh edge
                        }
                    }

                    // A lost network may never report losing validation, so it is dropped here.
                    override fun onLost(network: Network) {
                        // Keeps the set bounded as networks come and go.
                        validated.remove(network)
                    }
                },
            )
        scope.launch {
            // Example: tenant A's backlog goes 0, 3, 3, 5 within two seconds. The repeated 3 is
            // dropped, the filter passes 3 and 5, and the debounce emits only the 5, so one sync
            // is requested. A null tenant switches to an empty flow, so nothing fires. After a
            // tenant switch, a first value equal to the previous tenant's last value is
            // suppressed.
            sessions.state
                .map { (it as? SessionState.Active)?.session?.tenantId }
                .distinctUntilChanged()
                .flatMapLatest { tenantId -> if (tenantId == null) emptyFlow() else status.observeUploadBacklog(tenantId) }
                .distinctUntilChanged()
                .filter { it > 0 }
                .debounce(DEBOUNCE)
                .collect { scheduler.requestNow() }
        }
    }

    private companion object {
        // Settles bursts of backlog changes before requesting a sync.
        val DEBOUNCE = 2.toDuration(DurationUnit.SECONDS)
    }
}
