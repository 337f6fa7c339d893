/*
 * Hands cash to a collector through HandoverViewModel on the test shop: the real CashHandoverUseCase,
 * handover and shift repositories, login guards and bcrypt on the test database, with no printer set
 * up. A wrong collector password is refused and counted by the lockout; the right one stores the
 * handover on the open shift and clears the count.
 */
package com.example.happylandpos.ui.shift

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.R
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.LoginGuardRepositoryImpl
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.printer.AndroidReceiptLabels
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.shift.CashHandoverRepositoryImpl
import com.example.happylandpos.data.shift.RoomSlipNames
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The test runs one collector's handover twice, first with a wrong password and then with the
 * right one, on a single open shift.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class HandoverViewModelTest {
    private val shop = TestShop()
    private val db = shop.db

    /** No printer is set up on the test device. */
    private val printer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReceiptPrinter::class.java)) { _, _, _ ->
        PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
    } as ReceiptPrinter

    /**
     * Closes the shop's database after the test.
     */
    @After
    fun close() = db.close()

    @Test
    fun collectorConfirmsWithTheirPasswordAndAWrongOneCounts() {
        // Shifts, login guards and handovers all use the shop's database, so the guard counts read
        // below are the ones the use case wrote.
        val shifts = ShiftRepositoryImpl(db, db.shiftDao())
        val guards = LoginGuardRepositoryImpl(db.loginGuardDao())
        val repository = CashHandoverRepositoryImpl(db.shiftDao(), db.userDao())
        runBlocking {
            // The shift for cashier u1 is opened one hour (3_600_000 ms) before shop.now, on
            // business date 2025-03-10, with 2_000 of opening cash.
            shifts.open("t1", "b1", "u1", "Rahim", "2025-03-10", shop.now - 3_600_000, openingCash = 2_000)
            // Karim, the branch manager, may collect cash.
            val cashier = db.userDao().getById("t1", "u1")!!
            // Karim is a copy of the cashier's row, so he has the same tenant and other fields.
            // Bcrypt cost 4 makes the hashing fast, and because bcrypt stores the cost inside the
            // hash, the default-cost hasher in the use case still verifies it.
            val karim = cashier.copy(
                id = "u2", name = "Karim", mobile = "01800000000", username = "karim", role = UserRole.BRANCH_MANAGER,
                passwordHash = BcryptPasswordHasher(4).hash("secret1".toCharArray()), canCollectCash = true,
            )
            // The row is upserted before the view model exists, so Karim is there when the panel
            // is first built.
            db.userDao().upsertAll(listOf(karim))
        }
        // The use case gets the proxy printer, whose every call returns NOT_CONFIGURED.
        val handOver = CashHandoverUseCase(
            shop.sessions, shifts, repository, guards, LockoutPolicy(), BcryptPasswordHasher(),
            AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock), printer,
            AndroidReceiptLabels(ApplicationProvider.getApplicationContext()), RoomSlipNames(db.tenantDao(), db.branchDao()),
            ComputeBusinessDateUseCase(), shop.clock, ClockMonitor(db.settingsDao()), Dispatchers.Default, shop.license,
        )
        val vm = HandoverViewModel(shop.sessions, shifts, repository, handOver, ParseMoneyUseCase())
        // The panel is collected for the whole test, and the wait requires the collectors list to
        // be exactly u2. Karim is the only user in the list.
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.panel.collect {} }
        idleMainUntil { vm.panel.value?.collectors?.map { it.id } == listOf("u2") }

        // The dialog is opened and filled: collector u2, amount "50" and a wrong password.
        vm.onOpen()
        vm.onCollector("u2")
        vm.onAmount("50")
        vm.onPassword("wrong1")
        vm.onConfirm()
        // The wait ends once the dialog shows an error.
        idleMainUntil { vm.dialog.value?.error != null }
        assertEquals(UiMessage(R.string.handover_err_password), vm.dialog.value?.error)
        // The guard key is made from the tenant code and the collector's username, so the failed
        // attempt counts against Karim and not against the signed-in cashier.
        val key = LockoutPolicy.guardKey("HL", "karim")
        // One wrong password gives a failed count of 1.
        assertEquals(1, runBlocking { guards.get(key) }.failedCount)

        // Only the password changes; the collector and the amount entered before stay in the
        // dialog.
        vm.onPassword("secret1")
        vm.onConfirm()
        // The dialog closes and the handover shows up in the panel's list.
        idleMainUntil { vm.dialog.value == null && vm.panel.value?.handovers?.isNotEmpty() == true }
        // The printer returns NOT_CONFIGURED, so the done message is the variant that says nothing
        // was printed.
        assertEquals(UiMessage(R.string.handover_done_no_print), vm.done.value)
        // "50" is stored as 5_000, the amount in hundredths, under the collector's name.
        assertEquals(listOf("Karim" to 5_000L), vm.panel.value!!.handovers.map { it.collectorName to it.amount })
        // A successful confirmation resets the collector's failed count to 0.
        assertEquals(0, runBlocking { guards.get(key) }.failedCount)
        collecting.cancel()
    }
}
