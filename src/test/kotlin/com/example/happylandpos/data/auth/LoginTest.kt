/*
 * Signs in through the app's own LoginUseCase and AuthRepositoryImpl against the stand-in server,
 * reached by the app's Retrofit from NetworkModule: the first sign-in goes online, stores the
 * tenant snapshot and its tokens and opens the session; a wrong password is refused and moves the
 * lockout guard on; once the device holds the tenant, signing in needs no server, unless the
 * device's credential is another user's: an admin after a cashier gets the admin's. Through
 * LoginViewModel, a provisioning file sealed with the tenant's rows opens only with its passcode
 * and lets its owner sign in with no server at all, but its claim of a paid plan opens no sales.
 */
package com.example.happylandpos.data.auth

import android.app.Application
import android.net.Uri
import com.example.happylandpos.R
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.files.TextFileReader
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.report.ShiftReportApi
import com.example.happylandpos.data.report.ShiftSummarySource
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.di.SyncApiModule
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.auth.LoginResult
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.usecase.auth.GetDeviceTenantUseCase
import com.example.happylandpos.domain.usecase.auth.ImportProvisioningUseCase
import com.example.happylandpos.domain.usecase.auth.LoginUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import com.example.happylandpos.stubs.server.tenantDto
import com.example.happylandpos.ui.common.UiMessage
import com.example.happylandpos.ui.login.LoginUiState
import com.example.happylandpos.ui.login.LoginViewModel
import com.example.happylandpos.ui.login.ProvisioningUi
import java.io.File
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Robolectric supplies Android classes such as Uri, Looper and the application context on the JVM;
 * the config uses a plain Application and lists the local data package for instrumentation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class LoginTest {
    /**
     * One real UTC clock is shared by the server, audit, licence and login code; the provisioning
     * expiry below is computed from it.
     */
    private val clock = Clock.systemUTC()
    /**
     * The same Json instance feeds Retrofit, SnapshotMapper and ProvisioningCodec, so the
     * encrypted file is written and read with the same settings.
     */
    private val json = NetworkModule.provideJson()
    private lateinit var server: StandInServer
    private lateinit var db: AppDatabase
    private lateinit var sessions: SessionManager
    private lateinit var guards: LoginGuardRepositoryImpl
    private lateinit var login: LoginUseCase
    private lateinit var auth: AuthRepositoryImpl
    private lateinit var license: LicenseStore
    private lateinit var code: String
    private lateinit var audit: AuditLogger

    @Before
    fun start() {
        // Each test gets its own server, and its base URL is set as a system property before any
        // Retrofit instance below is built. stop clears the property again.
        server = StandInServer.start(clock = clock)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        // A business with its owner, as the registration flow leaves it on the server.
        code = synchronized(server.state) {
            val (tenant, branch) = server.state.newTenant("Happy Park", MOBILE, "Main")
            server.state.addUser(tenant, null, branch.row.id, "Owner", MOBILE, USERNAME, PASSWORD, UserRole.TENANT_ADMIN)
            tenant.code
        }
        // A fresh database for each test; stop closes it.
        db = openAppDatabase()
        val settings = db.settingsDao()
        val deviceIds = DeviceIdProvider(settings)
        val api = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json).create(AuthApi::class.java)
        audit = AuditLogger(db.auditLogDao(), deviceIds, json, clock)
        // The licence store shares the settings and tenant DAOs and is handed to the auth
        // repository, so data stored by a login is what saleGate reads later.
        license = LicenseStore(settings, db.tenantDao(), json, SystemMonotonicClock(), clock)
        auth = AuthRepositoryImpl(
            db, db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), settings,
            RemoteAuthDataSource(api, deviceIds), SnapshotMapper(json), ProvisioningCodec(json), audit, clock, license,
        )
        // The session manager starts logged out; nothing else here changes it except LoginUseCase
        // and end().
        sessions = SessionManager(clock)
        guards = LoginGuardRepositoryImpl(db.loginGuardDao())
        // Wires the real BCrypt hasher, the default lockout policy and Dispatchers.Default, so
        // login runs its real path.
        login = LoginUseCase(
            auth, guards, PinRepositoryImpl(db.userPinDao()), audit, BcryptPasswordHasher(), LockoutPolicy(),
            sessions, clock, Dispatchers.Default, SavedSessionRepositoryImpl(settings),
        )
    }

    @After
    fun stop() {
        // Closes the database, stops the server and clears the URL property. Some tests have
        // already stopped the server themselves.
        db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun firstLoginOnlineStoresSnapshotAndOpensSession() = runBlocking {
        // The cast fails the test if login returns anything other than Success.
        val result = login(code, USERNAME, PASSWORD.toCharArray()) as LoginResult.Success

        // The active session must be exactly the one the use case returned.
        assertEquals(SessionState.Active(result.session), sessions.state.value)
        val tenant = db.tenantDao().findByCode(code)!!
        assertEquals(tenant.id, result.session.tenantId)
        val owner = db.userDao().getById(tenant.id, result.session.userId)!!
        // The stored owner row holds a BCrypt hash that verifies the typed password.
        assertTrue(BcryptPasswordHasher().verify(PASSWORD.toCharArray(), owner.passwordHash))
        assertNotNull(db.branchDao().getById(tenant.id, owner.branchId!!))
        // The tokens sit where SyncEngine reads them.
        assertNotNull(db.settingsDao().get(tenant.id, SyncEngine.ACCESS_TOKEN))
        assertNotNull(db.settingsDao().get(tenant.id, SyncEngine.REFRESH_TOKEN))
    }

    @Test
    fun wrongPasswordIsRefusedAndCounted() = runBlocking {
        val result = login(code, USERNAME, "wrong-pass1".toCharArray())

        // One failure leaves MAX_ATTEMPTS - 1 attempts, and the guard keyed by business code and
        // username counts it.
        assertEquals(LoginResult.InvalidCredentials(LockoutPolicy.MAX_ATTEMPTS - 1), result)
        assertEquals(1, guards.get(LockoutPolicy.guardKey(code, USERNAME)).failedCount)
        assertTrue(sessions.state.value is SessionState.LoggedOut)
        // A refused online login stores no tenant.
        assertNull(db.tenantDao().findByCode(code))
    }

    @Test
    fun laterLoginWorksOfflineAgainstStoredHash() = runBlocking {
        assertTrue(login(code, USERNAME, PASSWORD.toCharArray()) is LoginResult.Success)
        // Ending the session and stopping the server forces both logins below to work from the
        // stored data alone.
        sessions.end()
        server.stop()

        // Once the tenant is known, the business code may be left blank.
        assertEquals(LoginResult.InvalidCredentials(LockoutPolicy.MAX_ATTEMPTS - 1), login("", USERNAME, "nope1234".toCharArray()))
        // Even after a wrong password moved the guard on, the right password still succeeds
        // offline.
        val again = login("", USERNAME, PASSWORD.toCharArray())
        assertTrue(again.toString(), again is LoginResult.Success)
        assertTrue(sessions.state.value is SessionState.Active)
    }

    @Test
    fun adminAfterCashierCallsTheServerAsTheAdmin() = runBlocking {
        // Adds a cashier with its own credentials to the same tenant and branch.
        synchronized(server.state) {
            val s = server.state
            val tenant = s.tenants.values.single { it.code == code }
            val branch = s.branches.values.first { it.tenantId == tenant.id }.row.id
            s.addUser(tenant, null, branch, "Cashier", "01812345678", "cashier", "pass1234", UserRole.CASHIER)
        }
        // The cashier signs in first, then the owner. The report call below succeeds only if the
        // owner's login replaced the cashier's credential on the device.
        assertTrue(login(code, "cashier", "pass1234".toCharArray()) is LoginResult.Success)
        sessions.end()
        assertTrue(login(code, USERNAME, PASSWORD.toCharArray()) is LoginResult.Success)

        // The shift-day report is for managers and admins only.
        val settings = db.settingsDao()
        val ids = DeviceIdProvider(settings)
        // A full sync store over the same database and licence, so the sync engine reads the
        // tokens the logins stored.
        val store = RoomSyncStore(
            db, db.syncStatusDao(), db.saleDao(), db.refundDao(), db.shiftDao(), db.auditLogDao(), settings,
            db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), db.syncLogDao(), ids,
            SnapshotMapper(json), audit, db.catalogDao(), license,
        )
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        // AuthorizedCaller combines the current session with the sync engine's tokens to make
        // server calls.
        val caller = AuthorizedCaller(sessions, SyncEngine(SyncApiModule.syncApi(retrofit), store, clock, ClockMonitor(settings)), json)
        val report = ShiftSummarySource(
            retrofit.create(ShiftReportApi::class.java), caller, sessions, db.shiftDao(), db.saleDao(), db.refundDao(),
        )
        // fromServer holds only when the server accepted the call, which needs the admin's
        // credential, not the cashier's.
        assertTrue(report.load(LocalDate.now(clock)).fromServer)
    }

    @Test
    fun provisioningFileOpensWithItsPasscodeAndSignsInOfflineButSellsNothing() {
        // Builds the file's payload from the tenant's server rows, with planStatus set to ACTIVE
        // and an expiry one hour (3,600,000 ms) after now.
        val payload = synchronized(server.state) {
            val s = server.state
            val tenant = s.tenants.values.single { it.code == code }
            ProvisioningPayload(
                s.tenantDto(tenant).copy(planStatus = "ACTIVE"), s.branches.values.filter { it.tenantId == tenant.id }.map { it.row },
                s.users.values.filter { it.tenantId == tenant.id }.map { it.row }, expiresAt = clock.millis() + 3_600_000,
            )
        }
        // With the server stopped before the import, everything below runs without a network.
        server.stop()
        val file = File.createTempFile("provisioning", ".json").apply { deleteOnExit() }
        // The payload is sealed with the passcode "2580"; only that passcode opens it later.
        file.writeText(ProvisioningCodec(json).encrypt(payload, "2580".toCharArray()))
        val vm = LoginViewModel(
            login, GetDeviceTenantUseCase(auth), ImportProvisioningUseCase(auth),
            TextFileReader(RuntimeEnvironment.getApplication()), sessions,
        )
        // Pumps the main looper until the view model's state meets done, then returns that state.
        // It fails after the helper's time limit.
        fun await(done: (LoginUiState) -> Boolean): LoginUiState {
            idleMainUntil { done(vm.state.value) }
            return vm.state.value
        }

        vm.onProvisioningFileChosen(Uri.fromFile(file))
        await { it.provisioning is ProvisioningUi.AskPasscode }
        // A wrong passcode first; the dialog must stay open and show an error.
        vm.onProvisioningPasscode("0000")
        val refused = await { (it.provisioning as? ProvisioningUi.AskPasscode)?.error != null }
        assertEquals(UiMessage(R.string.provisioning_error_passcode), (refused.provisioning as ProvisioningUi.AskPasscode).error)
        // A refused passcode must store nothing.
        assertNull(runBlocking { db.tenantDao().findByCode(code) })

        vm.onProvisioningPasscode("2580")
        // Success shows the done notice and locks the business-code field.
        val imported = await { it.notice != null && !it.tenantCodeEditable }
        assertEquals(UiMessage(R.string.provisioning_done), imported.notice)
        vm.onUsernameChange(USERNAME)
        vm.onPasswordChange(PASSWORD)
        vm.onLoginClick()
        // Waits for the submit to end; the cast below fails the test if no session became active.
        await { !it.submitting }
        val session = (sessions.state.value as SessionState.Active).session
        // Only the server's licence may open sales; the file's word for the plan does not.
        assertTrue(runBlocking { license.saleGate(session.tenantId) } is SaleGate.Locked)
    }

    /**
     * The owner's mobile, username and password, used both to create the server user and to sign
     * in.
     */
    private companion object {
        const val MOBILE = "+8801712345678"
        const val USERNAME = "owner"
        const val PASSWORD = "secret123"
    }
}
