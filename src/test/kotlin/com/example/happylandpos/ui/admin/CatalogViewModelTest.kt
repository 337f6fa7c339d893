/*
 * An admin adds an item through CatalogViewModel on the real catalogue use cases and database; the
 * item is then offered for sale in its branch, and switching it off takes it off sale again.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import android.os.Looper
import com.example.happylandpos.R
import com.example.happylandpos.data.admin.AdminRepositoryImpl
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.catalog.CatalogRepositoryImpl
import com.example.happylandpos.data.catalog.ItemImageStore
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.catalog.ItemDraft
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.catalog.CanManageItemsUseCase
import com.example.happylandpos.domain.usecase.catalog.CatalogBranchesUseCase
import com.example.happylandpos.domain.usecase.catalog.ObserveCatalogUseCase
import com.example.happylandpos.domain.usecase.catalog.SaveItemUseCase
import com.example.happylandpos.domain.usecase.catalog.SetItemActiveUseCase
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class CatalogViewModelTest {
    private val shop = TestShop()
    private val db = shop.db

    @After
    fun close() = db.close()

    /** Runs the main looper until [done] holds, since the view model works on the main thread. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** The ids the cashier's sale screen offers. */
    private fun onSale(): List<String> = runBlocking { shop.sales.observeItems("t1", "b1", "u1").first().map { it.id } }

    @Test
    fun aSavedItemIsOfferedForSaleUntilSwitchedOff() {
        shop.sessions.start(Session(userId = "a1", tenantId = "t1", tenantCode = "HL", userName = "Admin", role = UserRole.TENANT_ADMIN))
        val sessions = shop.sessions
        val catalog = CatalogRepositoryImpl(db.catalogDao(), db.branchDao())
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        // Pictures are kept as they are, so the image store is never reached and needs no server.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val vm = CatalogViewModel(
            ObserveCatalogUseCase(sessions, catalog),
            CanManageItemsUseCase(sessions),
            CatalogBranchesUseCase(sessions, AdminRepositoryImpl(db, db.adminDao(), db.userDao(), db.settingsDao(), shop.license)),
            SaveItemUseCase(sessions, catalog, audit, ParseMoneyUseCase(), shop.clock),
            SetItemActiveUseCase(sessions, catalog, audit, shop.clock),
            unsafe.allocateInstance(ItemImageStore::class.java) as ItemImageStore,
        )
        assertEquals(true, vm.canManage)
        await { vm.branches.value.map { it.id } == listOf("b1") }

        var saved = false
        vm.save(ItemDraft(null, "b1", "রাইড", " Ride ", "80", 1, null, "#ff0000"), PictureChange.Keep) { saved = true }
        await { saved && vm.message.value != null }
        assertEquals(UiMessage(R.string.ap_saved), vm.message.value)

        val id = runBlocking { catalog.observe("t1", null).first() }.single { it.nameEn == "Ride" }.id
        val offered = runBlocking { shop.sales.getActiveItems("t1", "b1", listOf(id), "u1") }.single()
        assertEquals(8_000L to "#FF0000", offered.price to offered.color)
        assertEquals(3, onSale().size)

        vm.dismissMessage()
        vm.setActive(id, false)
        await { vm.message.value != null }
        assertEquals(UiMessage(R.string.ap_saved), vm.message.value)
        assertEquals(emptyList<Any>(), runBlocking { shop.sales.getActiveItems("t1", "b1", listOf(id), "u1") })
        assertEquals(2, onSale().size)
    }
}
