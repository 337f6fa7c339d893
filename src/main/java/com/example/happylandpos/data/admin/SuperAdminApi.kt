/*
 * Declares the super-admin's Retrofit calls: list the businesses, list a business's users, create
 * one, activate or deactivate it, set its password, and set one of the business's settings (such
 * as CASHIER_SEES_DIFFERENCE). Every call carries the device id and the bearer.
 */
package com.example.happylandpos.data.admin

import com.example.happylandpos.data.online.ActiveBody
import com.example.happylandpos.data.online.PasswordBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Retrofit contract for managing the businesses' users as super-admin. */
interface SuperAdminApi {

    @GET("v1/admin/businesses")
    suspend fun businesses(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): List<BusinessDto>

    @GET("v1/admin/businesses/{tenantId}/users")
    suspend fun users(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("tenantId") tenantId: String,
    ): List<BusinessUserDto>

    @POST("v1/admin/businesses/{tenantId}/users")
    suspend fun createUser(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("tenantId") tenantId: String,
        @Body body: NewBusinessUserBody,
    )

    @PUT("v1/admin/businesses/{tenantId}/users/{userId}/active")
    suspend fun setActive(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Body body: ActiveBody,
    )

    @PUT("v1/admin/businesses/{tenantId}/users/{userId}/password")
    suspend fun setPassword(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("tenantId") tenantId: String,
        @Path("userId") userId: String,
        @Body body: PasswordBody,
    )

    @PUT("v1/admin/businesses/{tenantId}/settings")
    suspend fun setSetting(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("tenantId") tenantId: String,
        @Body body: SettingBody,
    )
}
