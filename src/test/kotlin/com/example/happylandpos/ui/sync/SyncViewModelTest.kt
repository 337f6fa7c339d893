/*
 * "Sync now" through SyncViewModel, SyncControlImpl and SyncScheduler on WorkManager, which runs
 * SyncWorker once the network it waits for is there: the test shop's unsent sale shows as backlog,
 * the pass is requested, and the screen then shows no backlog, the time of the pass and its log
 * line. That the sale reaches the server is SyncEngineTest's.
 */
package com.example.happylandpos.ui.sync

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.AndroidConnectivityObserver
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.SyncControlImpl
import com.example.happylandpos.data.sync.SyncScheduler
import com.example.happylandpos.data.sync.SyncWorker
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SyncViewModelTest {
    private val shop = TestShop()
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun syncNowSendsTheBacklog() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val engine = shop.joinServer(server)
        // The shop has paid (set by this test only) and synced before: the server's rows are here,
        // and the audit line their arrival wrote has gone up.
        synchronized(server.state) {
            server.state.tenants.getValue("t1").apply { planStatus = "ACTIVE"; endsAt = shop.now + 30 * 86_400_000L }
        }
        runBlocking { repeat(2) { engine.syncAll() } }
        // WorkManager as HappylandApp configures it, its worker factory making SyncWorker on the engine.
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(
                context,
                Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
                    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                        SyncWorker(appContext, workerParameters, engine)
                }).build(),
            ),
        )
        // A validated internet connection, as the platform reports one.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, caps)
        val settings = shop.db.settingsDao()
        val vm = SyncViewModel(
            shop.sessions,
            SyncControlImpl(SyncScheduler(context), settings, shop.db.syncLogDao(), ClockMonitor(settings), shop.db.syncStatusDao()),
            AndroidConnectivityObserver(context),
        )
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.state.collect {} }
        fun await(done: (SyncScreenState) -> Boolean): SyncScreenState {
            idleMainUntil {
                shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
                done(vm.state.value)
            }
            return vm.state.value
        }

        shop.sell("i1" to 1)
        assertEquals(true to 1, await { it.backlog == 1 }.let { it.online to it.backlog })

        vm.syncNow()
        val after = await { it.backlog == 0 && it.log.size == 3 }
        assertEquals(listOf(true, true, true), after.log.map { it.ok })
        assertEquals(shop.now, after.info.lastSuccessUtc)
        collecting.cancel()
    }
}
