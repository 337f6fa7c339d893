/*
 * Checks AuthorizedCaller's single refresh-and-retry against the stand-in server, with the app's
 * own pieces joined as Hilt joins them: NetworkModule's Retrofit pointed at the server, the
 * database as DatabaseModule builds it, RoomSyncStore and SyncEngine over them, and a session
 * started through SessionManager after a real sign-in. The server's clock is moved past the access
 * token's life (and then past the refresh token's) so the stored token stops being accepted.
 */
package com.example.happylandpos.data.billing

import android.app.Application
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.RemoteAuthDataSource
import com.example.happylandpos.data.auth.RemoteResult
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.data.sync.SyncVersionApi
import com.example.happylandpos.di.AuthProvidesModule
import com.example.happylandpos.di.DatabaseModule
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.di.SyncApiModule
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.stubs.server.ServerState
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric supplies the Android runtime the Room database opens under, with a bare Application
 * as the context.
 */
@RunWith(RobolectricTestRunner::class)
// SQLCipher's native library: see TestDatabases.kt.
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class AuthorizedCallerTest {

    /** The server's clock, moved by hand to expire tokens. */
    private class TestClock(var millis: Long) : Clock() {
        /**
         * The zone is fixed to UTC, so only millis moves this clock.
         */
        override fun getZone(): ZoneId = ZoneOffset.UTC
        /**
         * Clock.fixed takes a snapshot of the current instant, so a clock made this way no longer
         * follows later changes to millis.
         */
        override fun withZone(zone: ZoneId): Clock = fixed(instant(), zone)
        /**
         * The clock reads millis on every call, so adding to it moves the server's "now" for every
         * token check after that.
         */
        override fun instant(): Instant = Instant.ofEpochMilli(millis)
    }

    /**
     * Starts at the current wall time. Tokens issued at sign-in are stamped with this start, and
     * each test moves the clock forward only afterwards.
     */
    private val serverClock = TestClock(System.currentTimeMillis())
    private lateinit var server: StandInServer
    private lateinit var db: AppDatabase
    private lateinit var store: RoomSyncStore
    private lateinit var caller: AuthorizedCaller
    private lateinit var versions: SyncVersionApi
    private lateinit var tenantId: String
    private lateinit var signInToken: String

    /** The bearer of each run of the block. */
    private val bearers = ArrayList<String>()

    /**
     * Builds the parts in the order their constructors need them. The base URL property is set
     * before provideRetrofit runs, because the server's address exists only after it starts.
     */
    @Before
    fun signIn() = runBlocking {
        server = StandInServer.start(clock = serverClock)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl)
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val clock = AuthProvidesModule.provideClock()
        db = openAppDatabase()
        val settings = DatabaseModule.provideSettingsDao(db)
        val deviceIds = DeviceIdProvider(settings)
        // The store gets the same open database through every DAO it needs, and gets its own
        // AuditLogger and LicenseStore over those DAOs.
        store = RoomSyncStore(
            db, DatabaseModule.provideSyncStatusDao(db), DatabaseModule.provideSaleDao(db),
            DatabaseModule.provideRefundDao(db), DatabaseModule.provideShiftDao(db),
            DatabaseModule.provideAuditLogDao(db), settings, DatabaseModule.provideTenantDao(db),
            DatabaseModule.provideBranchDao(db), DatabaseModule.provideUserDao(db),
            DatabaseModule.provideSellableItemDao(db), DatabaseModule.provideSyncLogDao(db), deviceIds,
            SnapshotMapper(json), AuditLogger(DatabaseModule.provideAuditLogDao(db), deviceIds, json, clock),
            DatabaseModule.provideCatalogDao(db),
            LicenseStore(settings, DatabaseModule.provideTenantDao(db), json, SystemMonotonicClock(), clock),
        )
        val engine = SyncEngine(SyncApiModule.syncApi(retrofit), store, clock, ClockMonitor(settings))
        val sessions = SessionManager(clock)
        // The caller gets the session holder, the engine and the Json shared with Retrofit.
        caller = AuthorizedCaller(sessions, engine, json)
        // The version endpoint is called straight through Retrofit inside the caller's block, so
        // each attempt hits the server with the bearer it is handed.
        versions = retrofit.create(SyncVersionApi::class.java)

        // The tenant and its admin user are written straight into the server's state, under its
        // lock, rather than through the registration API.
        val code = synchronized(server.state) {
            val (tenant, branch) = server.state.newTenant("Happyland", null, "Main")
            // The user is a TENANT_ADMIN of the new branch, so the sign-in below returns a
            // snapshot for this tenant.
            server.state.addUser(tenant, null, branch.row.id, "Rahim", "01700000000", "rahim", "secret1", UserRole.TENANT_ADMIN)
            tenant.code
        }
        // A real login over HTTP, with the tenant code returned from the locked block and the
        // device id from the same provider the store uses.
        val login = RemoteAuthDataSource(AuthProvidesModule.provideAuthApi(retrofit), deviceIds)
            .login(code, "rahim", "secret1".toCharArray())
        // If login did not succeed, the cast throws and setup fails before any test runs.
        val snapshot = (login as RemoteResult.Success).snapshot
        tenantId = snapshot.tenant.id
        signInToken = snapshot.accessToken
        // What sign-in keeps for the engine: the token pair as the tenant's sync state.
        store.putState(tenantId, SyncEngine.ACCESS_TOKEN, snapshot.accessToken)
        // Both tokens are stored under the SyncEngine keys, which gives the caller a refresh token
        // to use once the access token expires.
        store.putState(tenantId, SyncEngine.REFRESH_TOKEN, snapshot.refreshToken)
        // single() throws unless the snapshot holds exactly one user, which is the one added
        // above.
        sessions.start(Session(userId = snapshot.users.single().id, tenantId = tenantId, role = UserRole.TENANT_ADMIN))
    }

    @After
    fun stop() {
        // The database is closed first and the server stopped after, in each test.
        db.close()
        server.stop()
    }

    /**
     * Each run of the block appends the bearer it was handed, so the list shows how many attempts
     * were made and which token each one used.
     */
    private suspend fun callVersion(): Online<Long> = caller.call { deviceId, bearer ->
        bearers += bearer
        versions.version(deviceId, bearer).version
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        // One millisecond past the access token's life: the stored access token is refused, while
        // the test expects the refresh to be accepted.
        serverClock.millis += ServerState.ACCESS_TTL_MS + 1

        val result = callVersion()

        assertTrue("$result", result is Online.Ok)
        // Exactly two runs: the first with the sign-in token, and the retry with whatever token
        // the refresh then saved in the store.
        assertEquals(listOf("Bearer $signInToken", "Bearer ${store.getState(tenantId, SyncEngine.ACCESS_TOKEN)}"), bearers)
        // Checks that the refresh really replaced the token, since the list check alone would also
        // pass if the same token were saved again.
        assertNotEquals(bearers[0], bearers[1])
    }

    @Test
    fun refusedRefreshEndsAsNotSignedIn() = runBlocking {
        // Past the refresh token's life, and so past the access token's too, so the refresh itself
        // is refused.
        serverClock.millis += ServerState.REFRESH_TTL_MS + 1

        val result = callVersion()

        // A refused refresh reaches the caller of call as NOT_SIGNED_IN, not as an exception.
        assertEquals(Online.Failed(OnlineError.NOT_SIGNED_IN), result)
        // The refused refresh stops the retry, so the block ran once, with the stale token.
        assertEquals(listOf("Bearer $signInToken"), bearers)
    }
}
