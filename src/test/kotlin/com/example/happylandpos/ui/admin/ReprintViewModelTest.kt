/*
 * The admin's reprint card through ReprintViewModel and ReprintSaleUseCase on the test shop: a
 * sale found by its invoice number is printed again as a logged copy with the typed reason, and an
 * unknown invoice is reported as not found.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The test builds the reprint view model on the shop's own sales data and a recording printer, so
 * it can check both what was printed and what was counted as a reprint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ReprintViewModelTest {
    private val shop = TestShop()
    /**
     * Filled by the printer proxy in the order the documents are handed over.
     */
    private val printed = ArrayList<ReceiptDocument>()

    /** A printer that keeps each document it is given. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, args ->
        printed += args!![0] as ReceiptDocument
        // Every call on the proxy, whichever method it is, records its first argument as the
        // document and answers Success.
        PrintResult.Success
    } as ReceiptPrinter

    @After
    fun close() = shop.db.close()

    /**
     * Fills in the invoice and the reason before asking to print, then waits for the request to
     * finish. The same reason text is used on every call.
     */
    private fun printFor(vm: ReprintViewModel, invoice: String): ReprintUiState {
        vm.onInvoice(invoice)
        vm.onReason("Customer lost it")
        vm.onPrint()
        idleMainUntil { !vm.state.value.busy }
        return vm.state.value
    }

    @Test
    fun adminReprintsBySaleInvoice() {
        val saleId = shop.sell("i2" to 1)
        // The invoice number is read from the stored sale, so the lookup uses exactly what the
        // sale was given.
        val invoice = runBlocking { shop.sales.getSale("t1", saleId)!!.invoiceNo }
        // The VALUES list binds by position to the users table's columns, so any change to those
        // columns means this row has to change too.
        shop.db.openHelper.writableDatabase.execSQL(
            "INSERT INTO users VALUES ('a1', 't1', 'b1', 'Owner', '01800000000', 'owner', 'x', 'TENANT_ADMIN', 1, 1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0)",
        )
        shop.sessions.start(Session(userId = "a1", tenantId = "t1", tenantCode = "HL", branchId = "b1", userName = "Owner", role = UserRole.TENANT_ADMIN))
        val audit = AuditLogger(shop.db.auditLogDao(), DeviceIdProvider(shop.db.settingsDao()), Json, shop.clock)
        val vm = ReprintViewModel(ReprintSaleUseCase(shop.sessions, shop.sales, printer, audit, ComputeBusinessDateUseCase(), shop.clock, shop.license))

        // An unknown invoice must print nothing; the empty list confirms the printer was never
        // reached.
        assertEquals(UiMessage(R.string.reprint_not_found), printFor(vm, "NO-SUCH-1").message)
        assertEquals(emptyList<ReceiptDocument>(), printed)

        // The spaces around the invoice number check that the lookup still finds the sale.
        val done = printFor(vm, " $invoice ")
        assertEquals(UiMessage(R.string.reprint_ok), done.message)
        // A successful reprint clears the typed reason, ready for the next request.
        assertEquals("", done.reason)
        // Exactly one document was printed: the same sale, marked as a copy, and numbered as copy
        // 1.
        assertEquals(listOf(Triple(saleId, true, 1)), printed.map { Triple(it.sale.id, it.isCopy, it.copyNo) })
        // The reprint is also recorded against the sale, not only sent to the printer.
        assertEquals(1, runBlocking { shop.sales.countReprints("t1", saleId) })
    }
}
