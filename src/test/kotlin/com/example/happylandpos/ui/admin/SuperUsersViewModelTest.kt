/*
 * The super admin's users tab through SuperUsersViewModel and SuperAdminRemote, joined as Hilt
 * joins them, against the stand-in server seeded with its super admin: the signed-in super admin
 * sees a business, lists its users (also when it is picked while another's still load), and
 * deactivates one on the server.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import com.example.happylandpos.data.admin.SuperAdminApi
import com.example.happylandpos.data.admin.SuperAdminRemote
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.AuthApi
import com.example.happylandpos.data.auth.RemoteAuthDataSource
import com.example.happylandpos.data.auth.RemoteResult
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.di.SyncApiModule
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.ServerState
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The test runs on its own freshly opened database and a server seeded with a super admin, without
 * the test shop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SuperUsersViewModelTest {
    private val server = StandInServer.start(superAdminPassword = "operator1".toCharArray())
    private val db = openAppDatabase()

    @After
    fun stop() {
        db.close()
        server.stop()
    }

    @Test
    fun superAdminDeactivatesABusinessUser() {
        // Seeds both businesses under the server's monitor and returns Karim's id, which is the
        // last expression in the block.
        val cashierId = synchronized(server.state) {
            // Joyland and its admin Salma exist only so that a stray answer for the wrong business
            // would show up in Happyland's user list.
            val (other, otherBranch) = server.state.newTenant("Joyland", null, "Main")
            server.state.addUser(other, null, otherBranch.row.id, "Salma", "01722222222", "salma", "secret3", UserRole.TENANT_ADMIN)
            val (tenant, branch) = server.state.newTenant("Happyland", null, "Main")
            server.state.addUser(tenant, null, branch.row.id, "Rahim", "01700000000", "rahim", "secret1", UserRole.TENANT_ADMIN)
            server.state.addUser(tenant, null, branch.row.id, "Karim", "01711111111", "karim", "secret2", UserRole.CASHIER).row.id
        }
        // Points the network base URL at this server before the Retrofit instance below is built.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val clock = Clock.systemUTC()
        val settings = db.settingsDao()
        val ids = DeviceIdProvider(settings)
        // The sync store is built on the full set of DAOs it takes, all of them on this one
        // database.
        val store = RoomSyncStore(
            db, db.syncStatusDao(), db.saleDao(), db.refundDao(), db.shiftDao(), db.auditLogDao(), settings,
            db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), db.syncLogDao(), ids,
            SnapshotMapper(json), AuditLogger(db.auditLogDao(), ids, json, clock), db.catalogDao(),
            LicenseStore(settings, db.tenantDao(), json, SystemMonotonicClock(), clock),
        )
        val engine = SyncEngine(SyncApiModule.syncApi(retrofit), store, clock, ClockMonitor(settings))
        val sessions = SessionManager(clock)
        // Signs in as the seeded super admin and keeps the tokens where sign-in keeps them.
        val login = runBlocking {
            RemoteAuthDataSource(retrofit.create(AuthApi::class.java), ids)
                .login(ServerState.OPERATOR_CODE, ServerState.SUPER_ADMIN_USERNAME, "operator1".toCharArray())
        }
        // The cast fails the test if sign-in returned anything other than Success.
        val snapshot = (login as RemoteResult.Success).snapshot
        runBlocking {
            // The tokens are stored under the snapshot's tenant id, which is also the tenantId of
            // the session started next, so the two line up.
            store.putState(snapshot.tenant.id, SyncEngine.ACCESS_TOKEN, snapshot.accessToken)
            store.putState(snapshot.tenant.id, SyncEngine.REFRESH_TOKEN, snapshot.refreshToken)
        }
        // single() requires the sign-in snapshot to hold exactly one user, the super admin.
        sessions.start(Session(userId = snapshot.users.single().id, tenantId = snapshot.tenant.id, role = UserRole.SUPER_ADMIN))
        val vm = SuperUsersViewModel(SuperAdminRemote(retrofit.create(SuperAdminApi::class.java), AuthorizedCaller(sessions, engine, json)))

        // The list of businesses loads when the view model is created. It has to settle before a
        // business can be picked from it.
        idleMainUntil { !vm.state.value.busy }
        assertEquals(null, vm.state.value.message)
        // Joyland is picked first, and Happyland while Joyland's users still load.
        vm.pick(vm.state.value.businesses.single { it.name == "Joyland" })
        vm.pick(vm.state.value.businesses.single { it.name == "Happyland" })
        idleMainUntil { vm.state.value.users.isNotEmpty() && !vm.state.value.busy }
        // Only Happyland's two users appear, and Salma does not, so the earlier Joyland pick did
        // not overwrite the later one. The users are sorted by username so the check does not
        // depend on the server's order.
        assertEquals(listOf("karim" to true, "rahim" to true), vm.state.value.users.map { it.username to it.isActive }.sortedBy { it.first })

        vm.setActive(vm.state.value.users.single { it.id == cashierId }, false)
        // The wait ends only once the list shows a user as inactive, that is, after the change has
        // come back from the server.
        idleMainUntil { !vm.state.value.busy && vm.state.value.users.any { !it.isActive } }
        assertEquals(null, vm.state.value.message)
        assertEquals(listOf("karim"), vm.state.value.users.filter { !it.isActive }.map { it.username })
        // Checks the server's own record, not only the view model's list.
        assertEquals(false, synchronized(server.state) { server.state.users.getValue(cashierId).row.isActive })
    }
}
