/*
 * The sync engine. access hands out the device id and bearer for a tenant's authorized calls: the
 * stored access token, or a new pair from the refresh endpoint when asked to refresh or when no
 * access token is stored; one refresh runs at a time, since each refresh token works once.
 * syncAll runs one pass per tenant, one pass at a time: upload one batch of pending rows and write
 * the results back (a batch the server refuses as a whole is marked failed), download what
 * changed since the stored cursor and apply it, then log the pass. Both replies' server times go
 * to ClockMonitor. A 401 on either call refreshes the token once and repeats the call.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.auth.InvalidSnapshotException
import com.example.happylandpos.domain.sync.ClockGuard
import com.example.happylandpos.domain.sync.SyncCodes
import java.io.IOException
import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

/**
 * Keeps each tenant's token pair (settings rows [ACCESS_TOKEN] and [REFRESH_TOKEN], written at
 * sign-in and on every refresh) and moves the tenant's data both ways.
 */
@Singleton
class SyncEngine @Inject constructor(
    private val api: SyncApi,
    private val store: RoomSyncStore,
    private val clock: Clock,
    private val clockMonitor: ClockMonitor,
) {
    /** What an authorized call goes out with, or why it can't. */
    sealed interface Access {
        /** [bearer] is the Authorization header value, "Bearer <accessToken>". */
        data class Ok(val deviceId: String, val bearer: String) : Access

        /** No refresh token, or the server refused it: the user must sign in again. */
        data object SignedOut : Access

        /** The refresh didn't reach the server or got no usable answer. */
        data object Offline : Access
    }

    private val tokens = Mutex()
    private val passes = Mutex()

    /**
     * The stored access token, unless [forceRefresh] is set or none is stored; then the refresh
     * token is traded for a new pair, which replaces the stored one. A 401 on refresh means
     * [Access.SignedOut]; any other failure [Access.Offline].
     */
    suspend fun access(tenantId: String, forceRefresh: Boolean): Access = tokens.withLock {
        val deviceId = store.deviceId()
        val current = store.getState(tenantId, ACCESS_TOKEN)
        if (!forceRefresh && current != null) return@withLock Access.Ok(deviceId, BEARER + current)
        val refreshToken = store.getState(tenantId, REFRESH_TOKEN) ?: return@withLock Access.SignedOut
        val pair = try {
            api.refresh(deviceId, store.nextSeq(), RefreshRequest(refreshToken))
        } catch (e: HttpException) {
            return@withLock if (e.code() == 401) Access.SignedOut else Access.Offline
        } catch (e: IOException) {
            return@withLock Access.Offline
        } catch (e: SerializationException) {
            return@withLock Access.Offline
        }
        store.putState(tenantId, ACCESS_TOKEN, pair.accessToken)
        store.putState(tenantId, REFRESH_TOKEN, pair.refreshToken)
        Access.Ok(deviceId, BEARER + pair.accessToken)
    }

    /** One pass for every tenant on the device; [SyncOutcome.Retry] when any stopped on the network or server. */
    suspend fun syncAll(): SyncOutcome = passes.withLock {
        var retry = false
        for (tenantId in store.tenantIds()) {
            if (sync(tenantId) == SyncOutcome.Retry) retry = true
        }
        if (retry) SyncOutcome.Retry else SyncOutcome.Done
    }

    /**
     * The pass of one tenant, logged with one of [SyncCodes]: OK; CLOCK when the server's clock
     * disagrees with the device's, REJECTED when the server refused rows (those two after a
     * complete pass); AUTH, NETWORK, SERVER or BAD_RESPONSE when the pass stopped.
     */
    private suspend fun sync(tenantId: String): SyncOutcome {
        var uploaded = 0
        var downloaded = 0
        var failed = 0
        var clockOk = true
        val code = try {
            val batch = store.pending(tenantId)
            if (batch != UploadBatch()) {
                val response = try {
                    authorized(tenantId) { deviceId, bearer -> api.upload(deviceId, store.nextSeq(), bearer, batch) }
                } catch (e: HttpException) {
                    // A refusal of the whole batch (not of the caller) fails every row in it.
                    if (e.code() in 400..499 && e.code() !in AUTH_STATUSES && e.code() !in RETRY_STATUSES) {
                        store.markFailed(tenantId, batch)
                        failed = batch.rows()
                    }
                    throw e
                }
                clockOk = serverTime(response.serverTime)
                val counts = store.applyResults(tenantId, response.results)
                uploaded = counts.synced
                failed = counts.failed
            }
            val cursor = store.getState(tenantId, CURSOR)
            val delta = authorized(tenantId) { deviceId, bearer ->
                api.download(deviceId, store.nextSeq(), bearer, cursor)
            }
            clockOk = serverTime(delta.serverTime) && clockOk
            store.applyDelta(tenantId, delta)
            delta.cursor?.let { store.putState(tenantId, CURSOR, it) }
            downloaded = delta.rows()
            when {
                !clockOk -> SyncCodes.CLOCK
                failed > 0 -> SyncCodes.REJECTED
                else -> SyncCodes.OK
            }
        } catch (e: SignInNeeded) {
            SyncCodes.AUTH
        } catch (e: HttpException) {
            when (e.code()) {
                in AUTH_STATUSES -> SyncCodes.AUTH
                in RETRY_STATUSES -> SyncCodes.SERVER
                in 400..499 -> SyncCodes.REJECTED
                else -> SyncCodes.SERVER
            }
        } catch (e: IOException) {
            SyncCodes.NETWORK
        } catch (e: SerializationException) {
            SyncCodes.BAD_RESPONSE
        } catch (e: InvalidSnapshotException) {
            SyncCodes.BAD_RESPONSE
        }
        val now = clock.millis()
        if (code == SyncCodes.OK) store.putState(tenantId, LAST_SUCCESS, now.toString())
        store.log(tenantId, now, code == SyncCodes.OK, code, uploaded, downloaded, failed)
        return if (code == SyncCodes.NETWORK || code == SyncCodes.SERVER) SyncOutcome.Retry else SyncOutcome.Done
    }

    /** Runs [call] with the tenant's credential; a 401 refreshes it once and runs [call] again. */
    private suspend fun <T> authorized(tenantId: String, call: suspend (deviceId: String, bearer: String) -> T): T {
        var forceRefresh = false
        while (true) {
            val access = when (val a = access(tenantId, forceRefresh)) {
                is Access.Ok -> a
                Access.SignedOut -> throw SignInNeeded()
                Access.Offline -> throw IOException("Token refresh failed")
            }
            try {
                return call(access.deviceId, access.bearer)
            } catch (e: HttpException) {
                if (e.code() != 401 || forceRefresh) throw e
                forceRefresh = true
            }
        }
    }

    /** Tells ClockMonitor the server's time; false when the device clock is off. */
    private suspend fun serverTime(serverUtc: Long): Boolean {
        val now = clock.millis()
        clockMonitor.onServerTime(now, serverUtc)
        return ClockGuard.matchesServer(nowUtc = now, serverUtc = serverUtc)
    }

    private fun UploadBatch.rows() =
        sales.size + refunds.size + shifts.size + audits.size + reprints.size + handovers.size + incomes.size

    private fun DeltaResponse.rows() =
        (if (tenant != null) 1 else 0) + branches.size + users.size + items.size + settings.size

    /** The tenant must sign in again. */
    private class SignInNeeded : Exception()

    companion object {
        /** Settings keys of the tenant's sync state. */
        const val ACCESS_TOKEN = "sync.access_token"
        const val REFRESH_TOKEN = "sync.refresh_token"
        const val CURSOR = "sync.cursor"
        /** When the last pass ended with OK, epoch ms. */
        const val LAST_SUCCESS = "sync.last_success"
        private const val BEARER = "Bearer "
        private val AUTH_STATUSES = setOf(401, 403)
        /** Request timeout and rate limit: the call is tried again on a later pass. */
        private val RETRY_STATUSES = setOf(408, 429)
    }
}
