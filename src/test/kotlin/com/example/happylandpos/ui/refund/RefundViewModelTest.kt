/*
 * Refunds a sold sale through RefundViewModel on the test shop: the real find, preview, create and
 * print use cases on the test database, with no printer set up, drawn by the refund screen. A tap
 * on today's sale in the screen's list opens it with its lines, and the answer to Refund tapped at
 * the foot of the form is brought into view; the sale is also found from a photo of one of its entry
 * slips, whose QR code holds the verify link and the slip number.
 */
package com.example.happylandpos.ui.refund

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import android.graphics.Bitmap
import android.graphics.Color
import com.example.happylandpos.R
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.refund.RefundRepositoryImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.receipt.QrPayload
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.refund.CreateRefundUseCase
import com.example.happylandpos.domain.usecase.refund.FindSaleForRefundUseCase
import com.example.happylandpos.domain.usecase.refund.ObserveRefundableSalesUseCase
import com.example.happylandpos.domain.usecase.refund.ObserveUnprintedRefundsUseCase
import com.example.happylandpos.domain.usecase.refund.PreviewRefundUseCase
import com.example.happylandpos.domain.usecase.refund.PrintRefundUseCase
import com.example.happylandpos.domain.usecase.refund.RefundAndPrintUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class RefundViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val shop = TestShop()
    private val db = shop.db
    private val refunds = RefundRepositoryImpl(
        db, db.saleDao(), db.refundDao(), db.tenantDao(), db.branchDao(), db.settingsDao(), shop.invoiceNumbers(),
    )
    private val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)

    /** No printer is set up on the test device. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, _ ->
        PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
    } as ReceiptPrinter

    /** A same-day refund under the cashier limit needs no approver, so none is looked up. */
    private val noApprover = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ ->
        throw AssertionError("unexpected ${m.name}")
    } as AuthRepository

    @After
    fun close() = db.close()

    @Test
    fun saleOpenedFromTheListOrAScannedSlipIsRefundedInFull() {
        val saleId = shop.sell("i1" to 2, "i2" to 1)
        val invoiceNo = runBlocking { refunds.getSale("t1", "b1", saleId)!!.invoiceNo }
        val businessDate = ComputeBusinessDateUseCase()
        val printRefund = PrintRefundUseCase(shop.sessions, refunds, printer, audit, shop.clock)
        val create = CreateRefundUseCase(
            shop.sessions, refunds, noApprover, PinRepositoryImpl(db.userPinDao()), LoginGuardRepositoryImpl(db.loginGuardDao()),
            LockoutPolicy(), BcryptPasswordHasher(), audit, businessDate, shop.clock, ClockMonitor(db.settingsDao()),
            Dispatchers.Default, shop.license,
        )
        val vm = RefundViewModel(
            FindSaleForRefundUseCase(shop.sessions, refunds), PreviewRefundUseCase(shop.sessions, businessDate, shop.clock),
            RefundAndPrintUseCase(create, printRefund), printRefund,
            ObserveRefundableSalesUseCase(shop.sessions, refunds, businessDate, shop.clock),
            ObserveUnprintedRefundsUseCase(shop.sessions, refunds),
        )
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.unprinted.collect {} }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { RefundScreen(vm) }
        fun shown(text: String) = compose.waitUntil(20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

        // Today's sale is listed; a tap opens it with its lines.
        shown(invoiceNo)
        compose.onNodeWithText(invoiceNo).performClick()
        idleMainUntil { vm.state.value.sale != null }
        shown(vm.state.value.sale!!.lines.first().name)

        // One line picked and Refund tapped at the foot of the form with no reason: the answer comes into view.
        vm.onSelect(vm.state.value.sale!!.lines.first().saleItemId, 1)
        val submit = hasText(activity.getString(R.string.refund_submit)) and hasClickAction()
        compose.onNode(hasScrollAction()).performScrollToNode(submit)
        compose.onNode(submit).performClick()
        idleMainUntil { vm.state.value.error != null }
        compose.onNodeWithText(activity.getString(R.string.refund_err_reason)).assertIsDisplayed()
        vm.onClose()

        val code = QRCodeWriter().encode(QrPayload.slip(invoiceNo, "https://park.example/v", 2), BarcodeFormat.QR_CODE, 240, 240)
        val photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) photo.setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        vm.onScanned(photo)
        idleMainUntil { vm.state.value.sale != null }
        vm.fullRefund()
        assertEquals(22_000L, vm.state.value.preview?.total)
        vm.onReason(RefundReason.CUSTOMER_REQUEST)
        vm.onSubmit()
        idleMainUntil { vm.state.value.message != null && vm.unprinted.value.isNotEmpty() }

        // Stored and the sale marked refunded; the slip did not print, so it waits to be printed again.
        assertEquals(UiMessage(R.string.refund_print_failed), vm.state.value.message)
        assertEquals(null, vm.state.value.sale)
        assertEquals(listOf(invoiceNo to 22_000L), vm.unprinted.value.map { it.saleInvoiceNo to it.amount })
        shown(activity.getString(R.string.refund_slip_invoice, invoiceNo))
        val sale = runBlocking { refunds.getSale("t1", "b1", saleId)!! }
        assertEquals(SaleStatus.REFUNDED, sale.status)
        assertEquals(listOf(0, 0), sale.lines.map { it.remainingQty })
        collecting.cancel()
    }
}
