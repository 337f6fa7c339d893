/*
 * An admin adds an item with a picture through CatalogViewModel on the real catalogue use cases,
 * database and picture store, against the stand-in server; the item is then offered for sale in its
 * branch with its picture, and switching it off takes it off sale again.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.R
import com.example.happylandpos.data.admin.AdminRepositoryImpl
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.catalog.CatalogRepositoryImpl
import com.example.happylandpos.data.catalog.ItemImageApi
import com.example.happylandpos.data.catalog.ItemImageStore
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.catalog.ItemDraft
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.catalog.CanManageItemsUseCase
import com.example.happylandpos.domain.usecase.catalog.CatalogBranchesUseCase
import com.example.happylandpos.domain.usecase.catalog.ObserveCatalogUseCase
import com.example.happylandpos.domain.usecase.catalog.SaveItemUseCase
import com.example.happylandpos.domain.usecase.catalog.SetItemActiveUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import com.example.happylandpos.ui.common.UiMessage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each test builds its own TestShop, database and StandInServer as fields, so nothing carries over
 * between tests; close() tears down the database and the server after each one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class CatalogViewModelTest {
    private val shop = TestShop()
    private val db = shop.db

    /**
     * The server runs on the shop's clock, so server-side times agree with the times the shop's
     * own code records.
     */
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun close() {
        db.close()
        server.stop()
        // System properties are process-wide and outlive this test instance, so the base URL is
        // cleared before the next test class starts its own server.
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    /** The ids the cashier's sale screen offers. */
    private fun onSale(): List<String> = runBlocking { shop.sales.observeItems("t1", "b1", "u1").first().map { it.id } }

    @Test
    fun aSavedItemIsOfferedForSaleUntilSwitchedOff() {
        // The engine returned here is what both AuthorizedCaller and ItemImageStore are built on,
        // so the picture upload and the later download use the admin's server sign-in.
        val engine = shop.joinServer(server, UserRole.TENANT_ADMIN)
        // The use cases read the tenant and role from this session. TENANT_ADMIN is what makes
        // canManage come out true at the first assertion.
        shop.sessions.start(Session(userId = "u1", tenantId = "t1", tenantCode = "HL", userName = "Admin", role = UserRole.TENANT_ADMIN))
        val sessions = shop.sessions
        // Every use case below shares this one repository on the shop's database, so items saved
        // through the view model are the ones the sale queries read.
        val catalog = CatalogRepositoryImpl(db.catalogDao(), db.branchDao())
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val pictures = ItemImageStore(
            ApplicationProvider.getApplicationContext(), retrofit.create(ItemImageApi::class.java), AuthorizedCaller(sessions, engine, json), engine,
        )
        // A 600×400 photo picked from the device.
        val photo = File.createTempFile("photo", ".png").apply { deleteOnExit() }
        // Writes a real PNG, so the picture store has an actual 600 by 400 image to shrink and
        // upload.
        ImageIO.write(BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", photo)
        val vm = CatalogViewModel(
            ObserveCatalogUseCase(sessions, catalog),
            CanManageItemsUseCase(sessions),
            CatalogBranchesUseCase(sessions, AdminRepositoryImpl(db, db.adminDao(), db.userDao(), db.settingsDao(), shop.license)),
            SaveItemUseCase(sessions, catalog, audit, ParseMoneyUseCase(), shop.clock),
            SetItemActiveUseCase(sessions, catalog, audit, shop.clock),
            pictures,
        )
        assertEquals(true, vm.canManage)
        // Branches load asynchronously after the view model is built. The wait ends only when the
        // list is exactly b1, and b1 is the branch the draft names.
        idleMainUntil { vm.branches.value.map { it.id } == listOf("b1") }

        var saved = false
        // The English name is given with spaces around it and is found as "Ride" further down, so
        // the save trims it. The price "80" and the colour "#ff0000" are checked at the next
        // lookup as 8,000 and "#FF0000".
        vm.save(ItemDraft(null, "b1", "রাইড", " Ride ", "80", 1, null, "#ff0000"), PictureChange.Set(Uri.fromFile(photo))) { saved = true }
        // The callback and the message can land at different times, so the wait needs both before
        // the message is checked.
        idleMainUntil { saved && vm.message.value != null }
        assertEquals(UiMessage(R.string.ap_saved), vm.message.value)

        // single() fails the test if the save produced no item named "Ride", or more than one.
        val id = runBlocking { catalog.observe("t1", null).first() }.single { it.nameEn == "Ride" }.id
        // getActiveItems returns only the ids that are on sale in b1, so single() proves the new
        // item is one of them.
        val offered = runBlocking { shop.sales.getActiveItems("t1", "b1", listOf(id), "u1") }.single()
        assertEquals(8_000L to "#FF0000", offered.price to offered.color)
        // Three on sale with the new item, and two after it is switched off further down, means
        // the shop already offers two other items in b1.
        assertEquals(3, onSale().size)
        // The picture went up, after a sync pass had taken the new item to the server, and a
        // device without it loads it from there for the sale screen.
        val version = synchronized(server.state) { server.state.items.getValue(id).row.imageVer }!!
        // Removing the local picture folder leaves the server copy at that version as the only
        // source for bitmap().
        File(ApplicationProvider.getApplicationContext<Application>().filesDir, "item_images").deleteRecursively()
        val shown = runBlocking { pictures.bitmap(id, version) }!!
        // The long side of 600 goes to 480, a factor of 0.8, so the short side of 400 becomes 320.
        assertEquals("shrunk to 480 on its long side", 480 to 320, shown.width to shown.height)

        // Clears the save message, so the wait below can only end on the message that setActive
        // produces.
        vm.dismissMessage()
        vm.setActive(id, false)
        idleMainUntil { vm.message.value != null }
        assertEquals(UiMessage(R.string.ap_saved), vm.message.value)
        // Once the item is switched off, asking for its id returns nothing, while the catalogue
        // itself keeps the item.
        assertEquals(emptyList<Any>(), runBlocking { shop.sales.getActiveItems("t1", "b1", listOf(id), "u1") })
        assertEquals(2, onSale().size)
    }
}
