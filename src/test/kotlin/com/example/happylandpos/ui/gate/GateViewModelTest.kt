/*
 * Gate check-in through GateViewModel, GateRemote and AuthorizedCaller against the stand-in
 * server: a sale made on the test shop is uploaded by a sync pass, then the code of its first
 * entry slip (as QrPayload prints it) lets one visitor in and is refused as used the second time.
 */
package com.example.happylandpos.ui.gate

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.gate.GateApi
import com.example.happylandpos.data.gate.GateRemote
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.receipt.QrPayload
import com.example.happylandpos.idleMainUntil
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
class GateViewModelTest {
    private val shop = TestShop()
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun uploadedSalesSlipLetsOneVisitorIn() {
        val engine = shop.joinServer(server)
        val saleId = shop.sell("i1" to 2)
        val invoiceNo = runBlocking {
            engine.syncAll()
            shop.db.saleDao().getById("t1", saleId)!!.invoiceNo
        }
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val vm = GateViewModel(GateRemote(retrofit.create(GateApi::class.java), AuthorizedCaller(shop.sessions, engine, json)))
        val code = QrPayload.slip(invoiceNo, null, 1)

        vm.onCode(code)
        vm.check()
        val first = waitFor(vm) { it.verdict != null && it.today == 1 }
        assertEquals(GateVerdict(true, R.string.gate_ok, invoiceNo, 1, 2), first.verdict)
        assertEquals("", first.code)

        vm.onCode(code)
        vm.check()
        val second = waitFor(vm) { it.verdict != null && !it.busy }
        assertEquals(GateVerdict(false, R.string.gate_already_used, invoiceNo, 1, 2), second.verdict)
        assertEquals(1, second.today)
    }

    /** Lets the main looper run the view model's coroutines until [done] holds for its state. */
    private fun waitFor(vm: GateViewModel, done: (GateUiState) -> Boolean): GateUiState {
        idleMainUntil { done(vm.state.value) }
        return vm.state.value
    }
}
