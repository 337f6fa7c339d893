/*
 * The outcome of a sign-in call as RemoteAuthDataSource reports it: the snapshot, or which of the
 * known failures happened.
 */
package com.example.happylandpos.data.auth

/** Result of [RemoteAuthDataSource.login] and [RemoteAuthDataSource.register]. */
sealed interface RemoteResult {
    data class Success(val snapshot: SnapshotResponse) : RemoteResult

    /** HTTP 401. */
    data object InvalidCredentials : RemoteResult

    /** HTTP 403. */
    data object UserInactive : RemoteResult

    /** HTTP 429. */
    data object RateLimited : RemoteResult

    /** No connection. */
    data object Offline : RemoteResult

    /** Any other failure, an unreadable body included. */
    data object ServerError : RemoteResult
}
