/*
 * The signed-in cashier's sales of today through MySalesViewModel on the test shop: the real
 * my-sales repository, today provider, sale repository and reprint use case on the test database.
 * A reprint is refused while the cashier lacks the reprint grant and prints once it is given. For
 * a cashier with no history the screen says so, without the hint meant for a today-only cashier.
 */
package com.example.happylandpos.ui.mysales

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.mysales.MySalesRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.ClockTodayProvider
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.mysales.TotalsState
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the tests with a plain Application and also instruments the data.local package,
 * which lets Compose and Room run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class MySalesViewModelTest {
    private val shop = TestShop()
    private val db = shop.db

    /**
     * The empty rule starts no activity. It supplies waitUntil and node queries for the activity
     * the test builds itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /** A printer that prints whatever it is given. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, _ ->
        PrintResult.Success
    } as ReceiptPrinter

    /**
     * Closes the shop's database after each test, whether the test passed or failed.
     */
    @After
    fun close() = db.close()

    /**
     * Builds a new view model on the real repositories each time it is called. One business-date
     * use case feeds both the today provider and the reprint use case, so both work on the same
     * day.
     */
    private fun viewModel(): MySalesViewModel {
        val businessDate = ComputeBusinessDateUseCase()
        // The audit logger writes to the audit table, takes the device id from settings and reads
        // the shop clock.
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        return MySalesViewModel(
            shop.sessions, MySalesRepositoryImpl(db.mySalesDao(), db.userDao()), ClockTodayProvider(shop.clock, businessDate),
            shop.sales, shop.license, ReprintSaleUseCase(shop.sessions, shop.sales, printer, audit, businessDate, shop.clock, shop.license),
        )
    }

    @Test
    fun noHistoryShowsOutOfRangeWithoutTheTodayOnlyHint() {
        runBlocking {
            // Copies the stored user row with historyDaysAllowed set to NONE and upserts it, so
            // the user's other fields stay as they were.
            db.userDao().upsertAll(listOf(db.userDao().getById("t1", "u1")!!.copy(historyDaysAllowed = AccessPolicy.NONE)))
        }
        // Robolectric builds a bare ComponentActivity and runs it through its setup, so that the
        // screen can be set as its content.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { MySalesScreen(viewModel()) }
        // True when any node in the composed tree shows the text of the given string resource.
        fun shown(res: Int) = compose.onAllNodes(hasText(activity.getString(res))).fetchSemanticsNodes().isNotEmpty()

        // Waits up to 20 seconds for the out-of-range text, and the today-only hint must then be
        // absent.
        compose.waitUntil(20_000) { shown(R.string.my_sales_out_of_range) }
        assertEquals(false, shown(R.string.my_sales_only_today))
    }

    @Test
    fun todaysOwnSaleIsListedAndReprintedOnlyWithTheGrant() {
        // One sale of two units of item i1, which the totals below show as a gross of 10_000.
        val saleId = shop.sell("i1" to 2)
        val vm = viewModel()
        // Both flows get a subscriber while the main looper is idled, and cancelling the parent
        // job stops both at the end.
        val collecting = CoroutineScope(Dispatchers.Main).launch {
            launch { vm.state.collect {} }
            launch { vm.reprintAllowed.collect {} }
        }

        // state stays null until it loads, and a Rows page means the sale list has loaded.
        idleMainUntil { vm.state.value?.page is MySalesPageUi.Rows }
        val s = vm.state.value!!
        // The date comes from the today provider on the shop clock.
        assertEquals("2025-03-10", s.date.toString())
        val sale = (s.page as MySalesPageUi.Rows).sales.single()
        assertEquals(saleId, sale.id)
        // One sale, a gross of 10_000 for the two units, and nothing refunded.
        assertEquals(TotalsState.Shown(saleCount = 1, grossAmount = 10_000L, refundedAmount = 0L), s.totals)

        // Without the reprint grant a cashier may not reprint, even their own sale.
        assertEquals(false, vm.reprintAllowed.value)
        vm.onReprint(sale)
        vm.onReprintReason(ReprintReason.FADED)
        vm.onReprintConfirm()
        // The dialog is opened for the sale, given a reason and confirmed. The wait ends once it
        // is no longer busy and still open, with the refusal as its error.
        idleMainUntil { vm.reprint.value?.busy == false }
        assertEquals(UiMessage(R.string.reprint_not_allowed), vm.reprint.value?.error)

        // Upserts the user row with canReprint set, and the view model picks up the change in
        // reprintAllowed.
        runBlocking { db.userDao().upsertAll(listOf(db.userDao().getById("t1", "u1")!!.copy(canReprint = true))) }
        idleMainUntil { vm.reprintAllowed.value }
        // Confirms again on the dialog that stayed open with its reason, and a successful reprint
        // closes it.
        vm.onReprintConfirm()
        idleMainUntil { vm.reprint.value == null }
        // The notice carries the sale's invoice number as its format argument.
        assertEquals(UiMessage(R.string.mysales_reprint_done, listOf(sale.invoiceNo)), vm.notice.value)
        // Only one reprint is stored, because the refused attempt recorded none.
        assertEquals(1, runBlocking { shop.sales.countReprints("t1", saleId) })
        collecting.cancel()
    }
}
