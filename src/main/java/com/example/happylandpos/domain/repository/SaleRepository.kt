/*
 * Declares the sale persistence port, where every call is scoped by a tenant id. It holds one
 * suspending write for a finished draft, suspending reads for lookups and checks, and Flow reads
 * that screens collect to follow changes. Free-bowl and reprint permissions each have a one-off
 * read and a stream form, so a screen can update from the stream while a check before an action
 * reads the current value once. Printing is tracked through markPrinted, recordReprint and
 * countReprints, and the unprinted stream feeds the reprint screen.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.sales.FreePermission
import com.example.happylandpos.domain.sales.ReprintLog
import com.example.happylandpos.domain.sales.ReprintPermission
import com.example.happylandpos.domain.sales.SaleDraft
import com.example.happylandpos.domain.sales.SaleSnapshot
import com.example.happylandpos.domain.sales.SavedSale
import com.example.happylandpos.domain.sales.SellableItem
import com.example.happylandpos.domain.sales.UnprintedSale

import kotlinx.coroutines.flow.Flow

/**
 * Sale-persistence port: saving sales, plus the reads behind the POS screen,
 * the free-bowl and the reprint controls.
 */
interface SaleRepository {
    /** Persist one sale. */
    suspend fun save(draft: SaleDraft): SavedSale

    /** Sellable items for the branch; live. */
    fun observeItems(tenantId: String, branchId: String, userId: String? = null): Flow<List<SellableItem>>

    /** Active items for the branch among the given ids. */
    suspend fun getActiveItems(
        tenantId: String,
        branchId: String,
        ids: List<String>,
        userId: String? = null,
    ): List<SellableItem>

    /** A sale with its details, or null. */
    suspend fun getSale(tenantId: String, saleId: String): SaleSnapshot?

    /** Phone → most recent guest name, or null. */
    suspend fun lastGuestName(tenantId: String, phone: String): String?

    /** Free-bowl permission for the user. */
    suspend fun freePermission(tenantId: String, userId: String): FreePermission

    /** Free-bowl permission for the user, as a live stream. */
    fun observeFreePermission(tenantId: String, userId: String): Flow<FreePermission>

    /** Number of free sales by the user on [businessDate]. */
    suspend fun countFreeToday(tenantId: String, userId: String, businessDate: String): Int
    /** Reprint log rows for a sale. */
    suspend fun countReprints(tenantId: String, saleId: String): Int

    /**
     * One-off read of the user's reprint permission, for a check made at the moment of reprinting,
     * with observeReprintPermission as its stream form.
     */
    suspend fun reprintPermission(tenantId: String, userId: String): ReprintPermission

    /** A sample sale snapshot built for the given branch and user name. */
    suspend fun sampleSnapshot(
        tenantId: String,
        branchId: String,
        userName: String,
        nowUtc: Long,
    ): SaleSnapshot

    /** Find a sale by its invoice number. Null = not found. */
    suspend fun findByInvoice(tenantId: String, invoiceNo: String): SaleSnapshot?

    /** Records the print time of a sale; the result tells whether the sale was marked. */
    suspend fun markPrinted(tenantId: String, saleId: String, printedAtUtc: Long): Boolean

    /** Unprinted sales for the reprint screen. */
    fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<UnprintedSale>>

    /** Append a print/reprint attempt. */
    suspend fun recordReprint(log: ReprintLog)

    /**
     * The stream form of reprintPermission, just as observeFreePermission is for freePermission.
     * It is not suspend, because the call only returns the Flow and values arrive as that Flow is
     * collected.
     */
    fun observeReprintPermission(tenantId: String, userId: String): Flow<ReprintPermission>
}
