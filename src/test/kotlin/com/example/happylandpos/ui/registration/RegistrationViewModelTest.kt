/*
 * Signs a new business up through RegistrationViewModel on the app's own RegisterTenantUseCase,
 * RegistrationRepositoryImpl, AuthRepositoryImpl and LoginUseCase, against the stand-in server:
 * the mobile step, the details step, then the done step with the owner signed in and the new
 * admin login stored on the device.
 */
package com.example.happylandpos.ui.registration

import android.app.Application
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.AuthApi
import com.example.happylandpos.data.auth.AuthRepositoryImpl
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.auth.ProvisioningCodec
import com.example.happylandpos.data.auth.RemoteAuthDataSource
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.openAppDatabase
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.registration.OnboardingStore
import com.example.happylandpos.data.registration.RegistrationRepositoryImpl
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.usecase.auth.LoginUseCase
import com.example.happylandpos.domain.usecase.registration.RegisterTenantUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.stubs.server.StandInServer
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class RegistrationViewModelTest {
    private val clock = Clock.systemUTC()
    private val json = NetworkModule.provideJson()
    /**
     * The server starts while the test instance is built, and its base URL goes into the system
     * property before provideRetrofit runs in the test body, so the Retrofit client built there is
     * created with the property already set.
     */
    private val server = StandInServer.start(clock = clock)
        .also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }
    /**
     * A new database per test; stop closes it after the run.
     */
    private val db = openAppDatabase()

    /**
     * Teardown closes the database, stops the server and clears the base URL property, so a later
     * test in the same JVM does not see this test's server address.
     */
    @After
    fun stop() {
        db.close()
        server.stop()
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    }

    @Test
    fun mobileAndDetailsRegisterTheBusinessAndSignTheOwnerIn() {
        val settings = db.settingsDao()
        val deviceIds = DeviceIdProvider(settings)
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val audit = AuditLogger(db.auditLogDao(), deviceIds, json, clock)
        // Login, registration and audit all run on the same database and DAOs, so a tenant written
        // during registration is visible to the login that follows it.
        val auth = AuthRepositoryImpl(
            db, db.tenantDao(), db.branchDao(), db.userDao(), db.sellableItemDao(), settings,
            RemoteAuthDataSource(retrofit.create(AuthApi::class.java), deviceIds), SnapshotMapper(json),
            ProvisioningCodec(json), audit, clock, LicenseStore(settings, db.tenantDao(), json, SystemMonotonicClock(), clock),
        )
        // The test keeps this SessionManager so it can read the signed-in session after submit.
        val sessions = SessionManager(clock)
        val login = LoginUseCase(
            auth, LoginGuardRepositoryImpl(db.loginGuardDao()), PinRepositoryImpl(db.userPinDao()), audit,
            BcryptPasswordHasher(), LockoutPolicy(), sessions, clock, Dispatchers.Default, SavedSessionRepositoryImpl(settings),
        )
        val registration = RegistrationRepositoryImpl(retrofit.create(OnlineApi::class.java), deviceIds, auth, json)
        val onboarding = OnboardingStore(settings)
        // The view model receives only the use case, which joins the registration repository, the
        // login use case and the onboarding store.
        val vm = RegistrationViewModel(RegisterTenantUseCase(registration, login, onboarding))

        // The mobile is typed with a dash, while the session username checked below is
        // "01712345678", so the dash is gone by the time the owner is signed in.
        vm.edit { copy(mobile = "01712-345678") }
        vm.next()
        assertEquals(RegStep.DETAILS, vm.state.value.step)

        vm.edit {
            copy(
                ownerName = "Karim", businessName = "Happy Park", district = "Dhaka", password = "secret123",
                confirm = "secret123", acceptTerms = true, acceptPrivacy = true,
            )
        }
        // The registration and sign-in finish asynchronously, so the test runs the main looper
        // until the state is DONE and no longer busy; checking DONE alone could pass while work is
        // still going on.
        vm.submit()
        idleMainUntil { vm.state.value.step == RegStep.DONE && !vm.state.value.busy }

        // After success there is no createdLogin in the state, and the password and confirm fields
        // are cleared to empty strings.
        assertNull(vm.state.value.createdLogin)
        assertEquals("" to "", vm.state.value.password to vm.state.value.confirm)
        // The cast fails the test if the session is anything other than Active.
        val session = (sessions.state.value as SessionState.Active).session
        assertEquals(UserRole.TENANT_ADMIN to "01712345678", session.role to session.username)
        runBlocking {
            // The tenant is looked up by the session's code and the owner by the session's user
            // id; either !! fails the test if the row was not stored on the device.
            val tenant = db.tenantDao().findByCode(session.tenantCode)!!
            val owner = db.userDao().getById(tenant.id, session.userId)!!
            // The stored hash must verify the typed password "secret123", which shows the owner's
            // login was stored on the device with that password.
            assertTrue(BcryptPasswordHasher().verify("secret123".toCharArray(), owner.passwordHash))
            // A new tenant starts with its setup wizard marked as pending.
            assertTrue(onboarding.observeWizardPending(tenant.id).first())
        }
    }
}
