/*
 * Closes a shift end to end on the test shop's database: a shift is opened with 2,000 poisha, two
 * of item i1 are sold, and ShiftCloseViewModel is then driven through calculation, counting, a
 * two-step submit and finish. ComputeExpectedCashUseCase and PrintShiftCloseUseCase are each built
 * once and given both to CloseShiftUseCase and to the view model, so the screen and the close use
 * the same expected figure and slip printer. Two reflection proxies replace the printer, which
 * answers every job with NOT_CONFIGURED, and the income repository, which allows only cashTotal.
 * The calculation must load before counts are entered, and finishing comes only after the close
 * has stored its figures.
 */
package com.example.happylandpos.ui.shift

import android.app.Application
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.refund.RefundRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.shift.CashHandoverRepositoryImpl
import com.example.happylandpos.data.shift.ShiftCloseRepositoryImpl
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.shift.ShiftCashSummary
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase
import com.example.happylandpos.domain.usecase.shift.CloseShiftUseCase
import com.example.happylandpos.domain.usecase.shift.PrintShiftCloseUseCase
import com.example.happylandpos.domain.usecase.shift.ShiftSlipPrintLog
import com.example.happylandpos.idleMainUntil
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The shift-close form driven through ShiftCloseViewModel on the real use cases and database: the
 * close stores the counted cash, the expected cash and the difference with the notes handed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ShiftCloseViewModelTest {
    /**
     * A new TestShop and database for each test method.
     */
    private val shop = TestShop()
    private val db = shop.db

    /** No printer is set up on the test device. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, _ ->
        PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
    } as ReceiptPrinter

    /** This shift took no other income. */
    private val noIncome = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OtherIncomeRepository::class.java)) { _, m, _ ->
        if (m.name == "cashTotal") 0L else throw AssertionError("unexpected ${m.name}")
    } as OtherIncomeRepository

    /**
     * Closes the database after each test.
     */
    @After
    fun close() = db.close()

    @Test
    fun countingConfirmingAndFinishingClosesTheShift() {
        val shifts = ShiftRepositoryImpl(db, db.shiftDao())
        val shift = runBlocking {
            // The setting is written for tenant t1 before any repository or view model is built.
            db.settingsDao().upsert(SettingEntity("t1", ShiftCloseRepositoryImpl.CASHIER_SEES_DIFFERENCE, "true"))
            // The shift opens an hour before shop.now with 2,000 poisha of opening cash; shift.id
            // is used below to read the stored row.
            shifts.open("t1", "b1", "u1", "Rahim", "2025-03-10", shop.now - 3_600_000, openingCash = 2_000)
        }
        // The sale of two i1 appears in the calculation as 10,000 poisha of cash sales.
        shop.sell("i1" to 2)
        // Refunds feed the expected-cash calculation; none are made here, so cash refunds add
        // nothing to the 12,000 expected.
        val refunds = RefundRepositoryImpl(
            db, db.saleDao(), db.refundDao(), db.tenantDao(), db.branchDao(), db.settingsDao(), shop.invoiceNumbers(),
        )
        val closing = ShiftCloseRepositoryImpl(db.shiftDao(), db.tenantDao(), db.branchDao(), db.settingsDao())
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        val expected = ComputeExpectedCashUseCase(shop.sessions, shifts, refunds, shop.clock)
        val printSlip = PrintShiftCloseUseCase(shop.sessions, closing, printer, audit, ShiftSlipPrintLog())
        // noIncome is the close's income source; cashTotal returning 0 is the only call it allows,
        // and any other call fails the test.
        val close = CloseShiftUseCase(
            shop.sessions, shifts, closing, expected, printSlip, ClockMonitor(db.settingsDao()), audit, shop.clock,
            CashHandoverRepositoryImpl(db.shiftDao(), db.userDao()), noIncome,
        )
        val vm = ShiftCloseViewModel(
            ParseMoneyUseCase(), close, printSlip, LogoutUseCase(shop.sessions, audit, SavedSessionRepositoryImpl(db.settingsDao())),
            expected, shop.sessions, closing,
        )

        // refreshCalculation loads the figures asynchronously, so counts are entered only once
        // showCalculation is true.
        vm.refreshCalculation()
        idleMainUntil { vm.state.value.showCalculation }
        // 15 taka kept in the drawer and one 100-taka note counted.
        vm.onRetainedChange("15")
        // One note of denomination 10,000 poisha, so totalNotes is 1 and totalAmount is 1 ×
        // 10,000.
        vm.onCountChange(10_000L, "1")
        val s = vm.state.value
        assertEquals(1 to 10_000L, s.totalNotes to s.totalAmount)
        // The screen's calculation: opening 2,000 plus the 10,000 cash sale; 11,500 counted is 500 short.
        val summary = ShiftCashSummary(
            s.opening, s.cashSales, s.cashRefunds, vm.expensePoisha(s), vm.retainedPoisha(s) + s.totalAmount, 0L, 0L,
        )
        // Counted is the retained 1,500 plus the notes' 10,000, making 11,500; expected is 2,000 +
        // 10,000 = 12,000; the difference is counted minus expected, so −500.
        assertEquals(12_000L to -500L, summary.expected to summary.difference)

        // The first submit only asks for confirmation, showing the retained 1,500 poisha parsed
        // from "15"; nothing is stored until the second submit.
        vm.onSubmit()
        assertTrue(vm.state.value.confirming)
        assertEquals(1_500L, vm.state.value.confirmRetained)
        vm.onSubmit()
        // The close runs asynchronously, and closed is set once it has finished.
        idleMainUntil { vm.state.value.closed != null }
        // printed is false because the proxy printer fails every job, yet the close still goes
        // through.
        assertFalse(vm.state.value.closed!!.printed)
        val stored = runBlocking { db.shiftDao().getById("t1", shift.id) }!!
        assertEquals(ShiftStatus.CLOSED, stored.status)
        // Stored as closed: 15 taka kept, the 100-taka note handed in, 120 expected and 5 short.
        val figures = listOf(stored.retainedCash, stored.depositCash, stored.expectedCash, stored.difference)
        // Retained and deposited cash are stored apart: the 1,500 kept back and the 10,000 handed
        // in, which sum to the 11,500 counted.
        assertEquals(listOf(1_500L, 10_000L, 12_000L, -500L), figures)
        val notes = runBlocking { db.shiftDao().getDepositNotes("t1", shift.id) }
        // One deposit row for each counted denomination, holding its note count.
        assertEquals(listOf(10_000L to 1), notes.map { it.denomination to it.noteCount })

        // Finish logs out through LogoutUseCase, and closed goes back to null once it is done.
        vm.onFinish()
        idleMainUntil { vm.state.value.closed == null }
        assertEquals(SessionState.LoggedOut, shop.sessions.state.value)
    }
}
