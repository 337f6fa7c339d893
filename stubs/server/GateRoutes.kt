/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file checks tickets at the gate against the uploaded sales and keeps the
 * day's entries, and stores item pictures. A sale has one ticket per unit sold (at most
 * ReceiptLayoutBuilder.MAX_SLIPS, as the printed entry slips); a receipt code lets the next unused
 * ticket in, a slip code ("#n") its own. Tickets are valid on the sale's business date
 * (Asia/Dhaka), at its branch, until the sale is wholly refunded.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.core.time.AppTime
import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.catalog.ItemImageBody
import com.example.happylandpos.data.catalog.ItemImageVer
import com.example.happylandpos.data.gate.CheckinRequest
import com.example.happylandpos.data.gate.CheckinResponse
import com.example.happylandpos.data.gate.GateTodayDto
import com.example.happylandpos.data.sync.SaleDto
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.receipt.ReceiptLayoutBuilder
import com.example.happylandpos.domain.refund.RefundQuery
import java.time.LocalDate
import java.util.Base64

/** One person let in at [branchId] on business date [date]. */
class GateEntry(val tenantId: String, val branchId: String, val date: String)

private const val MAX_CODE = 600
private const val MAX_IMAGE = 500_000

fun Router.gateRoutes() {
    post("v1/gate/checkin") {
        val p = principal()
        ok(state.checkin(p, body<CheckinRequest>().code))
    }

    /** Entries today at the caller's branch (the whole tenant for a user without one). */
    get("v1/gate/today") {
        val p = principal()
        val today = state.today()
        val branch = p.user.row.branchId
        ok(GateTodayDto(state.gateEntries.count {
            it.tenantId == p.tenant.id && it.date == today && (branch == null || it.branchId == branch)
        }))
    }

    /** A JPEG of at most 500,000 bytes; the item's picture version becomes a new change. */
    put("v1/items/{id}/image") {
        val (p, item) = item(manage = true)
        val bytes = try {
            Base64.getDecoder().decode(body<ItemImageBody>().imageBase64)
        } catch (e: IllegalArgumentException) {
            throw ApiError(400, "IMAGE_INVALID", "The picture is not base64")
        }
        if (bytes.size > MAX_IMAGE) throw ApiError(413, "IMAGE_TOO_LARGE", "The picture is over $MAX_IMAGE bytes")
        if (!isJpeg(bytes)) throw ApiError(400, "IMAGE_INVALID", "The picture must be a JPEG")
        state.images[item.row.id] = bytes
        val version = state.change(p.tenant)
        item.row = item.row.copy(imageVer = version)
        item.changedAt = version
        ok(ItemImageVer(version))
    }

    get("v1/items/{id}/image") {
        val (_, item) = item(manage = false)
        Reply.Bytes("image/jpeg", state.images[item.row.id] ?: throw ApiError(404, "NOT_FOUND", "The item has no picture"))
    }

    delete("v1/items/{id}/image") {
        val (p, item) = item(manage = true)
        state.images.remove(item.row.id)
        item.row = item.row.copy(imageVer = null)
        item.changedAt = state.change(p.tenant)
        ok(ItemImageVer(null))
    }
}

fun ServerState.today(): String = LocalDate.now(clock.withZone(AppTime.DISPLAY_ZONE)).toString()

/** The verdict on [code], using up a ticket when it is OK. */
private fun ServerState.checkin(p: Principal, code: String): CheckinResponse {
    val text = code.trim()
    val invoiceNo = text.takeIf { it.length <= MAX_CODE }?.let(RefundQuery::invoiceFrom)
        ?: return CheckinResponse("INVALID")
    val slip = if ('#' in text) text.substringAfter('#').toIntOrNull() ?: return CheckinResponse("INVALID") else null
    val sale = sales.values.firstOrNull { it.tenantId == p.tenant.id && it.row.invoiceNo == invoiceNo }?.row
        ?: return CheckinResponse("NOT_FOUND")
    val count = sale.items.sumOf { it.qty.coerceAtLeast(0) }.coerceAtMost(ReceiptLayoutBuilder.MAX_SLIPS)
    fun verdict(verdict: String, ticket: Int? = null) = CheckinResponse(verdict, sale.invoiceNo, ticket, count)
    val branch = p.user.row.branchId
    val today = today()
    val used = gateUses.getOrPut(sale.id) { HashSet() }
    val ticket = when {
        slip != null && slip !in 1..count -> return verdict("INVALID")
        branch != null && branch != sale.branchId -> return verdict("WRONG_BRANCH")
        refunded(sale) -> return verdict("REFUNDED")
        sale.businessDate < today -> return verdict("EXPIRED")
        sale.businessDate > today -> return verdict("NOT_YET_VALID")
        slip != null -> slip.takeIf { it !in used } ?: return verdict("ALREADY_USED", slip)
        else -> (1..count).firstOrNull { it !in used } ?: return verdict("ALL_USED")
    }
    used += ticket
    gateEntries += GateEntry(p.tenant.id, sale.branchId, today)
    return verdict("OK", ticket)
}

/** Wholly refunded: so marked, or every unit sold given back by the uploaded refunds. */
private fun ServerState.refunded(sale: SaleDto): Boolean {
    val sold = sale.items.sumOf { it.qty }
    val back = refunds.values.filter { it.row.saleId == sale.id }.sumOf { r -> r.row.items.sumOf { it.qty } }
    return sale.status == "REFUNDED" || (sold > 0 && back >= sold)
}

/** The caller and the {id} item of its tenant; [manage] needs item rights beyond a plain cashier. */
private fun Call.item(manage: Boolean): Pair<Principal, Row<ItemDto>> {
    val p = principal()
    if (manage && p.role == UserRole.CASHIER && !p.user.row.canManageItems) {
        throw ApiError(403, "NOT_ALLOWED", "No right to change items")
    }
    val item = state.items[path.getValue("id")]?.takeIf { it.tenantId == p.tenant.id }
        ?: throw ApiError(404, "NOT_FOUND", "No such item")
    return p to item
}
