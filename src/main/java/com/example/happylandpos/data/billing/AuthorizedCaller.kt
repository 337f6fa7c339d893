/*
 * Wraps a caller-supplied network block so it runs with the active tenant's device id and bearer,
 * and turns session and access states into Online results. The session is read once per call,
 * while SyncEngine.access is asked again on each attempt.
 */
package com.example.happylandpos.data.billing

import com.example.happylandpos.data.online.onlineCall
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.data.sync.SyncEngine.Access
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Runs an authorized network call against the active tenant. Resolves the current tenant from [SessionManager] and
 * the device credential from [SyncEngine]; on a first NOT_SIGNED_IN failure it force-refreshes the credential and
 * retries once.
 */
public class AuthorizedCaller @Inject constructor(
    private val sessions: SessionManager,
    private val engine: SyncEngine,
    private val json: Json,
) {
    /**
     * The block may run at most twice, and only the second run can use a force-refreshed
     * credential.
     */
    public suspend fun <T> call(block: suspend (deviceId: String, bearer: String) -> T): Online<T> {
        // Without an active session the engine is never consulted.
        val tenantId = (sessions.state.value as? SessionState.Active)?.session?.tenantId
            ?: return Online.Failed(OnlineError.NOT_SIGNED_IN)
        var forceRefresh = false
        // The first pass uses the current credential. A second pass happens only after
        // NOT_SIGNED_IN, with forceRefresh set to true.
        repeat(2) {
            when (val access = engine.access(tenantId, forceRefresh)) {
                is Access.Ok -> {
                    val result = onlineCall(json) { block(access.deviceId, access.bearer) }
                    // After a refresh, any failure, including another NOT_SIGNED_IN, is returned
                    // as is.
                    if (result is Online.Failed && result.error == OnlineError.NOT_SIGNED_IN && !forceRefresh) {
                        forceRefresh = true // refresh the credential once and retry
                    } else {
                        return result
                    }
                }
                Access.SignedOut -> return Online.Failed(OnlineError.NOT_SIGNED_IN)
                Access.Offline -> return Online.Failed(OnlineError.OFFLINE)
            }
        }
        return Online.Failed(OnlineError.NOT_SIGNED_IN)
    }
}
