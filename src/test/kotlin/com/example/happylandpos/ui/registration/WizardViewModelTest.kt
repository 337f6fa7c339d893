/*
 * The setup wizard's branch naming through WizardViewModel and BranchNamingImpl against the
 * stand-in server: the admin's typed name is saved on the server, and the sync pass that follows
 * gives the local branch row the new name.
 */
package com.example.happylandpos.ui.registration

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.billing.BranchNamingImpl
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class WizardViewModelTest {
    private val shop = TestShop()
    private val server = StandInServer.start(clock = shop.clock)

    @After
    fun stop() {
        shop.db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun adminNamesTheBranch() {
        // The engine that joinServer returns for an admin is passed to both AuthorizedCaller and
        // BranchNamingImpl, so the save and the sync that follows it use the same connection.
        val engine = shop.joinServer(server, UserRole.TENANT_ADMIN)
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val naming = BranchNamingImpl(retrofit.create(OnlineApi::class.java), AuthorizedCaller(shop.sessions, engine, json), shop.sessions, engine)
        val vm = WizardViewModel(naming)

        // The name is typed with spaces around it. The state keeps it exactly as typed, while the
        // server and the local row get "Dhanmondi", so it is trimmed before it is saved.
        vm.onBranchName("  Dhanmondi ")
        vm.saveBranchName()
        // The test waits for any message, so that a failure also ends the wait; the full state is
        // then compared against the saved message.
        idleMainUntil { vm.state.value.message != null }

        assertEquals(WizardUiState("  Dhanmondi ", busy = false, message = UiMessage(R.string.ap_saved)), vm.state.value)
        // The server's state is read under its own lock because the server's threads change it.
        assertEquals("Dhanmondi", synchronized(server.state) { server.state.branches.getValue("b1").row.name })
        assertEquals("Dhanmondi", runBlocking { shop.db.branchDao().getById("t1", "b1") }!!.name)
    }
}
