/*
 * An admin changes the receipt footer through ReceiptPreviewViewModel, joined as Hilt joins it;
 * the override is stored by ReceiptTemplateStore, and the next sale's receipt, laid out by
 * ReceiptLayoutBuilder, ends with the new footer. The screen brings the answer to Save template,
 * drawn under the invoice field, back into view.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.printer.AndroidReceiptLabels
import com.example.happylandpos.data.printer.LogoCache
import com.example.happylandpos.data.printer.ReceiptBitmapRenderer
import com.example.happylandpos.data.printer.ReceiptPreviewRendererImpl
import com.example.happylandpos.data.printer.ReceiptTemplateStore
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.receipt.ReceiptLayoutBuilder
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.usecase.receipt.PreviewReceiptUseCase
import com.example.happylandpos.domain.usecase.receipt.SaveReceiptTemplateUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The test drives the view model both directly and through ReceiptPreviewScreen. The compose rule
 * is empty because the activity is built by Robolectric partway through the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class ReceiptPreviewViewModelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val shop = TestShop()

    @After
    fun close() = shop.db.close()

    @Test
    fun savedFooterIsOnTheNextReceipt() {
        // Keeps the cashier session the shop starts with, so it can be restored before the sale.
        // The cast fails the test if the shop's session is not Active.
        val cashier = (shop.sessions.state.value as SessionState.Active).session
        // The template use cases read this admin session, which is in tenant t1 and branch b1.
        shop.sessions.start(Session(userId = "a1", tenantId = "t1", tenantCode = "HL", branchId = "b1", userName = "Admin", role = UserRole.TENANT_ADMIN))
        val context = ApplicationProvider.getApplicationContext<Application>()
        val labels = AndroidReceiptLabels(context)
        val audit = AuditLogger(shop.db.auditLogDao(), DeviceIdProvider(shop.db.settingsDao()), Json, shop.clock)
        val vm = ReceiptPreviewViewModel(
            PreviewReceiptUseCase(shop.sessions, shop.sales, shop.clock),
            SaveReceiptTemplateUseCase(shop.sessions, ReceiptTemplateStore(shop.db.settingsDao(), Json), audit),
            ReceiptPreviewRendererImpl(ReceiptBitmapRenderer(context, labels), LogoCache(context, OkHttpClient())),
        )
        // The current template loads asynchronously. It must be present, and no longer busy,
        // before it is read or edited.
        idleMainUntil { vm.state.value.template != null && !vm.state.value.busy }
        val footer = "Come back soon to Happyland"
        // Checks that the footer starts out different, so the final assertions can only pass
        // because of the save.
        assertTrue(vm.state.value.template!!.footer != footer)

        // A wrong link saved from the foot of the form: the answer is brought into view.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The screen is drawn on the same view model instance, so edits made through vm below show
        // up in the composed form.
        activity.setContent { ReceiptPreviewScreen(onBack = {}, viewModel = vm) }
        vm.edit { it.copy(verifyUrl = "not a url") }
        // The Save button sits below the fold of the form, so it has to be scrolled into view
        // before it can be clicked.
        compose.onNodeWithText(activity.getString(R.string.template_save)).performScrollTo().performClick()
        idleMainUntil { vm.state.value.message != null && !vm.state.value.busy }
        // Checks that the invalid-link message is actually on screen, not only that it is in the
        // state.
        compose.onNodeWithText(activity.getString(R.string.template_url_invalid)).assertIsDisplayed()
        // The link is cleared, so the real save below is not turned away by the same check.
        vm.edit { it.copy(verifyUrl = null) }

        vm.edit { it.copy(footer = footer) }
        // The second save goes through the view model directly, because the button path has
        // already been covered above.
        vm.saveTemplate()
        idleMainUntil { vm.state.value.message != null && !vm.state.value.busy }
        assertEquals(UiMessage(R.string.template_saved), vm.state.value.message)

        // Restores the cashier, so the sale below is made under the cashier session rather than
        // the admin session.
        shop.sessions.start(cashier)
        // sell() returns the sale id, and getSale reads the stored sale back, including the
        // template it was sold under.
        val sale = runBlocking { shop.sales.getSale("t1", shop.sell("i1" to 1))!! }
        val blocks = ReceiptLayoutBuilder.build(ReceiptDocument(sale, isCopy = false), PaperWidth.MM58, labels)
        assertEquals(footer, sale.template.footer)
        // The block list is passed as the failure message, so a failing run shows what was
        // actually laid out.
        assertTrue(blocks.toString(), blocks.toString().contains(footer))
    }
}
