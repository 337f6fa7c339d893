/*
 * Declares the refund port. Sales are looked up for refunding within one tenant and branch, the
 * tenant's policy and the day's report are read, a priced refund is stored in one step, and its
 * slip is read back, printed and marked. Two streams feed the refund screen, and cashTotals feeds
 * the expected cash of a shift.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.refund.CashTotals
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundReport
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.refund.SavedRefund
import com.example.happylandpos.domain.refund.UnprintedRefund
import kotlinx.coroutines.flow.Flow

/** Refunds, tenant-scoped. Money is in poisha. */
interface RefundRepository {
    /** Cash sales and cash refunds by [userId] between the two instants, both inclusive. */
    suspend fun cashTotals(tenantId: String, branchId: String, userId: String, fromUtc: Long, toUtc: Long): CashTotals

    /** The sale with [invoiceNo] in the branch, or null. */
    suspend fun findSale(tenantId: String, branchId: String, invoiceNo: String): RefundableSale?

    /** The sale [saleId] in the branch, or null. */
    suspend fun getSale(tenantId: String, branchId: String, saleId: String): RefundableSale?

    suspend fun policy(tenantId: String): RefundPolicy

    /** Refunds of [businessDate]; a null [branchId] covers all branches. */
    suspend fun report(tenantId: String, branchId: String?, businessDate: String): RefundReport

    /**
     * Stores a refund of [lines] of [saleId] and updates the sale's refund status. Null when the
     * store refuses it because a line would be refunded beyond what was sold.
     */
    suspend fun create(
        tenantId: String,
        branchId: String,
        saleId: String,
        userId: String,
        userName: String,
        approvedBy: String?,
        approvedByName: String?,
        reason: String,
        lines: List<PricedRefundLine>,
        createdAtUtc: Long,
        businessDate: String,
    ): SavedRefund?

    /** The slip of [refundId], or null. */
    suspend fun slip(tenantId: String, refundId: String): RefundSlip?

    /** Records the first print of [refundId]. */
    suspend fun markPrinted(tenantId: String, refundId: String, printedAtUtc: Long)

    /** The user's refunds in the branch whose slip has not printed, newest first. */
    fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<UnprintedRefund>>

    /** Sales of [businessDate] in the branch that are not fully refunded, newest first. */
    fun observeRecentSales(tenantId: String, branchId: String, businessDate: String): Flow<List<RecentSale>>
}
