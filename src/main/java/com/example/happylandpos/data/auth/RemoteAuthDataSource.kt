/*
 * Each public call builds a request body and runs it through call. call turns either the
 * SnapshotResponse or a thrown exception into a single RemoteResult, so callers branch on the
 * result rather than catching exceptions. The password arrives as a CharArray and is copied into a
 * String for the body. Only login sends a device id, and only when a DeviceIdProvider was
 * injected; otherwise it passes null.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.DeviceIdProvider
import kotlinx.serialization.SerializationException
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

/**
 * Wraps [AuthApi] and translates transport-level outcomes into [RemoteResult]:
 * 401 → InvalidCredentials, 403 → UserInactive, 429 → RateLimited, connectivity → Offline,
 * anything else → ServerError.
 */
class RemoteAuthDataSource @Inject constructor(
    private val api: AuthApi,
    private val deviceIds: DeviceIdProvider? = null,
) {

    suspend fun login(
        tenantCode: String,
        username: String,
        password: CharArray,
    ): RemoteResult = call {
        // Blank tenant code → omitted.
        api.login(
            LoginRequest(
                tenantCode = tenantCode.trim().ifEmpty { null },
                username = username,
                password = String(password),
            ),
            deviceIds?.getOrCreate(),
        )
    }

    suspend fun register(
        tenantCode: String,
        name: String,
        mobile: String,
        username: String,
        password: CharArray,
    ): RemoteResult = call {
        // Unlike login, the tenant code is sent as given, without trimming, and no device id is
        // passed.
        api.register(
            RegisterRequest(
                tenantCode = tenantCode,
                name = name,
                mobile = mobile,
                username = username,
                password = String(password),
            ),
        )
    }

    /**
     * Exceptions outside the four caught types propagate to the caller. Coroutine cancellation is
     * a CancellationException, which is not an IllegalArgumentException, so it is not swallowed
     * here.
     */
    private suspend fun call(block: suspend () -> SnapshotResponse): RemoteResult {
        return try {
            RemoteResult.Success(block())
        } catch (e: HttpException) {
            // Any other status, including every 5xx and other 4xx codes, falls through to
            // ServerError.
            when (e.code()) {
                401 -> RemoteResult.InvalidCredentials
                403 -> RemoteResult.UserInactive
                429 -> RemoteResult.RateLimited
                else -> RemoteResult.ServerError
            }
        } catch (e: IOException) {
            // Retrofit surfaces "no connectivity" as java.io.IOException (UnknownHostException,
            // ConnectException, SocketTimeoutException, non-HttpException network failures).
            RemoteResult.Offline
        } catch (e: SerializationException) {
            // A body that doesn't match the DTO is treated as a server failure, not a crash.
            RemoteResult.ServerError
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException thrown anywhere in the block also becomes ServerError
            // rather than escaping.
            RemoteResult.ServerError
        }
    }
}
