/*
 * Declares the Retrofit call for the server's shift summary of one business date, with the device
 * id and bearer headers. A null branch id leaves the query parameter out, so the server answers
 * for the whole tenant.
 */
package com.example.happylandpos.data.report

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Retrofit contract for the shift-day report. */
interface ShiftReportApi {

    /** [date] is the business date as yyyy-MM-dd. */
    @GET("v1/reports/shift-day")
    suspend fun shiftDay(
        @Header("X-Device-Id") deviceId: String,
        @Header("Authorization") bearer: String,
        @Query("date") date: String,
        @Query("branch_id") branchId: String?,
    ): ShiftDayReportDto
}
