/*
 * Sets up a network printer through PrinterSettingsViewModel, with the printer pieces joined as
 * PrinterModule joins them: a form without a host is refused for its address; the full form is
 * saved to the settings store, and its test page, encoded by ReceiptEncoderImpl, reaches the
 * stand-in printer after the status checks.
 */
package com.example.happylandpos.ui.printer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.printer.AndroidReceiptLabels
import com.example.happylandpos.data.printer.LogoCache
import com.example.happylandpos.data.printer.NetworkPrinterService
import com.example.happylandpos.data.printer.PrintRetryPolicy
import com.example.happylandpos.data.printer.PrinterConfigStore
import com.example.happylandpos.data.printer.PrinterManager
import com.example.happylandpos.data.printer.PrinterStateHolder
import com.example.happylandpos.data.printer.ReceiptBitmapRenderer
import com.example.happylandpos.data.printer.ReceiptEncoderImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.repository.PrinterDiscovery
import com.example.happylandpos.domain.usecase.printer.ReconnectPrinterUseCase
import com.example.happylandpos.domain.usecase.printer.SavePrinterUseCase
import com.example.happylandpos.domain.usecase.printer.TestPrintUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.printer.StandInPrinter
import com.example.happylandpos.ui.common.UiMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the test with a plain Application and also instruments the data.local package,
 * so the settings database and the bitmap rendering run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class PrinterSettingsViewModelTest {
    private val shop = TestShop()
    private val printer = StandInPrinter.start()

    @After
    fun close() {
        printer.close()
        shop.db.close()
    }

    @Test
    fun savedNetworkPrinterPrintsTheTestPage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The printer config is kept as JSON in the settings table of the shop's database.
        val store = PrinterConfigStore(shop.db.settingsDao(), Json)
        // The encoder renders receipts to bitmaps with the Android labels, and its logo cache uses
        // a plain OkHttp client.
        val encoder = ReceiptEncoderImpl(
            ReceiptBitmapRenderer(context, AndroidReceiptLabels(context)), LogoCache(context, OkHttpClient()),
        )
        // The manager gets only the network printer service, which is the only printer type this
        // test uses.
        val manager = PrinterManager(store, setOf(NetworkPrinterService()), encoder, PrinterStateHolder(), PrintRetryPolicy())
        // The audit logger writes to the audit table, takes the device id from settings and reads
        // the shop clock.
        val audit = AuditLogger(shop.db.auditLogDao(), DeviceIdProvider(shop.db.settingsDao()), Json, shop.clock)
        // No Bluetooth or USB device is looked for here.
        val discovery = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrinterDiscovery::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}")
        } as PrinterDiscovery
        // The save and test-print use cases act for the shop's session and write to the audit log,
        // and both the view model and the save use case use the same config store.
        val vm = PrinterSettingsViewModel(
            store, discovery, SavePrinterUseCase(store, shop.sessions, audit),
            TestPrintUseCase(manager, shop.sessions, audit), ReconnectPrinterUseCase(manager),
        )
        val (host, port) = printer.address.split(':')
        vm.onType(PrinterType.NETWORK)
        vm.onPort(port)
        // The form has no name field: a host left empty is an address error.
        vm.onSave()
        // Saving runs in the background, so the test waits for the message before reading it.
        idleMainUntil { vm.state.value.message != null }
        assertEquals(UiMessage(R.string.printer_err_address), vm.state.value.message)
        // The port entered earlier stays in the form, and only the host and the paper width are
        // added.
        vm.onHost(host)
        vm.onPaper(PaperWidth.MM80)

        vm.onSave()
        idleMainUntil { vm.state.value.message != null }
        assertEquals(UiMessage(R.string.printer_msg_saved), vm.state.value.message)
        // The expected config repeats the host in its second field and holds the full host:port
        // address.
        val expected = PrinterConfig(PrinterType.NETWORK, host, printer.address, PaperWidth.MM80)
        // The test reads the config back from the store itself, not from the view model state.
        assertEquals(expected, runBlocking { store.get() })

        vm.onTest()
        // The wait also needs busy to be false, so the message read is the one from the finished
        // test print.
        idleMainUntil { vm.state.value.message != null && !vm.state.value.busy }
        assertEquals(UiMessage(R.string.printer_msg_test_ok), vm.state.value.message)
        assertEquals(listOf(4, 3), printer.statusRequests)
        // The data printed exceeds 100 in size, more than the status requests alone.
        assertTrue(printer.printed.size > 100)
    }
}
