/*
 * Declares the two Retrofit calls of sign-in: login with a tenant code, username and password,
 * and registering a user in an existing tenant. Both answer with the tenant's snapshot. Login
 * sends the device id header when one is known; Retrofit leaves a null header out.
 */
package com.example.happylandpos.data.auth

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Retrofit contract for sign-in and user registration. */
interface AuthApi {

    @POST("v1/auth/login")
    suspend fun login(
        @Body body: LoginRequest,
        @Header("X-Device-Id") deviceId: String?,
    ): SnapshotResponse

    @POST("v1/auth/register")
    suspend fun register(@Body body: RegisterRequest): SnapshotResponse
}
