/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file is the sync side: the tenant's data version, the upload that stores each
 * row by id and answers ACCEPTED (new, or a newer item or the close of an open shift), DUPLICATE
 * (already stored) or REJECTED (unreadable, another tenant's, or pointing at a branch, user or
 * sale the tenant lacks), the download of what changed since the cursor (the change counter as
 * text), and the shift-day report computed from the uploaded shifts, sales and refunds.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.report.ShiftDayReportDto
import com.example.happylandpos.data.report.ShiftDayRowDto
import com.example.happylandpos.data.sync.AuditLogDto
import com.example.happylandpos.data.sync.CashHandoverDto
import com.example.happylandpos.data.sync.DeltaResponse
import com.example.happylandpos.data.sync.ItemResult
import com.example.happylandpos.data.sync.OtherIncomeDto
import com.example.happylandpos.data.sync.RefundDto
import com.example.happylandpos.data.sync.ReprintLogDto
import com.example.happylandpos.data.sync.ResultType
import com.example.happylandpos.data.sync.SaleDto
import com.example.happylandpos.data.sync.ShiftDto
import com.example.happylandpos.data.sync.SyncVersionDto
import com.example.happylandpos.data.sync.UploadResponse
import com.example.happylandpos.domain.model.UserRole
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

private val CASH_METHODS = setOf("CASH", "SPLIT")

fun Router.syncRoutes() {
    get("v1/sync/version") {
        ok(SyncVersionDto(principal().tenant.version))
    }

    /** The batch is read row by row with the app's DTOs, so one bad row is REJECTED alone. */
    post("v1/sync/upload") {
        val tenant = principal().tenant
        val batch = body<JsonObject>()
        val s = state
        val branches = s.branchesOf(tenant).map { it.row.id }.toSet()
        val users = s.usersOf(tenant).map { it.row.id }.toSet()
        fun sale(id: String) = s.sales[id]?.takeIf { it.tenantId == tenant.id }
        val results = ArrayList<ItemResult>()
        // An invoice number names one sale of the tenant, as the gate looks sales up by it.
        results += s.store(tenant, batch["sales"], SaleDto.serializer(), ResultType.SALE, s.sales, { it.id }) { r ->
            r.branchId in branches && r.userId in users && r.invoiceNo.isNotBlank() && r.total >= 0 &&
                s.sales.values.none { it.tenantId == tenant.id && it.row.invoiceNo == r.invoiceNo && it.row.id != r.id }
        }
        results += s.store(tenant, batch["refunds"], RefundDto.serializer(), ResultType.REFUND, s.refunds, { it.id }) { r ->
            r.branchId in branches && r.userId in users && sale(r.saleId) != null && r.amount >= 0
        }
        results += s.store(
            tenant, batch["shifts"], ShiftDto.serializer(), ResultType.SHIFT, s.shifts, { it.id },
            valid = { r -> r.branchId in branches && r.userId in users },
            replaces = { old, new -> old.status == "OPEN" && new != old },
        )
        results += s.store(tenant, batch["audits"], AuditLogDto.serializer(), ResultType.AUDIT, s.audits, { it.id }) { r ->
            (r.branchId == null || r.branchId in branches) && (r.userId == null || r.userId in users)
        }
        results += s.store(tenant, batch["reprints"], ReprintLogDto.serializer(), ResultType.REPRINT, s.reprints, { it.id }) { r ->
            r.branchId in branches && r.userId in users && sale(r.saleId) != null
        }
        results += s.store(tenant, batch["handovers"], CashHandoverDto.serializer(), ResultType.HANDOVER, s.handovers, { it.id }) { r ->
            r.branchId in branches && r.cashierId in users && r.collectorId in users && r.amount >= 0
        }
        results += s.store(tenant, batch["incomes"], OtherIncomeDto.serializer(), ResultType.INCOME, s.incomes, { it.id }) { r ->
            r.branchId in branches && r.userId in users && r.amount >= 0
        }
        // A newer version of an item replaces it; its picture version stays the server's.
        results += s.store(
            tenant, batch["items"], ItemDto.serializer(), ResultType.ITEM, s.items, { it.id },
            valid = { r -> r.branchId in branches && r.nameBn.isNotBlank() && r.nameEn.isNotBlank() && r.price >= 0 },
            replaces = { old, new -> new.updatedAtUtc > old.updatedAtUtc },
            merge = { old, new -> new.copy(imageVer = old?.imageVer) },
        )
        ok(UploadResponse(results, state.now()))
    }

    /** Without a readable cursor everything comes down; the licence always does. */
    get("v1/sync/download") {
        val tenant = principal().tenant
        val since = query("updated_since")?.toLongOrNull() ?: 0L
        val users = state.usersOf(tenant)
        ok(DeltaResponse(
            tenant = state.tenantDto(tenant).takeIf { tenant.changedAt > since },
            branches = state.branchesOf(tenant).filter { it.changedAt > since }.map { it.row },
            users = users.filter { it.changedAt > since }.map { it.row },
            items = state.items.values.filter { it.tenantId == tenant.id && it.changedAt > since }.map { it.row },
            settings = tenant.settings.filter { it.value.second > since }.mapValues { it.value.first },
            license = state.license(tenant),
            itemAccess = users.filter { it.grantChangedAt > since }.associate { it.row.id to it.grant.orEmpty() },
            cursor = state.seq.toString(),
            serverTime = state.now(),
        ))
    }

    /**
     * One row per uploaded shift of [date] (and branch), as the device's own report counts: sales
     * and cash refunds of the shift's user at its branch from opening to close (or now).
     */
    get("v1/reports/shift-day") {
        val p = principal()
        if (p.role == UserRole.CASHIER) throw ApiError(403, "NOT_ALLOWED", "Managers and admins only")
        val date = query("date")?.takeIf {
            try { LocalDate.parse(it); true } catch (e: DateTimeParseException) { false }
        } ?: throw ApiError(400, "DATE_INVALID", "date must be yyyy-MM-dd")
        val branchId = query("branch_id")
        val t = p.tenant.id
        val rows = state.shifts.values
            .filter { it.tenantId == t && it.row.businessDate == date && (branchId == null || it.row.branchId == branchId) }
            .map { it.row }
            .sortedWith(compareBy({ it.userNameSnapshot }, { it.openedAt }))
            .map { shift ->
                val window = shift.openedAt..(shift.closedAt ?: state.now())
                val sales = state.sales.values.filter { it.tenantId == t }.map { it.row }.filter {
                    it.userId == shift.userId && it.branchId == shift.branchId && it.createdAtUtc in window
                }
                // Refunds of cash and split sales, as the device's own count.
                val cashRefunds = state.refunds.values
                    .filter { it.tenantId == t && it.row.userId == shift.userId && it.row.branchId == shift.branchId }
                    .filter { it.row.createdAtUtc in window && state.sales[it.row.saleId]?.row?.paymentMethod in CASH_METHODS }
                    .sumOf { it.row.amount }
                val previous = state.shifts.values.filter { it.tenantId == t }.map { it.row }
                    .filter { it.userId == shift.userId && it.status == "CLOSED" }
                    .filter { (it.closedAt ?: Long.MAX_VALUE) < shift.openedAt }
                    .maxByOrNull { it.closedAt!! }
                ShiftDayRowDto(
                    shiftId = shift.id,
                    userName = shift.userNameSnapshot,
                    role = state.users[shift.userId]?.row?.role,
                    closed = shift.status == "CLOSED",
                    previousRetained = previous?.retainedCash,
                    openingCash = shift.openingCash,
                    allSales = sales.sumOf { it.total },
                    cashSales = sales.sumOf {
                        when (it.paymentMethod) {
                            "CASH" -> it.total
                            "SPLIT" -> it.splitCash ?: 0
                            else -> 0
                        }
                    },
                    cashRefunds = cashRefunds,
                    retainedCash = shift.retainedCash,
                    depositCash = shift.depositCash,
                    expense = shift.expense,
                    expenseNote = shift.expenseNote,
                )
            }
        ok(ShiftDayReportDto(rows))
    }
}

/**
 * Stores the rows of one upload list in [table] and answers each by id: REJECTED when unreadable,
 * not [valid] or another tenant's; DUPLICATE when stored already and not [replaces]-ing it;
 * ACCEPTED otherwise, stored as [merge] makes it. Rows without an id can't be answered.
 */
private fun <T> ServerState.store(
    tenant: Tenant,
    rows: JsonElement?,
    serializer: KSerializer<T>,
    type: String,
    table: MutableMap<String, Row<T>>,
    id: (T) -> String,
    replaces: (old: T, new: T) -> Boolean = { _, _ -> false },
    merge: (old: T?, new: T) -> T = { _, new -> new },
    valid: (T) -> Boolean,
): List<ItemResult> = (rows as? JsonArray).orEmpty().mapNotNull { element ->
    val rowId = ((element as? JsonObject)?.get("id") as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
    val row = runCatching { WireJson.decodeFromJsonElement(serializer, element) }.getOrNull()
    val old = table[rowId]
    val status = when {
        row == null || rowId.isBlank() || rowId.length > 64 || id(row) != rowId || !valid(row) -> "REJECTED"
        old != null && old.tenantId != tenant.id -> "REJECTED"
        old != null && !replaces(old.row, row) -> "DUPLICATE"
        else -> {
            val stored = merge(old?.row, row)
            val at = change(tenant)
            if (old == null) table[rowId] = Row(tenant.id, stored, at) else old.apply { this.row = stored; changedAt = at }
            "ACCEPTED"
        }
    }
    ItemResult(type, rowId, status)
}
