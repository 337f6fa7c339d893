/*
 * Declares the reporting port, whose methods all suspend, are scoped by a tenant id and only
 * return data. Most calls take one shared ReportQuery filter, and closing instead takes an
 * optional branch and a single business date. Discounts and refunds each come as three calls on
 * that same query: a count-and-amount total, a page of rows, and amounts per day.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.report.BucketRow
import com.example.happylandpos.domain.report.ClosingReport
import com.example.happylandpos.domain.report.CountAmount
import com.example.happylandpos.domain.report.DayAmount
import com.example.happylandpos.domain.report.DiscountRow
import com.example.happylandpos.domain.report.DrillRow
import com.example.happylandpos.domain.report.ItemRow
import com.example.happylandpos.domain.report.RefundRow
import com.example.happylandpos.domain.report.ReportQuery
import com.example.happylandpos.domain.report.UserItemRow
import com.example.happylandpos.domain.report.UserRow

/**
 * Report data port, tenant-scoped. Each method takes the tenant and a
 * [ReportQuery] and returns raw rows.
 */
interface ReportRepository {
    /**
     * Returns two strings as a Pair and is not nullable, unlike branchName, so an implementation
     * must produce a value or throw.
     */
    suspend fun tenantName(tenantId: String): Pair<String, String>
    /**
     * Null is the only way to report that no name exists for this branch under the tenant.
     */
    suspend fun branchName(tenantId: String, branchId: String): String?

    suspend fun closing(tenantId: String, branchId: String?, businessDate: String): ClosingReport
    suspend fun buckets(tenantId: String, q: ReportQuery): List<BucketRow>

    suspend fun items(tenantId: String, q: ReportQuery): List<ItemRow>
    suspend fun users(tenantId: String, q: ReportQuery): List<UserRow>
    suspend fun userItems(tenantId: String, q: ReportQuery): List<UserItemRow>

    suspend fun discountTotals(tenantId: String, q: ReportQuery): CountAmount
    /**
     * limit and offset page the rows, so limit 50 with offset 100 skips the first 100 rows, while
     * discountTotals covers the whole query.
     */
    suspend fun discounts(tenantId: String, q: ReportQuery, limit: Int, offset: Int): List<DiscountRow>
    suspend fun discountsByDay(tenantId: String, q: ReportQuery): List<DayAmount>

    suspend fun refundTotals(tenantId: String, q: ReportQuery): CountAmount
    suspend fun refunds(tenantId: String, q: ReportQuery, limit: Int, offset: Int): List<RefundRow>
    suspend fun refundsByDay(tenantId: String, q: ReportQuery): List<DayAmount>

    /**
     * Pages the rows for the one itemId within the query, using limit and offset as the discount
     * and refund lists do.
     */
    suspend fun drillDown(tenantId: String, q: ReportQuery, itemId: String, limit: Int, offset: Int): List<DrillRow>
}
