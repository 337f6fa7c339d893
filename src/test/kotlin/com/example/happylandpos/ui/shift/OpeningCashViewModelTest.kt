/*
 * Opens the signed-in cashier's shift through OpeningCashViewModel on the real OpenShiftUseCase,
 * ShiftRepositoryImpl and database: an unreadable amount opens nothing, a typed amount opens the
 * shift of today's business date holding that opening cash.
 */
package com.example.happylandpos.ui.shift

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.OpenShiftUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Same Robolectric setup as the other shift tests: a simulated Android runtime with the data.local
 * package instrumented.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class OpeningCashViewModelTest {
    /**
     * A new TestShop for each test method; its sessions hold the signed-in cashier whose shift is
     * looked up below as t1, b1, u1.
     */
    private val shop = TestShop()
    private val db = shop.db

    @After
    fun close() = db.close()

    @Test
    fun confirmedAmountOpensTheCashiersShift() {
        val shifts = ShiftRepositoryImpl(db, db.shiftDao())
        val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
        // OpenShiftUseCase takes tenant, branch and user from shop.sessions and the business date
        // from shop.clock.
        val vm = OpeningCashViewModel(
            ParseMoneyUseCase(),
            OpenShiftUseCase(shop.sessions, shifts, audit, ComputeBusinessDateUseCase(), shop.clock),
            LogoutUseCase(shop.sessions, audit, SavedSessionRepositoryImpl(db.settingsDao())),
        )

        vm.onAmountChange("12a")
        vm.onConfirm()
        // The error is set without any coroutine, so it is checked straight after onConfirm
        // without idling the looper.
        assertEquals(UiMessage(R.string.opening_error_invalid), vm.state.value.error)

        // "500.50" parses to 500 × 100 + 50 = 50,050 poisha.
        vm.onAmountChange("500.50")
        vm.onConfirm()
        // Saving runs on the main looper, and waiting for isSaving to turn false lets it finish.
        idleMainUntil { !vm.state.value.isSaving }

        assertNull(vm.state.value.error)
        // The !! fails the test if no shift was opened for the session's ids.
        val open = runBlocking { shifts.getOpenShift("t1", "b1", "u1") }!!
        // 2025-03-10 is the business date ComputeBusinessDateUseCase gives for the test shop's
        // clock.
        assertEquals(50_050L to "2025-03-10", open.openingCash to open.businessDate)
    }
}
