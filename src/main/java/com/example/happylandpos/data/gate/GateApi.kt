/*
 * Declares Retrofit calls for gate check-in: a POST sending a CheckinRequest and a GET for today's
 * data. Both carry device id and Authorization headers.
 */
package com.example.happylandpos.data.gate

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 게이트 체크인 API.
 */
interface GateApi {

    @POST("v1/gate/checkin")
    suspend fun checkin(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Body body: CheckinRequest,
    ): CheckinResponse

    @GET("v1/gate/today")
    suspend fun today(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
    ): GateTodayDto
}
