/*
 * Sells through SalesViewModel on the test shop: the real checkout, sale and print use cases on
 * the test database, with no printer set up. The cart prices from the branch's items, a cash sale
 * is confirmed, a quick second tap adding nothing, and stored with its lines under the shop's,
 * branch's and day's invoice number, and the failed print leaves it retryable and listed as
 * unprinted.
 */
package com.example.happylandpos.ui.sales

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.printer.PrintRetryPolicy
import com.example.happylandpos.data.printer.PrinterManager
import com.example.happylandpos.data.printer.PrinterStateHolder
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.repository.PrinterConfigSource
import com.example.happylandpos.domain.repository.ReceiptEncoder
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.sales.BuildCheckoutUseCase
import com.example.happylandpos.domain.usecase.sales.CompleteSaleUseCase
import com.example.happylandpos.domain.usecase.sales.PrintSaleUseCase
import com.example.happylandpos.domain.usecase.sales.SellAndPrintUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SalesViewModelTest {

    /** No printer is set up on this device. */
    private object NoPrinter : PrinterConfigSource {
        override fun observe(): Flow<PrinterConfig?> = flowOf(null)
        override suspend fun get(): PrinterConfig? = null
        override suspend fun save(config: PrinterConfig) = error("not used")
        override suspend fun clear() = error("not used")
    }

    /** Never reached: without a printer nothing is encoded. */
    private object NoEncoder : ReceiptEncoder {
        override suspend fun encode(document: ReceiptDocument, config: PrinterConfig) = error("not used")
        override suspend fun encodeBlocks(blocks: List<ReceiptBlock>, config: PrinterConfig) = error("not used")
        override suspend fun encodeRefund(slip: RefundSlip, config: PrinterConfig) = error("not used")
        override suspend fun encodeShiftClose(slip: ShiftCloseSlip, config: PrinterConfig) = error("not used")
        override suspend fun encodeTestPage(config: PrinterConfig) = error("not used")
    }

    @Test
    fun cashSaleIsStoredAndItsFailedPrintStaysRetryable() {
        val shop = TestShop()
        val printer = PrinterManager(NoPrinter, emptySet(), NoEncoder, PrinterStateHolder(), PrintRetryPolicy())
        val audit = AuditLogger(shop.db.auditLogDao(), DeviceIdProvider(shop.db.settingsDao()), Json, shop.clock)
        val printSale = PrintSaleUseCase(shop.sessions, shop.sales, printer, audit, shop.clock)
        val completeSale = CompleteSaleUseCase(
            shop.sessions, shop.sales, ComputeBusinessDateUseCase(), shop.clock, ClockMonitor(shop.db.settingsDao()), shop.license,
        )
        val vm = SalesViewModel(
            shop.sessions, shop.sales, BuildCheckoutUseCase(ParseMoneyUseCase()),
            SellAndPrintUseCase(completeSale, printSale), printSale, shop.license,
        )
        // The state is shared while subscribed, so one subscriber stays for the whole test.
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }

        waitFor(vm) { it.items.size == 2 }
        vm.onIncrease("i2")
        vm.onIncrease("i1")
        vm.onIncrease("i1")
        vm.onPaid("250")
        val priced = waitFor(vm) { it.checkout?.totals?.total == 22_000L }
        assertEquals(3_000L, priced.checkout?.change)

        vm.onSell()
        assertEquals(true, vm.state.value.input.confirming)
        vm.onConfirm()
        // A second tap before the state has caught up with the first sells nothing more.
        vm.onConfirm()
        val after = waitFor(vm) { !it.input.busy && it.input.message != null && it.unprinted.isNotEmpty() }

        // The sale is stored with its lines, the cart is empty again, and the print can be retried.
        val saleId = after.input.printFailedSaleId
        assertNotNull(saleId)
        assertEquals(UiMessage(R.string.print_reason_not_configured), after.input.message)
        assertEquals(emptyMap<String, Int>(), after.input.quantities)
        assertEquals(listOf(saleId), after.unprinted.map { it.id })
        assertEquals(listOf(saleId), runBlocking { shop.db.saleDao().getPendingSync("t1", 10) }.map { it.id })
        val stored = runBlocking { shop.sales.getSale("t1", saleId!!) }!!
        assertEquals(22_000L, after.unprinted.single().total)
        assertEquals(listOf("টিকেট i1" to 10_000L, "টিকেট i2" to 12_000L), stored.lines.map { it.name to it.subtotal })
        assertTrue(stored.invoiceNo, stored.invoiceNo.startsWith("HL-MAIN-20250310-"))
        collecting.cancel()
    }

    /** Lets the main looper run the view model's coroutines until [done] holds for its state. */
    private fun waitFor(vm: SalesViewModel, done: (SalesUiState) -> Boolean): SalesUiState {
        idleMainUntil { done(vm.state.value) }
        return vm.state.value
    }
}
