/*
 * Adds other income to the open shift through IncomeViewModel on the test shop: the real
 * OtherIncomeUseCase and OtherIncomeRepositoryImpl on the test database. The device holds no
 * server tokens, so the income sources are the copy kept in the settings cache.
 */
package com.example.happylandpos.ui.shift

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.ShiftRepositoryImpl
import com.example.happylandpos.data.auth.SnapshotMapper
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.shift.OtherIncomeRepositoryImpl
import com.example.happylandpos.data.sync.ClockMonitor
import com.example.happylandpos.data.sync.RoomSyncStore
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.di.NetworkModule
import com.example.happylandpos.di.SyncApiModule
import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.shift.OtherIncomeUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the test on a simulated Android runtime, with the classes of the data.local
 * package instrumented as well, and with the plain platform Application as the application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class IncomeViewModelTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own TestShop and
     * database.
     */
    private val shop = TestShop()
    private val db = shop.db

    /**
     * Closes that database after each test.
     */
    @After
    fun close() = db.close()

    @Test
    fun incomeFromACachedSourceIsAddedToTheOpenShift() {
        val json = NetworkModule.provideJson()
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(), json)
        val settings = db.settingsDao()
        val deviceIds = DeviceIdProvider(settings)
        val audit = AuditLogger(db.auditLogDao(), deviceIds, json, shop.clock)
        val store = RoomSyncStore(
            db, db.syncStatusDao(), db.saleDao(), db.refundDao(), db.shiftDao(), db.auditLogDao(), settings, db.tenantDao(),
            db.branchDao(), db.userDao(), db.sellableItemDao(), db.syncLogDao(), deviceIds, SnapshotMapper(json), audit,
            db.catalogDao(), shop.license,
        )
        // The repository's online calls go through this caller, which holds the test shop's
        // sessions and a SyncEngine built on the same store, clock and Retrofit.
        val caller = AuthorizedCaller(shop.sessions, SyncEngine(SyncApiModule.syncApi(retrofit), store, shop.clock, ClockMonitor(settings)), json)
        val shifts = ShiftRepositoryImpl(db, db.shiftDao())
        val repository = OtherIncomeRepositoryImpl(db.shiftDao(), db.userDao(), settings, retrofit.create(OnlineApi::class.java), caller, json)
        runBlocking {
            // Opens u1's shift an hour (3,600,000 ms) before shop.now with 2,000 poisha in the
            // drawer, so an open shift exists before the view model looks for one.
            shifts.open("t1", "b1", "u1", "Rahim", "2025-03-10", shop.now - 3_600_000, openingCash = 2_000)
            // Marks u1 as allowed to take income; the !! fails the test at once if the shop has no
            // such user.
            db.userDao().upsertAll(listOf(db.userDao().getById("t1", "u1")!!.copy(canTakeIncome = true)))
            // The source list the server gave last time.
            settings.upsert(SettingEntity("t1", "income.sources", """[{"id":"s1","name":"Stall rent","kind":"RENT","period":"MONTHLY"}]"""))
        }
        // The use case shares shifts, repository, audit and clock with the view model, so the
        // income it writes is what the panel reads back.
        val take = OtherIncomeUseCase(shop.sessions, shifts, repository, audit, ComputeBusinessDateUseCase(), shop.clock, ClockMonitor(settings))
        val vm = IncomeViewModel(shop.sessions, shifts, repository, take, ParseMoneyUseCase())
        // A collector on the main dispatcher keeps the panel flow active, and idleMainUntil then
        // runs the main looper until the first panel arrives; the collector is cancelled at the
        // end.
        val collecting = CoroutineScope(Dispatchers.Main).launch { vm.panel.collect {} }
        idleMainUntil { vm.panel.value != null }

        vm.onOpen()
        // onOpen loads the sources asynchronously, so the test waits until loading is false before
        // it reads the dialog.
        idleMainUntil { vm.dialog.value?.loading == false }
        // fresh is false because the list came from the cached income.sources setting, not from
        // the server.
        assertEquals(false, vm.dialog.value!!.fresh)
        assertEquals(listOf("s1"), vm.dialog.value!!.sources.map { it.id })
        vm.onSource("s1")
        // "300" is read as 300 taka and stored as 30,000 poisha, the total checked below.
        vm.onAmount("300")
        vm.onMethod(IncomeMethod.BKASH)
        vm.onReference("TX123")
        vm.onConfirm()
        // Waits for both the dialog to close and the panel to list the new income, so the checks
        // below see the saved state.
        idleMainUntil { vm.dialog.value == null && vm.panel.value!!.incomes.isNotEmpty() }

        assertEquals(UiMessage(R.string.income_done), vm.done.value)
        // Paid by bKash: it counts in the shift's income but not in the drawer's cash.
        assertEquals(30_000L to 0L, vm.panel.value!!.total to vm.panel.value!!.cash)
        val shiftId = runBlocking { shifts.getOpenShift("t1", "b1", "u1")!!.id }
        // cashTotal is the figure CloseShiftUseCase takes from OtherIncomeRepository; read by the
        // open shift's id, it agrees with the panel's zero cash.
        assertEquals(0L, runBlocking { repository.cashTotal("t1", shiftId) })
        collecting.cancel()
    }
}
