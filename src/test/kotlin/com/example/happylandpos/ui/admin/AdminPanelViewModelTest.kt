/*
 * Drives AdminPanelViewModel on TestShop's Robolectric database, with the real admin repository,
 * use cases, bcrypt hasher and audit logger. The printer and the team server are replaced by
 * proxies that throw on any call, so the test fails if either is reached. A tenant-admin session
 * is started first. The users flow is then collected on the main dispatcher until a created
 * cashier shows up in it.
 */
package com.example.happylandpos.ui.admin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.admin.AdminRepositoryImpl
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.registration.OnboardingStore
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.AdminRepository
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.admin.CreateUserUseCase
import com.example.happylandpos.domain.usecase.admin.ItemAccessUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSalesUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSummaryUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase
import com.example.happylandpos.domain.usecase.admin.ResetPasswordUseCase
import com.example.happylandpos.domain.usecase.admin.SetCashierPermissionsUseCase
import com.example.happylandpos.domain.usecase.admin.SetUserActiveUseCase
import com.example.happylandpos.domain.usecase.registration.WizardUseCases
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.idleMainUntil
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The admin panel's team list driven through AdminPanelViewModel on the real use cases and database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class AdminPanelViewModelTest {
    /**
     * TestShop supplies the database, sessions, clock, license and sales used below.
     */
    private val shop = TestShop()
    private val db = shop.db
    /**
     * Collectors run on the main dispatcher. The test waits for them with idleMainUntil.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /** Nothing here reaches the server or the printer. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            throw AssertionError("unexpected ${m.name}")
        } as T

    /**
     * Cancels the collectors before closing the database they read from.
     */
    @After
    fun close() {
        scope.cancel()
        db.close()
    }

    @Test
    fun aCreatedCashierShowsInTheUsersList() {
        // Stores a max-cashiers setting of 3 for tenant t1 before any use case runs.
        runBlocking { db.settingsDao().upsert(SettingEntity("t1", AdminRepository.KEY_MAX_CASHIERS, "3")) }
        shop.sessions.start(Session(userId = "a1", tenantId = "t1", tenantCode = "HL", userName = "Admin", role = UserRole.TENANT_ADMIN))
        val sessions = shop.sessions
        val repo = AdminRepositoryImpl(db, db.adminDao(), db.userDao(), db.settingsDao(), shop.license)
        // Bcrypt cost 4 keeps hashing fast in tests.
        val hasher = BcryptPasswordHasher(4)
        val ids = DeviceIdProvider(db.settingsDao())
        val audit = AuditLogger(db.auditLogDao(), ids, Json, shop.clock)
        // Password hashing in user creation and resets runs on Default.
        val cpu = Dispatchers.Default
        val businessDate = ComputeBusinessDateUseCase()
        val vm = AdminPanelViewModel(
            ObserveAdminSummaryUseCase(sessions, repo),
            ObserveAdminSalesUseCase(sessions, repo),
            ObserveAdminUsersUseCase(sessions, repo),
            CreateUserUseCase(sessions, repo, hasher, audit, cpu),
            SetUserActiveUseCase(sessions, repo, audit),
            SetCashierPermissionsUseCase(sessions, repo, audit),
            ResetPasswordUseCase(sessions, repo, hasher, audit, cpu),
            ReprintSaleUseCase(sessions, shop.sales, unused<ReceiptPrinter>(), audit, businessDate, shop.clock, shop.license),
            ItemAccessUseCase(sessions, repo, unused<TeamRemote>()),
            businessDate,
            shop.clock,
            ids,
            ApplicationProvider.getApplicationContext(),
            repo,
            sessions,
            shop.license,
            WizardUseCases(sessions, OnboardingStore(db.settingsDao())),
        )
        var users: List<AdminUser> = emptyList()
        // Keeps the latest emission of the users list in users.
        scope.launch { vm.users.collect { users = it } }
        idleMainUntil { users.isNotEmpty() }
        // Before any user is created, the list holds only rahim.
        assertEquals(listOf("rahim"), users.map { it.username })

        var result: AdminResult? = null
        // The callback receives the result of creating a cashier for branch b1.
        vm.createUser("Karim", "Karim", "01711-111111", "secret", UserRole.CASHIER, "b1") { result = it }
        idleMainUntil { result != null }

        assertEquals(AdminResult.Ok, result)
        // The new user appears through the same flow, without a reload.
        idleMainUntil { users.size == 2 }
        val karim = users.single { it.username == "karim" }
        // The mobile number is stored as +8801711111111 and the username as lowercase karim.
        assertEquals(listOf("Karim", "+8801711111111", "b1"), listOf(karim.name, karim.mobile, karim.branchId))
        assertEquals(UserRole.CASHIER to true, karim.role to karim.isActive)
    }
}
