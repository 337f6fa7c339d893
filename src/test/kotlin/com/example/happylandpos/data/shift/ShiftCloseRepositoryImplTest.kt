package com.example.happylandpos.data.shift

import android.app.Application
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.refund.RefundRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.shift.Denominations
import com.example.happylandpos.domain.shift.ShiftCloseForm
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase
import com.example.happylandpos.domain.usecase.shift.CloseShiftResult
import com.example.happylandpos.domain.usecase.shift.CloseShiftUseCase
import com.example.happylandpos.domain.usecase.shift.PrintShiftCloseUseCase
import com.example.happylandpos.domain.usecase.shift.ShiftSlipPrintLog
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Closing a shift through CloseShiftUseCase stores the counted cash and the expected cash (ShiftCloseRepositoryImpl). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ShiftCloseRepositoryImplTest {
    private val shop = TestShop()
    private val db = shop.db

    /** No printer is set up on the test device. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, _ ->
        PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
    } as ReceiptPrinter

    /** The income repository needs the online stack; this shift took no other income. */
    private val noIncome = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OtherIncomeRepository::class.java)) { _, m, _ ->
        if (m.name == "cashTotal") 0L else throw AssertionError("unexpected ${m.name}")
    } as OtherIncomeRepository

    @After
    fun close() = db.close()

    @Test
    fun closingStoresTheCountedAndTheExpectedCash() = runBlocking {
        val shifts = ShiftRepositoryImpl(db, db.shiftDao())
        val shift = shifts.open("t1", "b1", "u1", "Rahim", "2025-03-10", shop.now - 3_600_000, openingCash = 2_000)
        shop.sell("i1" to 2)
        val refunds = RefundRepositoryImpl(
            db, db.saleDao(), db.refundDao(), db.tenantDao(), db.branchDao(), db.settingsDao(), shop.invoiceNumbers(),
        )
        val closing = ShiftCloseRepositoryImpl(db.shiftDao(), db.tenantDao(), db.branchDao(), db.settingsDao())
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        val close = CloseShiftUseCase(
            shop.sessions, shifts, closing, ComputeExpectedCashUseCase(shop.sessions, shifts, refunds, shop.clock),
            PrintShiftCloseUseCase(shop.sessions, closing, printer, audit, ShiftSlipPrintLog()),
            ClockMonitor(db.settingsDao()), audit, shop.clock, CashHandoverRepositoryImpl(db.shiftDao(), db.userDao()), noIncome,
        )
        // Counted: 1,500 kept in the drawer and one 100-taka note handed in.
        val counts = Denominations.ALL.associateWith { if (it == 10_000L) 1 else 0 }
        val result = close(ShiftCloseForm(retainedPoisha = 1_500, counts = counts, expensePoisha = 0, expenseNote = ""))

        assertEquals(CloseShiftResult.Closed::class, result::class)
        val stored = db.shiftDao().getById("t1", shift.id)!!
        assertEquals(ShiftStatus.CLOSED, stored.status)
        assertEquals(1_500L, stored.retainedCash)
        assertEquals(10_000L, stored.depositCash)
        // Opening 2,000 plus the 10,000 cash sale; 11,500 counted is 500 short.
        assertEquals(12_000L, stored.expectedCash)
        assertEquals(-500L, stored.difference)
        assertEquals(listOf(10_000L to 1), db.shiftDao().getDepositNotes("t1", shift.id).map { it.denomination to it.noteCount })
    }
}
