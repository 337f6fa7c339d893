/*
 * The wire shapes of the sync protocol. An upload carries the device's pending rows, each with its
 * children, in the columns of the local tables (camelCase, without tenant id or sync status); the
 * server answers one result per row. A download returns what changed since the cursor in the same
 * row shapes as the sign-in snapshot. Token refresh trades the refresh token for a new pair.
 * Money is in poisha, times are epoch ms, enum-valued fields travel as the enum's name.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.auth.BranchDto
import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.auth.LicenseDto
import com.example.happylandpos.data.auth.TenantDto
import com.example.happylandpos.data.auth.UserDto
import kotlinx.serialization.Serializable

/** The upload body is the pending batch itself. */
typealias UploadRequest = UploadBatch

/** One tenant's pending rows, sent together; [items] are local catalog edits. */
@Serializable
data class UploadBatch(
    val sales: List<SaleDto> = emptyList(),
    val refunds: List<RefundDto> = emptyList(),
    val shifts: List<ShiftDto> = emptyList(),
    val audits: List<AuditLogDto> = emptyList(),
    val reprints: List<ReprintLogDto> = emptyList(),
    val handovers: List<CashHandoverDto> = emptyList(),
    val incomes: List<OtherIncomeDto> = emptyList(),
    val items: List<ItemDto> = emptyList(),
)

/** A sale with its lines; [paymentSplit] is the split's JSON text. */
@Serializable
data class SaleDto(
    val id: String,
    val branchId: String,
    val invoiceNo: String,
    val userId: String,
    val userNameSnapshot: String,
    val total: Long,
    val discount: Long,
    val paid: Long,
    val paymentMethod: String,
    val createdAtUtc: Long,
    val businessDate: String,
    val printCount: Int,
    val printedAt: Long? = null,
    val status: String,
    val paymentReference: String? = null,
    val paymentSplit: String? = null,
    val splitCash: Long? = null,
    val guestName: String? = null,
    val guestPhone: String? = null,
    val freeReason: String? = null,
    val freeNote: String? = null,
    val freeValue: Long? = null,
    val items: List<SaleItemDto> = emptyList(),
)

@Serializable
data class SaleItemDto(
    val id: String,
    val itemId: String,
    val itemNameSnapshot: String,
    val qty: Int,
    val unitPrice: Long,
    val subtotal: Long,
)

/** A refund of a sale with its lines. */
@Serializable
data class RefundDto(
    val id: String,
    val branchId: String,
    val saleId: String,
    val refundNo: String,
    val amount: Long,
    val reason: String,
    val userId: String,
    val userNameSnapshot: String,
    val approvedBy: String? = null,
    val approvedByNameSnapshot: String? = null,
    val createdAtUtc: Long,
    val businessDate: String,
    val printCount: Int,
    val printedAt: Long? = null,
    val items: List<RefundItemDto> = emptyList(),
)

@Serializable
data class RefundItemDto(
    val id: String,
    val saleItemId: String,
    val qty: Int,
    val amount: Long,
)

/** A closed shift with the notes counted into its deposit. */
@Serializable
data class ShiftDto(
    val id: String,
    val branchId: String,
    val userId: String,
    val userNameSnapshot: String,
    val businessDate: String,
    val openedAt: Long,
    val closedAt: Long? = null,
    val openingCash: Long,
    val retainedCash: Long? = null,
    val depositCash: Long? = null,
    val expectedCash: Long? = null,
    val difference: Long? = null,
    val status: String,
    val expense: Long? = null,
    val expenseNote: String? = null,
    val handoverCash: Long,
    val incomeCash: Long,
    val notes: List<DepositNoteDto> = emptyList(),
)

@Serializable
data class DepositNoteDto(
    val id: String,
    val denomination: Long,
    val noteCount: Int,
    val amount: Long,
)

@Serializable
data class AuditLogDto(
    val id: String,
    val branchId: String? = null,
    val userId: String? = null,
    val action: String,
    val entity: String,
    val entityId: String? = null,
    val oldValue: String? = null,
    val newValue: String? = null,
    val createdAtUtc: Long,
    val deviceId: String,
)

@Serializable
data class ReprintLogDto(
    val id: String,
    val branchId: String,
    val saleId: String,
    val userId: String,
    val userNameSnapshot: String,
    val reason: String,
    val reasonNote: String? = null,
    val copyNo: Int,
    val printedAt: Long,
    val businessDate: String,
)

@Serializable
data class CashHandoverDto(
    val id: String,
    val branchId: String,
    val shiftId: String,
    val cashierId: String,
    val cashierName: String,
    val collectorId: String,
    val collectorName: String,
    val amount: Long,
    val note: String? = null,
    val createdAtUtc: Long,
    val businessDate: String,
)

@Serializable
data class OtherIncomeDto(
    val id: String,
    val branchId: String,
    val shiftId: String,
    val userId: String,
    val userName: String,
    val sourceId: String,
    val sourceName: String,
    val kind: String,
    val amount: Long,
    val method: String,
    val reference: String? = null,
    val forPeriod: String? = null,
    val note: String? = null,
    val createdAtUtc: Long,
    val businessDate: String,
)

/** The server's answer to an upload: one result per row, and its clock. */
@Serializable
data class UploadResponse(
    val results: List<ItemResult> = emptyList(),
    val serverTime: Long,
)

/**
 * The verdict on one uploaded row: [type] is a [ResultType] name, [status] ACCEPTED, DUPLICATE
 * (already stored) or REJECTED.
 */
@Serializable
data class ItemResult(
    val type: String,
    val id: String,
    val status: String,
)

/** How many rows applyResults marked synced and failed. */
data class ResultCounts(
    val synced: Int,
    val failed: Int,
)

/**
 * What changed since the cursor sent as updated_since (all of it for none): the tenant row when it
 * changed, branches, users, items, settings, the licence, and the item grants of users whose grant
 * changed (user id to item ids; an empty list grants every item). [cursor] is the next
 * updated_since, [serverTime] the server's clock.
 */
@Serializable
data class DeltaResponse(
    val tenant: TenantDto? = null,
    val branches: List<BranchDto> = emptyList(),
    val users: List<UserDto> = emptyList(),
    val items: List<ItemDto> = emptyList(),
    val settings: Map<String, String> = emptyMap(),
    val license: LicenseDto? = null,
    val itemAccess: Map<String, List<String>> = emptyMap(),
    val cursor: String? = null,
    val serverTime: Long,
)

@Serializable
data class RefreshRequest(val refreshToken: String)

/** A new token pair; the access token goes out as "Bearer <accessToken>". */
@Serializable
data class TokenResponse(
    val accessToken: String,
    val refreshToken: String,
)

/** The tenant's data version; it grows on every server-side change. */
@Serializable
data class SyncVersionDto(val version: Long)
