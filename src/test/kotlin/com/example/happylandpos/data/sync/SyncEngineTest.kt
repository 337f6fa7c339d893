/*
 * One sync pass as SyncWorker runs it (SyncEngine.syncAll) between the test shop and the stand-in
 * server, through the app's Retrofit and RoomSyncStore: a sale made on the device goes up, the
 * server accepts it and the local row becomes SYNCED; an item price another device changed on the
 * server comes down and replaces the local one.
 */
package com.example.happylandpos.data.sync

import android.app.Application
import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.stubs.server.Row
import com.example.happylandpos.stubs.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SyncEngineTest {
    private val shop = TestShop()
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun saleGoesUpAndAnotherDevicesChangeComesDown() = runBlocking {
        val engine = shop.joinServer(server)
        val saleId = shop.sell("i1" to 2)
        // Another device raised i1's price to 60 taka on the server.
        synchronized(server.state) {
            val s = server.state
            val item = ItemDto("i1", "b1", "টিকেট i1", "Ticket i1", 6_000, true, 0, updatedAtUtc = s.now())
            s.items["i1"] = Row("t1", item, s.change(s.tenants.getValue("t1")))
        }

        assertEquals(SyncOutcome.Done, engine.syncAll())

        assertEquals(SyncStatus.SYNCED, shop.db.saleDao().getById("t1", saleId)!!.syncStatus)
        val uploaded = synchronized(server.state) { server.state.sales[saleId]!!.row }
        assertEquals(10_000L, uploaded.total)
        assertEquals(6_000L, shop.db.sellableItemDao().getById("t1", "i1")!!.price)
    }
}
