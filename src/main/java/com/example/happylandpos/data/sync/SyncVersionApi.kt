/*
 * Declares the Retrofit call that reads the tenant's data version, a number the server raises on
 * every change, so a watcher can start a sync when it moves. Carries the device id and the bearer.
 */
package com.example.happylandpos.data.sync

import retrofit2.http.GET
import retrofit2.http.Header

/** Retrofit contract for the sync version poll. */
interface SyncVersionApi {

    @GET("v1/sync/version")
    suspend fun version(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): SyncVersionDto
}
