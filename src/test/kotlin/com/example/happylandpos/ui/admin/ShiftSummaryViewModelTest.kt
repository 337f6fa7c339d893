/*
 * The admin's shift cash summary through ShiftSummaryViewModel and ShiftSummarySource: a closed
 * shift with a cash sale, synced to the stand-in server, comes back in the server's shift-day
 * report, and with the server gone the device counts the same row from its own tables.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.report.ShiftReportApi
import com.example.happylandpos.data.report.ShiftSummarySource
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.stubs.server.StandInServer
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A single test compares what the server reports for a shift day with what the device computes for
 * the same day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ShiftSummaryViewModelTest {
    private val shop = TestShop()
    /**
     * The server shares the shop's clock, so the shift and sale times fall on the day that is
     * queried.
     */
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun serverAndDeviceCountTheSameShift() = runBlocking {
        val db = shop.db
        // A BRANCH_MANAGER joins, and that session is the one the report calls are authorized
        // with.
        val engine = shop.joinServer(server, UserRole.BRANCH_MANAGER)
        // The shift opens one hour, or 3,600,000 ms, before the shop's current time, on the
        // business date 2025-03-10, with 2,000 as its opening cash.
        val shift = ShiftRepositoryImpl(db, db.shiftDao()).open("t1", "b1", "u1", "Rahim", "2025-03-10", shop.now - 3_600_000, openingCash = 2_000)
        shop.sell("i1" to 2)
        // Kept 1,500 and handed in 10,000 of the 12,000 expected: 500 short.
        db.shiftDao().closeShift("t1", shift.id, shop.now, 1_500, 10_000, 12_000, -500, emptyList(), 0, null, 0, 0)
        // The shift and the sale have to reach the server before its report can include them.
        engine.syncAll()
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val vm = ShiftSummaryViewModel(
            ShiftSummarySource(
                retrofit.create(ShiftReportApi::class.java), AuthorizedCaller(shop.sessions, engine, json), shop.sessions,
                db.shiftDao(), db.saleDao(), db.refundDao(),
            ),
        )
        val date = LocalDate.parse("2025-03-10")

        vm.load(date)
        val remote = vm.state.value.summary!!
        assertEquals(true, remote.fromServer)
        // The server reports 10,000 as net cash sales, together with the -500 difference.
        assertEquals(10_000L to -500L, remote.totalNetCashSales to remote.totalDifference)

        // With the server stopped, the next load has to fall back to the device's shift, sale and
        // refund tables.
        server.stop()
        vm.load(date)
        val local = vm.state.value.summary!!
        assertEquals(false, local.fromServer)
        // The device rows are expected to carry no role, so the role is cleared on the server rows
        // before the two are compared.
        assertEquals(remote.rows.map { it.copy(role = null) }, local.rows)
    }
}
