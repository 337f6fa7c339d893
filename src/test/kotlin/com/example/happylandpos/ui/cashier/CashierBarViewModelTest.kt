/*
 * The cashier's top bar through CashierBarViewModel on the real sync counts, printer state and
 * licence store of the test shop: with no network confirmed, the unsent sale shows as waiting
 * offline; no printer is configured; the licence banner shows the shop's plan state.
 */
package com.example.happylandpos.ui.cashier

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.data.printer.ManagedPrinterStatusProvider
import com.example.happylandpos.data.printer.PrinterConfigStore
import com.example.happylandpos.data.printer.PrinterStateHolder
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.AndroidConnectivityObserver
import com.example.happylandpos.data.sync.SyncStatusRepositoryImpl
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.sync.PrinterStatus
import com.example.happylandpos.domain.sync.SyncIndicator
import com.example.happylandpos.domain.usecase.ObserveSyncIndicatorUseCase
import com.example.happylandpos.idleMainUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs this test on a plain Application instead of the app's own, and also instruments
 * the classes in the data.local package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class CashierBarViewModelTest {
    /**
     * JUnit builds a new instance for each test method, so the test gets its own shop, database,
     * sessions and licence store.
     */
    private val shop = TestShop()

    /**
     * Runs after the test whether it passed or failed and closes the database the shop opened.
     */
    @After
    fun close() = shop.db.close()

    @Test
    fun barShowsWaitingSalePrinterAndLicence() {
        // Makes one sale that no sync pass has sent, so it is the single unsent item behind the
        // count the indicator shows.
        shop.sell("i2" to 1)
        // The bar reads the shop's sessions and licence store directly; the sync indicator
        // combines the database's sync status with the Android connectivity observer, and printer
        // status comes from the printer config kept in the settings table plus a fresh state
        // holder.
        val vm = CashierBarViewModel(
            shop.sessions,
            ObserveSyncIndicatorUseCase(SyncStatusRepositoryImpl(shop.db.syncStatusDao()), AndroidConnectivityObserver(ApplicationProvider.getApplicationContext())),
            ManagedPrinterStatusProvider(PrinterConfigStore(shop.db.settingsDao(), Json), PrinterStateHolder()),
            shop.license,
        )
        // Keeps a subscriber on state while the main looper is idled, so the view model's flows
        // are collected during the wait.
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }
        // The licence is the value waited for, and the rest of the state is read once it is set.
        idleMainUntil { vm.state.value.license != null }
        // Collection stops here, but the last value stays readable from the StateFlow.
        collecting.cancel()

        val bar = vm.state.value
        // Offline carries the number of unsent sales, which is the one sale made above.
        assertEquals(SyncIndicator.Offline(1), bar.indicator)
        // The settings table of the new database has no saved printer config.
        assertEquals(PrinterStatus.NOT_CONFIGURED, bar.printerStatus)
        // Status and gate are paired so that one assertion checks both, and the !! holds because
        // the wait above ended only once the licence was non-null.
        assertEquals(PlanStatus.ACTIVE to SaleGate.Allowed, bar.license!!.status to bar.license!!.gate)
    }
}
