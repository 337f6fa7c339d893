/*
 * After a cashier's sale, an admin runs today's item report through ReportsViewModel on the real
 * report use cases and database, and exports it: ReportFiles writes a CSV holding the item's row
 * and the view model hands the file on as a share intent.
 */
package com.example.happylandpos.ui.report

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.data.admin.AdminRepositoryImpl
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.report.AndroidReportTexts
import com.example.happylandpos.data.report.ReportFiles
import com.example.happylandpos.data.report.ReportRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase
import com.example.happylandpos.domain.usecase.report.ClosingReportUseCase
import com.example.happylandpos.domain.usecase.report.DiscountReportUseCase
import com.example.happylandpos.domain.usecase.report.ItemDrillDownUseCase
import com.example.happylandpos.domain.usecase.report.ItemReportUseCase
import com.example.happylandpos.domain.usecase.report.PrintReportUseCase
import com.example.happylandpos.domain.usecase.report.RecordReportExportUseCase
import com.example.happylandpos.domain.usecase.report.RefundRangeReportUseCase
import com.example.happylandpos.domain.usecase.report.UserReportUseCase
import com.example.happylandpos.idleMainUntil
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The test records one sale, then runs the item report and its CSV export on the same shop
 * database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ReportsViewModelTest {
    private val shop = TestShop()
    private val db = shop.db
    /**
     * The Main-dispatcher scope collects the view model's intents, and close cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun close() {
        // The intent collector is cancelled before the database is closed.
        scope.cancel()
        db.close()
    }

    @Test
    fun todaysItemReportIsExportedAsCsv() {
        // The cashier sells 2 of i1 and 1 of i2, so the report's i1 row should show a quantity of
        // 2.
        shop.sell("i1" to 2, "i2" to 1)
        // The admin session starts after the sale, and every report use case reads this session.
        shop.sessions.start(Session(userId = "a1", tenantId = "t1", tenantCode = "HL", userName = "Admin", role = UserRole.TENANT_ADMIN))
        val sessions = shop.sessions
        val context = ApplicationProvider.getApplicationContext<Application>()
        val repo = ReportRepositoryImpl(db.reportDao(), db.tenantDao(), db.branchDao(), db.saleDao(), db.refundDao())
        val texts = AndroidReportTexts(context)
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        // The summary is not printed here.
        val noPrinter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}")
        } as ReceiptPrinter
        // All the report use cases are wired in, but only the item report, the CSV file and the
        // export record are exercised.
        val vm = ReportsViewModel(
            ItemReportUseCase(sessions, repo, texts),
            ItemDrillDownUseCase(sessions, repo),
            UserReportUseCase(sessions, repo, texts),
            ClosingReportUseCase(sessions, repo, texts),
            RefundRangeReportUseCase(sessions, repo, texts),
            DiscountReportUseCase(sessions, repo, texts),
            PrintReportUseCase(sessions, noPrinter, audit),
            RecordReportExportUseCase(sessions, audit),
            ObserveAdminUsersUseCase(sessions, AdminRepositoryImpl(db, db.adminDao(), db.userDao(), db.settingsDao(), shop.license)),
            ReportFiles(context),
            ComputeBusinessDateUseCase(),
            shop.clock,
        )
        // The view model opens on the item report.
        assertEquals(ReportKind.ITEMS, vm.state.value.kind)
        vm.onPreset(ReportPreset.TODAY)
        // The test waits for either a table or a message, so a failure ends the wait, and the
        // assertion that follows requires that no message was set.
        idleMainUntil { vm.state.value.table != null || vm.state.value.message != null }
        assertEquals(null, vm.state.value.message)

        val intents = ArrayList<Intent>()
        // Collection starts before exportCsv is called, so the share intent is caught.
        scope.launch { vm.intents.collect { intents += it } }
        vm.exportCsv()
        // The test waits for the first intent or for an error message.
        idleMainUntil { intents.isNotEmpty() || vm.state.value.message != null }
        assertEquals(null, vm.state.value.message)

        // single() requires exactly one file in the cache reports directory, and fails the test if
        // there are none or more than one.
        val csv = File(context.cacheDir, "reports").listFiles()!!.single().readText()
        // The one line that mentions i1 is split on commas, and its columns 1 and 2 must be "2"
        // and "100.00".
        val row = csv.lines().single { "i1" in it }.split(',')
        assertEquals(listOf("2", "100.00"), row.subList(1, 3))
        // i2 appears on exactly one line, so every sold item gets its own row.
        assertEquals(1, csv.lines().count { "i2" in it })
    }
}
