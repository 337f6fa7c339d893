/*
 * The Room side of sync: reads each tenant's pending rows into an upload batch (rows with their
 * children, oldest first, at most BATCH of each kind, read in one transaction), writes upload
 * results, batch failures and downloaded deltas back in transactions, and keeps the engine's
 * state (tokens, cursor) as settings rows of the tenant. The device's sequence number lives in a
 * "_device" settings row; each request takes the next one. The write steps themselves are in
 * RoomSyncStoreApplyDelta, RoomSyncStoreApplyResults and RoomSyncStoreMarkFailed.
 */
package com.example.happylandpos.data.sync

import androidx.room.withTransaction
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.InvalidSnapshotException
import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.dao.AuditLogDao
import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.CatalogDao
import com.example.happylandpos.data.local.dao.RefundDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.SellableItemDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.dao.SyncLogDao
import com.example.happylandpos.data.local.dao.SyncStatusDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.data.local.entity.RefundEntity
import com.example.happylandpos.data.local.entity.RefundItemEntity
import com.example.happylandpos.data.local.entity.ReprintLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.data.local.entity.SyncLogEntity
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/** [SyncStore] on the app database. */
class RoomSyncStore @Inject constructor(
    private val db: AppDatabase,
    private val status: SyncStatusDao,
    internal val sales: SaleDao,
    internal val refunds: RefundDao,
    internal val shifts: ShiftDao,
    internal val audits: AuditLogDao,
    internal val settings: SettingsDao,
    internal val tenants: TenantDao,
    internal val branches: BranchDao,
    internal val users: UserDao,
    internal val items: SellableItemDao,
    private val syncLog: SyncLogDao,
    private val deviceIds: DeviceIdProvider,
    private val mapper: SnapshotMapper,
    internal val audit: AuditLogger,
    internal val catalog: CatalogDao,
    private val license: LicenseStore,
) : SyncStore {

    /** The version each uploaded item had when it was sent, by item id, until its result comes. */
    internal val sentItemVersions: MutableMap<String, Long> = ConcurrentHashMap()

    /** Only closed shifts go up; an open one is still changing. */
    override suspend fun pending(tenantId: String): UploadBatch = db.withTransaction {
        // Each kind is read with its own query and capped at BATCH, so one batch holds at most 800
        // rows. With 250 pending sales, the first pass sends 100, and later passes send the rest
        // once results mark earlier rows synced. Children are read per parent row inside the same
        // transaction, so a sale never goes up without the lines it had when it was read.
        // SyncEngine skips the upload when every list comes back empty.
        UploadBatch(
            sales = sales.getPendingSync(tenantId, BATCH).map { it.toDto(sales.getItems(tenantId, it.id)) },
            refunds = refunds.getPendingSync(tenantId, BATCH).map { it.toDto(refunds.getItems(tenantId, it.id)) },
            shifts = status.getClosedShiftsToSync(tenantId, BATCH).map { it.toDto(shifts.getDepositNotes(tenantId, it.id)) },
            audits = audits.getPendingSync(tenantId, BATCH).map { it.toDto() },
            reprints = sales.getPendingReprints(tenantId, BATCH).map { it.toDto() },
            handovers = shifts.getPendingHandovers(tenantId, BATCH).map { it.toDto() },
            incomes = shifts.getPendingIncomes(tenantId, BATCH).map { it.toDto() },
            // Each item goes with its version, so a later edit is not marked synced by this ack.
            items = catalog.getPendingItems(tenantId, BATCH).onEach { sentItemVersions[it.id] = it.updatedAtUtc }
                .map { it.toDto() },
        )
    }

    /**
     * The counts come from the result rows themselves, tallied while they are written. If the
     * transaction throws, nothing is committed, no counts are returned, and the exception reaches
     * SyncEngine's pass.
     */
    override suspend fun applyResults(tenantId: String, results: List<ItemResult>): ResultCounts {
        // Boxed counters let the transaction lambda increment them, and they are read only after
        // it has committed.
        val synced = Ref.IntRef()
        val failed = Ref.IntRef()
        db.withTransaction { applyResultChanges(results, tenantId, synced, failed) }
        return ResultCounts(synced.element, failed.element)
    }

    /**
     * SyncEngine calls this only when the server refuses the whole upload with a 4xx other than
     * 401, 403, 408 or 429. The whole batch is marked in one transaction, so either every row in
     * it is marked failed or none is.
     */
    override suspend fun markFailed(tenantId: String, batch: UploadBatch) {
        db.withTransaction { markFailedUploads(batch, tenantId) }
    }

    /**
     * Everything is mapped before the transaction, so an unusable row leaves the tables as they
     * were. A delta without the tenant row keeps the stored one, which must exist.
     */
    override suspend fun applyDelta(tenantId: String, delta: DeltaResponse) {
        // A foreign tenant is refused before any mapping. SyncEngine turns
        // InvalidSnapshotException into BAD_RESPONSE, and because it stores the cursor only after
        // this method returns, the same delta is fetched again on a later pass.
        if (delta.tenant != null && delta.tenant.id != tenantId) {
            throw InvalidSnapshotException("Delta of another tenant")
        }
        // Precedence: the delta's tenant, then the stored row, then failure. A first download for
        // a tenant that was never stored and comes without a tenant row therefore fails.
        val tenant = delta.tenant?.let(mapper::tenant)
            ?: tenants.getById(tenantId)
            ?: throw InvalidSnapshotException("Unknown tenant")
        val mapped = mapper.map(tenant, delta.branches, delta.users, delta.items, delta.settings)
        val access = mapper.access(tenantId, delta.itemAccess)
        // Licence rows are built before the transaction too, so a bad licence leaves the tables
        // untouched like any other unusable row.
        val licenseRows = license.rows(tenantId, delta.license)
        // If any write fails, the whole delta rolls back, and the cursor stays where it was.
        db.withTransaction { applyDeltaChanges(licenseRows, tenantId, mapped, delta, access) }
    }

    /**
     * Null when the tenant has no row for the key. SyncEngine reads a null access token as
     * "refresh", and a null cursor as "download everything".
     */
    override suspend fun getState(tenantId: String, key: String): String? = settings.get(tenantId, key)?.value

    /**
     * SyncEngine rotates tokens and advances the cursor by writing to the same key again.
     */
    override suspend fun putState(tenantId: String, key: String, value: String) =
        settings.upsert(SettingEntity(tenantId, key, value))

    /** 1 on first use; read and written in one transaction, so no two requests share a number. */
    override suspend fun nextSeq(): Long = db.withTransaction {
        // A missing or non-numeric value counts as 0, so the sequence restarts at 1. A stored "41"
        // gives 42.
        val next = (settings.get(DEVICE, SEQ)?.value?.toLongOrNull() ?: 0L) + 1
        settings.upsert(SettingEntity(DEVICE, SEQ, next.toString()))
        // SyncEngine takes one number per request (refresh, upload, download). A pass with an
        // upload and no refresh therefore uses two consecutive numbers.
        next
    }

    /**
     * Sent with every sync request alongside the sequence number.
     */
    override suspend fun deviceId(): String = deviceIds.getOrCreate()

    /**
     * syncAll runs one pass per id, in the order this list returns them.
     */
    override suspend fun tenantIds(): List<String> = tenants.getAll().map { it.id }

    override suspend fun log(
        tenantId: String,
        atUtc: Long,
        ok: Boolean,
        code: String,
        uploaded: Int,
        downloaded: Int,
        failed: Int
    ) {
        // One row per pass, stamped with the pass's end time. SyncControlImpl reads these rows
        // back for the sync history.
        syncLog.insert(SyncLogEntity(tenantId = tenantId, createdAt = atUtc, code = code, ok = ok,
            uploaded = uploaded, downloaded = downloaded, failed = failed))
    }

    private companion object {
        /** Rows of each kind per upload. */
        const val BATCH = 100
        /**
         * Used in the tenant-id column, so a single counter is shared by every tenant on the
         * device.
         */
        const val DEVICE = "_device"
        const val SEQ = "sync.seq"
    }
}

/**
 * Enums go up by name. The lines are passed to SaleItemDto by position, and unitPrice and subtotal
 * are both Long, so reordering SaleItemDto's fields would swap them without a compile error.
 */
private fun SaleEntity.toDto(lines: List<SaleItemEntity>) = SaleDto(
    id = id, branchId = branchId, invoiceNo = invoiceNo, userId = userId, userNameSnapshot = userNameSnapshot,
    total = total, discount = discount, paid = paid, paymentMethod = paymentMethod.name, createdAtUtc = createdAtUtc,
    businessDate = businessDate, printCount = printCount, printedAt = printedAt, status = status.name,
    paymentReference = paymentReference, paymentSplit = paymentSplit, splitCash = splitCash, guestName = guestName,
    guestPhone = guestPhone, freeReason = freeReason, freeNote = freeNote, freeValue = freeValue,
    items = lines.map { SaleItemDto(it.id, it.itemId, it.itemNameSnapshot, it.qty, it.unitPrice, it.subtotal) },
)

/**
 * RefundItemDto is built by position. If its fields are reordered, the ids or the numbers can be
 * swapped silently.
 */
private fun RefundEntity.toDto(lines: List<RefundItemEntity>) = RefundDto(
    id = id, branchId = branchId, saleId = saleId, refundNo = refundNo, amount = amount, reason = reason,
    userId = userId, userNameSnapshot = userNameSnapshot, approvedBy = approvedBy,
    approvedByNameSnapshot = approvedByNameSnapshot, createdAtUtc = createdAtUtc, businessDate = businessDate,
    printCount = printCount, printedAt = printedAt,
    items = lines.map { RefundItemDto(it.id, it.saleItemId, it.qty, it.amount) },
)

/**
 * Only closed shifts reach here, so closedAt and the cash totals are set by then. DepositNoteDto
 * is positional, and denomination and amount are both Long.
 */
private fun ShiftEntity.toDto(notes: List<ShiftDepositNoteEntity>) = ShiftDto(
    id = id, branchId = branchId, userId = userId, userNameSnapshot = userNameSnapshot, businessDate = businessDate,
    openedAt = openedAt, closedAt = closedAt, openingCash = openingCash, retainedCash = retainedCash,
    depositCash = depositCash, expectedCash = expectedCash, difference = difference, status = status.name,
    expense = expense, expenseNote = expenseNote, handoverCash = handoverCash, incomeCash = incomeCash,
    notes = notes.map { DepositNoteDto(it.id, it.denomination, it.noteCount, it.amount) },
)

/**
 * deviceId is the one stored on the audit row, copied as is.
 */
private fun AuditLogEntity.toDto() = AuditLogDto(
    id = id, branchId = branchId, userId = userId, action = action, entity = entity, entityId = entityId,
    oldValue = oldValue, newValue = newValue, createdAtUtc = createdAtUtc, deviceId = deviceId,
)

/**
 * copyNo and reasonNote are copied from the reprint row unchanged.
 */
private fun ReprintLogEntity.toDto() = ReprintLogDto(
    id = id, branchId = branchId, saleId = saleId, userId = userId, userNameSnapshot = userNameSnapshot,
    reason = reason, reasonNote = reasonNote, copyNo = copyNo, printedAt = printedAt, businessDate = businessDate,
)

/**
 * Cashier and collector names travel with their ids, as stored on the handover row.
 */
private fun CashHandoverEntity.toDto() = CashHandoverDto(
    id = id, branchId = branchId, shiftId = shiftId, cashierId = cashierId, cashierName = cashierName,
    collectorId = collectorId, collectorName = collectorName, amount = amount, note = note,
    createdAtUtc = createdAtUtc, businessDate = businessDate,
)

/**
 * Uses the same ItemDto shape as downloads, so a local edit goes up in the form it comes back
 * down. updatedAtUtc is the version that pending recorded in sentItemVersions.
 */
private fun SellableItemEntity.toDto() = ItemDto(
    id = id, branchId = branchId, nameBn = nameBn, nameEn = nameEn, price = price, isActive = isActive,
    sortOrder = sortOrder, icon = icon, color = color, updatedAtUtc = updatedAtUtc, imageVer = imageVer,
    combo = combo, priceRules = priceRules,
)

/**
 * kind and method are copied without .name, so the row already holds them as text.
 */
private fun OtherIncomeEntity.toDto() = OtherIncomeDto(
    id = id, branchId = branchId, shiftId = shiftId, userId = userId, userName = userName, sourceId = sourceId,
    sourceName = sourceName, kind = kind, amount = amount, method = method, reference = reference,
    forPeriod = forPeriod, note = note, createdAtUtc = createdAtUtc, businessDate = businessDate,
)
