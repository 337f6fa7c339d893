/*
 * Builds a complete shop for tests on a freshly opened app database, with the app's repositories
 * and use cases wired around one fixed clock. Properties are built in declaration order, and the
 * init block comes last, so it seeds the rows and starts the session only after every component
 * exists. sell() then pushes a cash sale through CompleteSaleUseCase. joinServer() registers the
 * same tenant, branch and user on a StandInServer, stores the issued tokens in a RoomSyncStore
 * over the same database, and returns a SyncEngine that talks to that server. Callers must clear
 * the base-URL system property and close the database themselves.
 */
package com.example.happylandpos.data.sales

import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.InvoiceNumberGenerator
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.printer.ReceiptTemplateStore
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.BranchDto
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.di.SyncApiModule
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.invoice.InvoiceNumberFormatter
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.sales.SaleRequest
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.sales.CompleteSaleResult
import com.example.happylandpos.domain.usecase.sales.CompleteSaleUseCase
import com.example.happylandpos.stubs.server.Row
import com.example.happylandpos.stubs.server.StandInServer
import com.example.happylandpos.stubs.server.Tenant
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * A fresh happyland.db with tenant t1 (code HL, plan ACTIVE and no cached licence, which the
 * licence store lets sell), branch b1 (MAIN), cashier u1 signed in, and item i1 at 5,000 and i2 at
 * 12,000 poisha. The clock stands at 2025-03-10 12:00 in Dhaka.
 */
class TestShop {
    val db = openAppDatabase()
    /**
     * A fixed clock never advances, so every component that is given it sees the same instant for
     * the whole test.
     */
    val clock: Clock = Clock.fixed(Instant.parse("2025-03-10T06:00:00Z"), ZoneOffset.UTC)
    val now: Long = clock.millis()
    val sessions = SessionManager(clock)
    /**
     * The wall clock is the fixed one, but the monotonic clock is the real system clock, so
     * monotonic time still moves while the wall time stays still.
     */
    val license = LicenseStore(db.settingsDao(), db.tenantDao(), Json, SystemMonotonicClock(), clock)

    /**
     * This is a function, so each call builds a new generator; the counters and the device id live
     * in the database, so all generators share them.
     */
    fun invoiceNumbers() =
        InvoiceNumberGenerator(db.invoiceCounterDao(), DeviceIdProvider(db.settingsDao()), InvoiceNumberFormatter())

    val sales = SaleRepositoryImpl(
        db, db.saleDao(), db.sellableItemDao(), db.tenantDao(), db.branchDao(), db.settingsDao(),
        invoiceNumbers(), ReceiptTemplateStore(db.settingsDao(), Json), license, clock, db.userDao(),
    )
    /**
     * Only sell() calls this use case; it shares the session manager, the sale repository, the
     * clock and the licence store with the rest of the shop.
     */
    private val completeSale =
        CompleteSaleUseCase(sessions, sales, ComputeBusinessDateUseCase(), clock, ClockMonitor(db.settingsDao()), license)

    init {
        // Raw SQL on the writable database bypasses the DAOs. The tenants and users inserts give
        // no column list, so they depend on the exact column order and count of those tables.
        val sql = db.openHelper.writableDatabase
        sql.execSQL("INSERT INTO tenants VALUES ('t1', 'HL', 'Happyland', NULL, NULL, 'ACTIVE', 'ACTIVE', NULL, 0, '{}')")
        sql.execSQL("INSERT INTO branches (id, tenant_id, code, name, is_active) VALUES ('b1', 't1', 'MAIN', 'Main', 1)")
        sql.execSQL("INSERT INTO users VALUES ('u1', 't1', 'b1', 'Rahim', '01700000000', 'rahim', 'x', 'CASHIER', 1, 1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0)")
        // Prices are in poisha and must match the map inside sell(), which works out the cash due
        // on its own.
        for ((id, price) in listOf("i1" to 5_000, "i2" to 12_000)) {
            sql.execSQL(
                "INSERT INTO sellable_items (id, tenant_id, branch_id, name_bn, name_en, price, is_active, sort_order, updated_at_utc, sync_status) " +
                    "VALUES ('$id', 't1', 'b1', 'টিকেট $id', 'Ticket $id', $price, 1, 0, 0, 'SYNCED')",
            )
        }
        // The session starts only after the user, branch and tenant rows are in place.
        sessions.start(Session(userId = "u1", tenantId = "t1", tenantCode = "HL", branchId = "b1", userName = "Rahim"))
    }

    /** Sells [quantities] for exact cash through CompleteSaleUseCase and returns the sale id. */
    fun sell(vararg quantities: Pair<String, Int>): String = runBlocking {
        // These prices copy the seeded rows; if the two disagree, the paid amount will not match
        // the sale total.
        val prices = mapOf("i1" to 5_000L, "i2" to 12_000L)
        // For example, "i1" to 2 gives 5,000 × 2 = 10,000. getValue throws for any id missing from
        // the map.
        val total = quantities.sumOf { (id, qty) -> prices.getValue(id) * qty }
        // With discount 0 and paid equal to the total, the sale needs no change.
        val result = completeSale(SaleRequest(mapOf(*quantities), discount = 0, method = PaymentMethod.CASH, paid = total))
        // Any other result throws an IllegalStateException whose message shows the result.
        check(result is CompleteSaleResult.Saved) { "Sale refused: $result" }
        result.sale.saleId
    }

    /**
     * Puts this shop on [server] too (tenant t1, branch b1, u1 as [role]) and stores u1's token pair
     * where sign-in keeps it; returns the SyncEngine over the app's Retrofit, pointed at [server].
     */
    fun joinServer(server: StandInServer, role: UserRole = UserRole.CASHIER): SyncEngine {
        // The property is set before the Retrofit instance is built further down, which reads the
        // base URL from it.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        // All changes to the server state are made while holding its lock, and the block's last
        // value is the token pair, destructured here.
        val (access, refresh) = synchronized(server.state) {
            val s = server.state
            val tenant = Tenant("t1", "HL", "Happyland", null, s.now()).also { s.tenants["t1"] = it }
            // The change stamp is stored on the tenant, and a fresh stamp is stored on the branch
            // row.
            tenant.changedAt = s.change(tenant)
            s.branches["b1"] = Row("t1", BranchDto("b1", "Main", "MAIN"), s.change(tenant))
            s.issueTokens(s.addUser(tenant, "u1", "b1", "Rahim", "01700000000", "rahim", "secret1", role))
        }
        // The device id comes from the same settings table that the invoice number generator uses,
        // so both see one device.
        val ids = DeviceIdProvider(db.settingsDao())
        val store = RoomSyncStore(
            db, db.syncStatusDao(), db.saleDao(), db.refundDao(), db.shiftDao(), db.auditLogDao(), db.settingsDao(),
            db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), db.syncLogDao(), ids,
            SnapshotMapper(Json), AuditLogger(db.auditLogDao(), ids, Json, clock), db.catalogDao(), license,
        )
        // Both tokens are stored under tenant t1 and under the engine's own key constants, so the
        // engine finds them where sign-in would have put them.
        runBlocking {
            store.putState("t1", SyncEngine.ACCESS_TOKEN, access)
            store.putState("t1", SyncEngine.REFRESH_TOKEN, refresh)
        }
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), NetworkModule.provideJson())
        // The engine shares the shop's fixed clock and a new ClockMonitor over the same settings.
        return SyncEngine(SyncApiModule.syncApi(retrofit), store, clock, ClockMonitor(db.settingsDao()))
    }
}
