/*
 * Row types of AdminDao's queries. Each property is filled from the SQL column alias of the same
 * name; refundedTotal reads the alias refunded.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.ColumnInfo
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus

/** One sale in the admin list, with the sum of its refunds; amounts in poisha. */
data class AdminSaleRow(
    val saleId: String,
    val invoiceNo: String,
    val userName: String,
    val total: Long,
    @ColumnInfo(name = "refunded") val refundedTotal: Long,
    val status: SaleStatus,
    val method: PaymentMethod,
    val createdAtUtc: Long,
)

/** An active branch's id and name. */
data class BranchNameRow(
    val id: String,
    val name: String,
)

/** One cashier's number of sales and gross amount for a day. */
data class UserSalesRow(
    val userId: String,
    val userName: String,
    val saleCount: Int,
    val gross: Long,
)

/** One cashier's number of refunds and refunded amount for a day. */
data class UserRefundsRow(
    val userId: String,
    val userName: String,
    val refundCount: Int,
    val amount: Long,
)
