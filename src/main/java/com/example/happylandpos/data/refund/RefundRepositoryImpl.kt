/*
 * Stores refunds in Room and reads sales back as refunds see them. A sale's lines carry their
 * share of the sale total (RefundCalculator.allocate) and what earlier refunds returned. create
 * numbers the refund with InvoiceNumberGenerator and writes it, its lines and the sale's new
 * status in one transaction; when the database triggers refuse it (more than was sold, by
 * quantity or amount) the whole transaction, serial included, rolls back and create answers null.
 */
package com.example.happylandpos.data.refund

import android.database.SQLException
import androidx.room.withTransaction
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.InvoiceNumberGenerator
import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.RefundDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.entity.RefundEntity
import com.example.happylandpos.data.local.entity.RefundItemEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.domain.model.DocumentKind
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.refund.CashTotals
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.RefundCalculator
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundReport
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.refund.RefundSlipLine
import com.example.happylandpos.domain.refund.RefundableLine
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.refund.SavedRefund
import com.example.happylandpos.domain.refund.UnprintedRefund
import com.example.happylandpos.domain.report.RefundRow
import com.example.happylandpos.domain.repository.RefundRepository
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Room-backed [RefundRepository]. Money is in poisha. */
class RefundRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val sales: SaleDao,
    private val refunds: RefundDao,
    private val tenants: TenantDao,
    private val branches: BranchDao,
    private val settings: SettingsDao,
    private val numbers: InvoiceNumberGenerator,
) : RefundRepository {

    /**
     * Cash sales and cash refunds are summed by two separate queries over the same tenant, branch,
     * user and UTC window, and come back unnetted in CashTotals.
     */
    override suspend fun cashTotals(
        tenantId: String,
        branchId: String,
        userId: String,
        fromUtc: Long,
        toUtc: Long,
    ): CashTotals = CashTotals(
        cashSales = sales.sumCashByUser(tenantId, branchId, userId, fromUtc, toUtc),
        cashRefunds = refunds.sumCashByUser(tenantId, branchId, userId, fromUtc, toUtc),
    )

    /**
     * The invoice lookup itself is by tenant only. A sale found at another branch of the tenant is
     * dropped by the branch check, so the answer is null, the same as for an unknown invoice
     * number.
     */
    override suspend fun findSale(tenantId: String, branchId: String, invoiceNo: String): RefundableSale? =
        sales.getByInvoiceNo(tenantId, invoiceNo)?.takeIf { it.branchId == branchId }?.let { refundable(it) }

    /**
     * This is the same branch check as findSale, but the sale is looked up by its id.
     */
    override suspend fun getSale(tenantId: String, branchId: String, saleId: String): RefundableSale? =
        sales.getById(tenantId, saleId)?.takeIf { it.branchId == branchId }?.let { refundable(it) }

    /** The tenant's settings, each falling back to its default when missing or not a number. */
    override suspend fun policy(tenantId: String): RefundPolicy = RefundPolicy(
        windowDays = settings.get(tenantId, KEY_WINDOW_DAYS)?.value?.trim()?.toIntOrNull() ?: DEFAULT_WINDOW_DAYS,
        cashierLimit = settings.get(tenantId, KEY_CASHIER_LIMIT)?.value?.trim()?.toLongOrNull() ?: DEFAULT_CASHIER_LIMIT,
    )

    /**
     * The branchId, null included, goes unchanged to all three queries, so gross, refunds and rows
     * cover the same tenant, branch filter and business date.
     */
    override suspend fun report(tenantId: String, branchId: String?, businessDate: String): RefundReport =
        RefundReport(
            businessDate = businessDate,
            gross = sales.sumByDate(tenantId, branchId, businessDate),
            refunds = refunds.sumByDate(tenantId, branchId, businessDate),
            rows = refunds.getReportRows(tenantId, branchId, businessDate).map {
                // The arguments are positional, so their order must follow RefundRow's
                // constructor. A swap of two String fields, such as refundNo and saleInvoiceNo,
                // would still compile.
                RefundRow(it.createdAtUtc, it.refundNo, it.saleInvoiceNo, it.userName, it.approvedByName, it.reason, it.amount)
            },
        )

    /**
     * null comes back in two cases: the sale is missing or belongs to another branch, or the
     * insert throws SQLException. An unknown tenant or branch throws IllegalStateException
     * instead, and that exception is not caught here.
     */
    override suspend fun create(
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
    ): SavedRefund? = try {
        // Reading the sale, numbering, computing the status and inserting all run in one
        // transaction. statusAfter therefore sees the earlier refunds as they stand when this
        // refund is written.
        db.withTransaction {
            // return@withTransaction leaves only the lambda. The null then becomes the try
            // expression's value and so create's result.
            val sale = sales.getById(tenantId, saleId)?.takeIf { it.branchId == branchId }
                ?: return@withTransaction null
            // The tenant and branch codes are needed here only to build the refund number below.
            val tenant = checkNotNull(tenants.getById(tenantId)) { "Unknown tenant" }
            val branch = checkNotNull(branches.getById(tenantId, branchId)) { "Unknown branch" }
            // businessDate must be ISO yyyy-MM-dd. Any other form makes LocalDate.parse throw
            // DateTimeParseException, which the SQLException catch does not take.
            val refundNo = numbers.next(
                tenantId = tenantId,
                tenantCode = tenant.code,
                branchId = branchId,
                branchCode = branch.code,
                businessDate = LocalDate.parse(businessDate),
                kind = DocumentKind.REFUND,
            )
            // The id is fixed before the entity is built because each RefundItemEntity below
            // points at it through refundId.
            val refundId = UUID.randomUUID().toString()
            // amount is the sum of the already priced lines, so lines of 30000 and 12500 poisha
            // give 42500. A new refund starts unprinted, with printCount 0, and waits to sync as
            // PENDING.
            val refund = RefundEntity(
                id = refundId,
                tenantId = tenantId,
                branchId = branchId,
                saleId = saleId,
                refundNo = refundNo,
                amount = lines.sumOf { it.amount },
                reason = reason,
                userId = userId,
                userNameSnapshot = userName,
                approvedBy = approvedBy,
                approvedByNameSnapshot = approvedByName,
                createdAtUtc = createdAtUtc,
                businessDate = businessDate,
                printCount = 0,
                printedAt = null,
                syncStatus = SyncStatus.PENDING,
            )
            // Each priced line becomes one item row with its own random id. An empty lines list
            // gives no items and an amount of 0, and nothing in this method rejects it.
            val items = lines.map {
                RefundItemEntity(
                    id = UUID.randomUUID().toString(),
                    tenantId = tenantId,
                    branchId = branchId,
                    refundId = refundId,
                    saleItemId = it.saleItemId,
                    qty = it.qty,
                    amount = it.amount,
                )
            }
            // statusAfter runs before the insert, so the quantities of this refund are counted
            // once: from lines, not also from the stored rows.
            refunds.insertRefundWithItems(refund, items, statusAfter(sale, lines))
            // Only the id and refund number are returned; the printable slip is rebuilt later by
            // slip from the stored rows.
            SavedRefund(refundId, refundNo)
        }
    } catch (e: SQLException) {
        // A trigger refused the refund: a line or the amount would go beyond what was sold.
        null
    }

    /**
     * The reads here are separate and not in one transaction. A missing refund or sale gives null,
     * while a missing tenant or branch only leaves names blank.
     */
    override suspend fun slip(tenantId: String, refundId: String): RefundSlip? {
        val refund = refunds.getById(tenantId, refundId) ?: return null
        val sale = sales.getById(tenantId, refund.saleId) ?: return null
        // Item names come from the sale's own item snapshots, keyed by sale item id.
        val names = sales.getItems(tenantId, sale.id).associate { it.id to it.itemNameSnapshot }
        val tenant = tenants.getById(tenantId)
        val branch = branches.getById(tenantId, refund.branchId)
        // The method shown on the slip is the sale's payment method.
        return RefundSlip(
            refundId = refund.id,
            tenantName = tenant?.name.orEmpty(),
            branchName = branch?.name.orEmpty(),
            branchAddress = branch?.address,
            branchPhone = branch?.phone,
            refundNo = refund.refundNo,
            saleInvoiceNo = sale.invoiceNo,
            createdAtUtc = refund.createdAtUtc,
            userId = refund.userId,
            userName = refund.userNameSnapshot,
            approvedByName = refund.approvedByNameSnapshot,
            reason = refund.reason,
            lines = refunds.getItems(tenantId, refundId).map {
                // A refund item whose sale item id is not among the sale's items prints with an
                // empty name.
                RefundSlipLine(names[it.saleItemId].orEmpty(), it.qty, it.amount)
            },
            amount = refund.amount,
            method = sale.paymentMethod,
            printCount = refund.printCount,
        )
    }

    /** A second call leaves the first print time in place. */
    override suspend fun markPrinted(tenantId: String, refundId: String, printedAtUtc: Long) {
        refunds.markPrinted(tenantId, refundId, printedAtUtc)
    }

    /**
     * Every emission is re-mapped. Each row costs one sale lookup for its invoice number, and an
     * unknown sale gives an empty invoice number.
     */
    override fun observeUnprinted(tenantId: String, branchId: String, userId: String): Flow<List<UnprintedRefund>> =
        refunds.observeUnprinted(tenantId, branchId, userId).map { rows ->
            // The query lists the oldest first.
            rows.asReversed().map {
                UnprintedRefund(
                    id = it.id,
                    refundNo = it.refundNo,
                    saleInvoiceNo = sales.getById(tenantId, it.saleId)?.invoiceNo.orEmpty(),
                    createdAtUtc = it.createdAtUtc,
                    amount = it.amount,
                )
            }
        }

    /** Free sales are left out, as they returned no money. */
    override fun observeRecentSales(tenantId: String, branchId: String, businessDate: String): Flow<List<RecentSale>> =
        sales.observeRefundable(tenantId, branchId, businessDate, RECENT_LIMIT).map { rows ->
            rows.map { RecentSale(it.id, it.invoiceNo, it.createdAtUtc, it.userNameSnapshot, it.total) }
        }

    /** The sale with each line's allocated share and what earlier refunds already returned. */
    private suspend fun refundable(sale: SaleEntity): RefundableSale {
        // items, allocated and the lines built below share one order: allocated[i] is the share of
        // items[i].
        val items = sales.getItems(sale.tenantId, sale.id)
        // associateBy keeps the last row per saleItemId, so the query must give at most one summed
        // row per sale item.
        val refunded = refunds.getRefundedBySaleItem(sale.tenantId, sale.id).associateBy { it.saleItemId }
        // allocate receives every line's subtotal together with the sale total. Each line's share
        // therefore reflects the sale-level total rather than its raw subtotal.
        val allocated = RefundCalculator.allocate(items.map { it.subtotal }, sale.total)
        return RefundableSale(
            id = sale.id,
            invoiceNo = sale.invoiceNo,
            createdAtUtc = sale.createdAtUtc,
            businessDate = sale.businessDate,
            total = sale.total,
            status = sale.status,
            lines = items.mapIndexed { i, item ->
                RefundableLine(
                    saleItemId = item.id,
                    name = item.itemNameSnapshot,
                    qty = item.qty,
                    allocated = allocated[i],
                    refundedQty = refunded[item.id]?.qty ?: 0,
                    refundedAmount = refunded[item.id]?.amount ?: 0L,
                )
            },
        )
    }

    /** REFUNDED once every unit of every line has come back with [lines], else PARTIAL_REFUND. */
    private suspend fun statusAfter(sale: SaleEntity, lines: List<PricedRefundLine>): SaleStatus {
        // For example, item A has qty 3, with 1 refunded before and 2 now, so 3 >= 3. Item B has
        // qty 2 with nothing refunded, which fails the check, so the sale becomes PARTIAL_REFUND.
        val before = refunds.getRefundedQtyBySaleItem(sale.tenantId, sale.id).associate { it.saleItemId to it.qty }
        // Several request lines for the same sale item are added together before the comparison.
        val now = lines.groupBy { it.saleItemId }.mapValues { (_, l) -> l.sumOf { it.qty } }
        // all over an empty item list is true, so a sale with no items comes out REFUNDED.
        val all = sales.getItems(sale.tenantId, sale.id).all { item ->
            (before[item.id] ?: 0) + (now[item.id] ?: 0) >= item.qty
        }
        // A status is chosen on every refund, so a sale never goes back to unrefunded here.
        return if (all) SaleStatus.REFUNDED else SaleStatus.PARTIAL_REFUND
    }

    private companion object {
        /** Tenant setting: days after its business date that a cashier may refund a sale unapproved. */
        const val KEY_WINDOW_DAYS = "refund.window_days"

        /** Tenant setting: the largest refund (poisha) a cashier may make unapproved. */
        const val KEY_CASHIER_LIMIT = "refund.cashier_limit"

        /**
         * These defaults apply when a setting is missing or does not parse: 7 days, and 50_000
         * poisha, which is 500 taka.
         */
        const val DEFAULT_WINDOW_DAYS = 7
        const val DEFAULT_CASHIER_LIMIT = 50_000L

        /** Most sales the refund screen lists. */
        const val RECENT_LIMIT = 50
    }
}
