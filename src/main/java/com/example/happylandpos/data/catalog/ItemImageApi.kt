/*
 * Declares Retrofit endpoints that upload, download and remove one item's image at
 * v1/items/{id}/image, each sending a device id header and an Authorization value. PUT and DELETE
 * parse the reply into ItemImageVer, while GET returns the undecoded body.
 */
package com.example.happylandpos.data.catalog

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 상품 이미지 API. GET 은 바디 원본을 [ResponseBody] 로 받는다.
 */
interface ItemImageApi {

    /**
     * The item id fills the {id} path segment, and ItemImageBody is serialized by the Retrofit
     * instance's converter.
     */
    @PUT("v1/items/{id}/image")
    suspend fun put(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") itemId: String,
        @Body body: ItemImageBody,
    ): ItemImageVer

    /** 바디는 이미지 원본 바이트. */
    @GET("v1/items/{id}/image")
    suspend fun get(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") itemId: String,
    ): ResponseBody

    /**
     * DELETE sends no body but still expects an ItemImageVer in reply.
     */
    @DELETE("v1/items/{id}/image")
    suspend fun delete(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Path("id") itemId: String,
    ): ItemImageVer
}
