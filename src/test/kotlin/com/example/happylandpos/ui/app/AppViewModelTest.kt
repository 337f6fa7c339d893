/*
 * The app root's session handling through AppViewModel on the real use cases and the test shop's
 * database: a saved sign-in of a cashier with a PIN comes back locked after a restart; unlocked,
 * the cashier without an open shift lands on the opening cash; five idle minutes lock it again.
 * A running session whose sync pass the server refuses (AUTH) ends as REVOKED without a restart.
 */
package com.example.happylandpos.ui.app

import android.app.Application
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.AuthRepositoryImpl
import com.example.happylandpos.data.auth.AuthApi
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.auth.ProvisioningCodec
import com.example.happylandpos.data.auth.RemoteAuthDataSource
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.auth.LogoutReason
import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.auth.SavedSession
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.usecase.auth.AutoLockUseCase
import com.example.happylandpos.domain.usecase.auth.EndRevokedSessionUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.RestoreSessionUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first test restores a saved sign-in on a clock it steps by hand; the second ends a live
 * session through the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class AppViewModelTest {
    private val shop = TestShop()
    private val db = shop.db

    /** A clock the test moves on by hand. */
    private class StepClock(var ms: Long) : Clock() {
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = Instant.ofEpochMilli(ms)
    }

    @After
    fun close() = db.close()

    /**
     * pins and saved share the shop's database with root(), so what the test stores here is what
     * the restore reads.
     */
    private val pins = PinRepositoryImpl(db.userPinDao())
    private val saved = SavedSessionRepositoryImpl(db.settingsDao())

    /** The app root on the real use cases, as the Hilt graph joins them. */
    private fun root(sessions: SessionManager, clock: Clock): AppViewModel {
        val settings = db.settingsDao()
        val ids = DeviceIdProvider(settings)
        val audit = AuditLogger(db.auditLogDao(), ids, Json, clock)
        val api = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), Json).create(AuthApi::class.java)
        val auth = AuthRepositoryImpl(
            db, db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), settings,
            RemoteAuthDataSource(api, ids), SnapshotMapper(Json), ProvisioningCodec(Json), audit, clock, shop.license,
        )
        // One LogoutUseCase instance is shared by the view model and EndRevokedSessionUseCase, so
        // both end a session the same way.
        val logout = LogoutUseCase(sessions, audit, saved)
        return AppViewModel(
            sessions, ShiftRepositoryImpl(db, db.shiftDao()), pins, AutoLockUseCase(sessions, audit, pins),
            logout, RestoreSessionUseCase(sessions, saved, auth, pins), EndRevokedSessionUseCase(sessions, auth, logout),
        )
    }

    @Test
    fun savedSignInComesBackLockedAndLocksAgainWhenIdle() {
        val clock = StepClock(shop.now)
        // A fresh SessionManager on the step clock, rather than shop.sessions, so the session
        // comes only from the saved sign-in.
        val sessions = SessionManager(clock)
        runBlocking {
            // A stored PIN for u1 is what makes the restored session come back locked.
            pins.save(PinInfo("t1", "u1", "pin-hash", false, 0), shop.now)
            // The saved sign-in is one minute, or 60,000 ms, older than the clock's starting time.
            saved.save(SavedSession("t1", "u1", shop.now - 60_000))
        }
        val vm = root(sessions, clock)
        // Waits until the predicate holds on the view model's state, then returns that state for
        // the cast that follows.
        fun await(done: (AppUiState) -> Boolean): AppUiState {
            idleMainUntil { done(vm.uiState.value) }
            return vm.uiState.value
        }

        // The cast fails the test if the first state after Loading is anything other than Locked.
        val locked = await { it !is AppUiState.Loading } as AppUiState.Locked
        assertEquals("u1", locked.session.userId)
        // Unlocks on the SessionManager directly, so no PIN entry is involved.
        sessions.unlock()
        // u1 has no open shift in the test shop, so the state moves to OpeningCash.
        assertEquals("u1", (await { it !is AppUiState.Locked } as AppUiState.OpeningCash).session.userId)

        // Moves the clock on by exactly the idle timeout.
        clock.ms += SessionManager.IDLE_TIMEOUT_MS
        // The lock is applied only when checkIdle is called, and is not triggered by moving the
        // clock alone.
        vm.checkIdle()
        await { it is AppUiState.Locked }
        assertEquals(SessionState.Locked::class, sessions.state.value::class)
    }

    @Test
    fun sessionTheServerRefusesOnSyncEndsAsRevoked() {
        val server = StandInServer.start(clock = shop.clock)
        try {
            val engine = shop.joinServer(server)
            // The view model is not kept. It is built only so that what it starts on construction
            // can react, and the outcome is read from shop.sessions.
            root(shop.sessions, shop.clock)
            // The cashier is deactivated on the server, which refuses the cashier's tokens.
            synchronized(server.state) { server.state.revokeTokens("u1") }
            runBlocking { engine.syncAll() }

            // Logging out happens asynchronously after the refused sync, so the test waits for it
            // before reading the reason.
            idleMainUntil { shop.sessions.state.value is SessionState.LoggedOut }
            assertEquals(LogoutReason.REVOKED, shop.sessions.endedBecause.value)
        } finally {
            server.stop()
            // The base URL property is cleared in finally, so it is removed even when an assertion
            // above fails.
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        }
    }
}
