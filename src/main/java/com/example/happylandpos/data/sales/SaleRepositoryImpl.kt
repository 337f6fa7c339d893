/*
 * Stores sales in Room and reads them back for the till, the receipts and the reprint controls.
 * save numbers the sale with InvoiceNumberGenerator and writes the sale and its lines in the same
 * transaction, so a refused insert also gives back the serial. Reads turn the stored rows into
 * domain values: items from the branch's active catalogue, permissions from the user row, and
 * receipt snapshots with the shop, branch and the resolved receipt template.
 */
package com.example.happylandpos.data.sales

import androidx.room.withTransaction
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.InvoiceNumberGenerator
import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.SellableItemDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.ReprintLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.model.DocumentKind
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.receipt.ReceiptTemplate
import com.example.happylandpos.domain.receipt.ReceiptTemplateResolver
import com.example.happylandpos.domain.receipt.ReceiptTemplateSource
import com.example.happylandpos.domain.receipt.SampleReceipt
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.FreePermission
import com.example.happylandpos.domain.sales.ReprintLog
import com.example.happylandpos.domain.sales.ReprintPermission
import com.example.happylandpos.domain.sales.SaleDraft
import com.example.happylandpos.domain.sales.SaleLineSnapshot
import com.example.happylandpos.domain.sales.SaleSnapshot
import com.example.happylandpos.domain.sales.SavedSale
import com.example.happylandpos.domain.sales.SellableItem
import com.example.happylandpos.domain.sales.SplitPart
import com.example.happylandpos.domain.sales.UnprintedSale
import java.time.Clock
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Room-backed [SaleRepository]. Money is in poisha. [clock] is part of the injected constructor;
 * every time this class stores comes from the caller.
 */
class SaleRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val saleDao: SaleDao,
    private val itemDao: SellableItemDao,
    private val tenantDao: TenantDao,
    private val branchDao: BranchDao,
    private val settingsDao: SettingsDao,
    private val invoiceNumbers: InvoiceNumberGenerator,
    private val templates: ReceiptTemplateSource,
    private val license: LicenseGate,
    @Suppress("unused") private val clock: Clock,
    private val userDao: UserDao,
) : SaleRepository {

    /**
     * Writes the sale and its lines with the next SALE number of the branch and business date.
     * A license that locks the sale path refuses the write here too, so no caller can record a
     * sale past the gate. Throws IllegalStateException for a locked license or an unknown tenant
     * or branch, and the database's exception when a trigger refuses the rows.
     */
    override suspend fun save(draft: SaleDraft): SavedSale {
        check(license.saleGate(draft.tenantId) !is SaleGate.Locked) { "Sales are locked by the license" }
        return db.withTransaction {
            val tenant = checkNotNull(tenantDao.getById(draft.tenantId)) { "Unknown tenant" }
            val branch = checkNotNull(branchDao.getById(draft.tenantId, draft.branchId)) { "Unknown branch" }
            val invoiceNo = invoiceNumbers.next(
                tenantId = draft.tenantId,
                tenantCode = tenant.code,
                branchId = draft.branchId,
                branchCode = branch.code,
                businessDate = LocalDate.parse(draft.businessDate),
                kind = DocumentKind.SALE,
            )
            val saleId = UUID.randomUUID().toString()
            val isSplit = draft.method == PaymentMethod.SPLIT && draft.split.isNotEmpty()
            val sale = SaleEntity(
                id = saleId,
                tenantId = draft.tenantId,
                branchId = draft.branchId,
                invoiceNo = invoiceNo,
                userId = draft.userId,
                userNameSnapshot = draft.userName,
                total = draft.totals.total,
                discount = draft.totals.discount,
                paid = draft.paid,
                paymentMethod = draft.method,
                createdAtUtc = draft.createdAtUtc,
                businessDate = draft.businessDate,
                printCount = 0,
                printedAt = null,
                syncStatus = SyncStatus.PENDING,
                status = SaleStatus.COMPLETED,
                paymentReference = draft.reference,
                paymentSplit = if (isSplit) encodeSplit(draft.split) else null,
                // The cash that stays in the drawer: change is given in cash, so it is the total
                // less the mobile-banking parts.
                splitCash = if (isSplit) {
                    draft.totals.total - draft.split.filter { it.method != PaymentMethod.CASH }.sumOf { it.amount }
                } else {
                    null
                },
                guestName = draft.free?.name,
                guestPhone = draft.free?.phone,
                freeReason = draft.free?.reason,
                freeNote = draft.free?.note,
                freeValue = draft.freeValue,
            )
            val items = draft.lines.map { line ->
                SaleItemEntity(
                    id = UUID.randomUUID().toString(),
                    tenantId = draft.tenantId,
                    branchId = draft.branchId,
                    saleId = saleId,
                    itemId = line.item.id,
                    itemNameSnapshot = line.item.name,
                    qty = line.qty,
                    unitPrice = line.item.price,
                    subtotal = line.item.price * line.qty,
                )
            }
            saleDao.insertSaleWithItems(sale, items)
            SavedSale(saleId)
        }
    }

    override fun observeItems(tenantId: String, branchId: String, userId: String?): Flow<List<SellableItem>> =
        itemDao.observeActive(tenantId, branchId, userId).map { rows -> rows.map { it.toDomain() } }

    override suspend fun getActiveItems(
        tenantId: String,
        branchId: String,
        ids: List<String>,
        userId: String?,
    ): List<SellableItem> =
        itemDao.getActiveByIds(tenantId, branchId, ids, userId).map { it.toDomain() }

    override suspend fun getSale(tenantId: String, saleId: String): SaleSnapshot? =
        saleDao.getById(tenantId, saleId)?.let { snapshot(it) }

    override suspend fun lastGuestName(tenantId: String, phone: String): String? =
        saleDao.lastGuestName(tenantId, phone)

    override suspend fun freePermission(tenantId: String, userId: String): FreePermission =
        freePermission(userDao.getById(tenantId, userId))

    override fun observeFreePermission(tenantId: String, userId: String): Flow<FreePermission> =
        FreePermissionMappingFlow(userDao.observeById(tenantId, userId), this)

    override suspend fun countFreeToday(tenantId: String, userId: String, businessDate: String): Int =
        saleDao.countFreeByUser(tenantId, userId, businessDate)

    override suspend fun countReprints(tenantId: String, saleId: String): Int =
        saleDao.countReprints(tenantId, saleId)

    override suspend fun reprintPermission(tenantId: String, userId: String): ReprintPermission =
        reprintPermission(userDao.getById(tenantId, userId))

    override suspend fun sampleSnapshot(
        tenantId: String,
        branchId: String,
        userName: String,
        nowUtc: Long,
    ): SaleSnapshot {
        val tenant = tenantDao.getById(tenantId)
        val branch = branchDao.getById(tenantId, branchId)
        return SampleReceipt.build(
            tenantId = tenantId,
            tenantName = tenant?.name.orEmpty(),
            branchName = branch?.name.orEmpty(),
            address = branch?.address,
            phone = branch?.phone,
            userName = userName,
            nowUtc = nowUtc,
            template = template(tenantId),
            logoUrl = tenant?.logoUrl,
        )
    }

    override suspend fun findByInvoice(tenantId: String, invoiceNo: String): SaleSnapshot? =
        saleDao.getByInvoiceNo(tenantId, invoiceNo)?.let { snapshot(it) }

    /** False when the sale is unknown or was already marked; the first print time stays. */
    override suspend fun markPrinted(tenantId: String, saleId: String, printedAtUtc: Long): Boolean =
        saleDao.markPrinted(tenantId, saleId, printedAtUtc) == 1

    override fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<UnprintedSale>> =
        flow { saleDao.observeUnprinted(tenantId, branchId, userId).collect(UnprintedSaleMappingCollector(this)) }

    override suspend fun recordReprint(log: ReprintLog) {
        saleDao.insertReprint(
            ReprintLogEntity(
                id = UUID.randomUUID().toString(),
                tenantId = log.tenantId,
                branchId = log.branchId,
                saleId = log.saleId,
                userId = log.userId,
                userNameSnapshot = log.userName,
                reason = log.reason.name,
                reasonNote = log.note,
                copyNo = log.copyNo,
                printedAt = log.printedAtUtc,
                businessDate = log.businessDate,
                syncStatus = SyncStatus.PENDING,
            ),
        )
    }

    override fun observeReprintPermission(tenantId: String, userId: String): Flow<ReprintPermission> =
        ReprintPermissionMappingFlow(userDao.observeById(tenantId, userId), this)

    /** The user's free-ticket grant; an unknown user may give none. */
    internal fun freePermission(user: UserEntity?): FreePermission =
        FreePermission(canGive = user?.canGiveFree ?: false, dailyLimit = user?.freeDailyLimit ?: 0)

    /** The user's reprint grant; an unknown user may not reprint. */
    internal fun reprintPermission(user: UserEntity?): ReprintPermission =
        ReprintPermission(
            canReprint = user?.canReprint ?: false,
            windowMin = user?.reprintWindowMin ?: 0,
            maxPerSale = user?.reprintMaxPerSale ?: 0,
        )

    /** The stored sale with its lines, shop, branch, template and logo, ready to print. */
    private suspend fun snapshot(sale: SaleEntity): SaleSnapshot {
        val tenant = tenantDao.getById(sale.tenantId)
        val branch = branchDao.getById(sale.tenantId, sale.branchId)
        val lines = saleDao.getItems(sale.tenantId, sale.id).map {
            SaleLineSnapshot(it.id, it.itemNameSnapshot, it.qty, it.unitPrice, it.subtotal)
        }
        return SaleSnapshot(
            id = sale.id,
            tenantId = sale.tenantId,
            invoiceNo = sale.invoiceNo,
            tenantName = tenant?.name.orEmpty(),
            branchName = branch?.name.orEmpty(),
            branchAddress = branch?.address,
            branchPhone = branch?.phone,
            branchId = sale.branchId,
            userId = sale.userId,
            userName = sale.userNameSnapshot,
            createdAtUtc = sale.createdAtUtc,
            lines = lines,
            discount = sale.discount,
            total = sale.total,
            paid = sale.paid,
            method = sale.paymentMethod,
            reference = sale.paymentReference,
            printCount = sale.printCount,
            template = template(sale.tenantId),
            logoUrl = tenant?.logoUrl,
            free = if (sale.paymentMethod == PaymentMethod.FREE) {
                FreeGuest(sale.guestName, sale.guestPhone, sale.freeReason, sale.freeNote)
            } else {
                null
            },
            freeValue = sale.freeValue,
            split = sale.paymentSplit?.let(::decodeSplit),
        )
    }

    /** The tenant's receipt settings merged with this device's saved override. */
    private suspend fun template(tenantId: String): ReceiptTemplate {
        val tenantSettings = ReceiptTemplateResolver.KEYS.mapNotNull { key ->
            settingsDao.get(tenantId, key)?.let { key to it.value }
        }.toMap()
        return ReceiptTemplateResolver.resolve(tenantSettings, templates.loadOverride())
    }

    /** Items are sold under their Bengali name, the name the catalogue is sorted by. */
    private fun SellableItemEntity.toDomain() = SellableItem(id = id, name = nameBn, price = price, color = color, imageVer = imageVer)

    /** One part of a split as stored in sales.payment_split. */
    @Serializable
    private data class StoredSplitPart(val method: PaymentMethod, val amount: Long, val reference: String? = null)

    private fun encodeSplit(parts: List<SplitPart>): String =
        Json.encodeToString(SPLIT_SERIALIZER, parts.map { StoredSplitPart(it.method, it.amount, it.reference) })

    /** Null when the stored text is not a split this class wrote. */
    private fun decodeSplit(text: String): List<SplitPart>? = try {
        Json.decodeFromString(SPLIT_SERIALIZER, text).map { SplitPart(it.method, it.amount, it.reference) }
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        val SPLIT_SERIALIZER = ListSerializer(StoredSplitPart.serializer())
    }
}
