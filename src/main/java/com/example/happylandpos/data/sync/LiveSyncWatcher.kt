/*
 * Starts a sync soon after another device changes the tenant's data. While a session is active it
 * polls the server's sync version, a number raised on every change, and asks the scheduler for a
 * sync whenever the number moves. The first answer after sign-in only sets the baseline; failed
 * polls (offline, signed out) are skipped until the next round.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.registration.Online
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Polls the tenant's sync version and requests a sync when it changes. */
@Singleton
class LiveSyncWatcher @Inject constructor(
    private val api: SyncVersionApi,
    private val caller: AuthorizedCaller,
    private val sessions: SessionManager,
    private val scheduler: SyncScheduler,
) {
    /** Makes a repeated start return early. */
    private var started = false

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        if (started) return
        started = true
        scope.launch {
            // A new tenant (or signing out) cancels the running poll loop and its baseline.
            sessions.state
                .map { (it as? SessionState.Active)?.session?.tenantId }
                .distinctUntilChanged()
                .collectLatest { tenantId ->
                    if (tenantId != null) poll()
                }
        }
    }

    private suspend fun poll() {
        var seen: Long? = null
        while (true) {
            val result = caller.call { deviceId, bearer -> api.version(deviceId, bearer) }
            if (result is Online.Ok) {
                val version = result.value.version
                if (seen != null && version != seen) scheduler.requestNow()
                seen = version
            }
            delay(POLL_INTERVAL)
        }
    }

    private companion object {
        val POLL_INTERVAL = 30.seconds
    }
}
