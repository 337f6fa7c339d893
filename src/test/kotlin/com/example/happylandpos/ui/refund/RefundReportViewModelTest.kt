/*
 * Reads a day's refunds through RefundReportViewModel as a branch manager: the real
 * RefundReportUseCase and RefundRepositoryImpl on the test database, after one refund is stored.
 */
package com.example.happylandpos.ui.refund

import android.app.Application
import com.example.happylandpos.data.refund.RefundRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.refund.RefundReportUseCase
import com.example.happylandpos.idleMainUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the test with a plain Application and also instruments the data.local package,
 * so the Room database runs on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class RefundReportViewModelTest {
    private val shop = TestShop()
    private val db = shop.db
    /**
     * The refund repository works on the shop's database through its sale, refund, tenant, branch
     * and settings DAOs and takes the shop's invoice number source.
     */
    private val refunds = RefundRepositoryImpl(
        db, db.saleDao(), db.refundDao(), db.tenantDao(), db.branchDao(), db.settingsDao(), shop.invoiceNumbers(),
    )

    /**
     * Closes the database after the test, whether it passed or failed.
     */
    @After
    fun close() = db.close()

    @Test
    fun theDaysRefundReportShowsTheRefund() {
        val saleId = shop.sell("i1" to 2)
        // Gets the sale item id of the sale's single line, which the refund line below refers to.
        val line = runBlocking { refunds.getSale("t1", "b1", saleId)!!.lines.single().saleItemId }
        // Stores a refund of one unit at 5_000 for that line on business date 2025-03-10. The !!
        // fails the test if create returns null.
        val refund = runBlocking {
            refunds.create(
                "t1", "b1", saleId, "u1", "Rahim", null, null, "CUSTOMER_REQUEST: ", listOf(PricedRefundLine(line, 1, 5_000)),
                shop.now, "2025-03-10",
            )!!
        }
        // Starts a branch manager session for tenant t1 and branch b1, and the report use case
        // reads that session.
        shop.sessions.start(Session(userId = "u1", tenantId = "t1", tenantCode = "HL", branchId = "b1", role = UserRole.BRANCH_MANAGER))
        val vm = RefundReportViewModel(RefundReportUseCase(shop.sessions, refunds), ComputeBusinessDateUseCase(), shop.clock)

        // The report loads in the background, so the test waits until loading is false.
        idleMainUntil { !vm.state.value.loading }
        val report = vm.state.value.report!!
        assertEquals("2025-03-10", report.businessDate)
        // A gross of 10_000 less refunds of 5_000 gives a net of 5_000.
        assertEquals(Triple(10_000L, 5_000L, 5_000L), Triple(report.gross, report.refunds, report.net))
        assertEquals(listOf(refund.refundNo to 5_000L), report.rows.map { it.refundNo to it.amount })

        // Today is the last day; the day before had none.
        vm.onNext()
        assertEquals("2025-03-10", vm.state.value.date.toString())
        // onPrev moves the date back one day to 2025-03-09, and the report for that day loads with
        // no rows.
        vm.onPrev()
        idleMainUntil { !vm.state.value.loading }
        assertEquals(0, vm.state.value.report!!.rows.size)
    }
}
