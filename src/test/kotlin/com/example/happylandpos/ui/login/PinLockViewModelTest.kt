/*
 * The quick lock as the app joins it, on the real use cases, PinRepositoryImpl and database: a PIN
 * set up through PinSetupViewModel right after login, and a locked session opened again through
 * LockViewModel, a wrong PIN counted first; in the app-lock settings (AppLockViewModel) the PIN is
 * changed only after the old one is confirmed.
 */
package com.example.happylandpos.ui.login

import android.app.Application
import com.example.happylandpos.R
import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.auth.PinRepositoryImpl
import com.example.happylandpos.data.auth.SavedSessionRepositoryImpl
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.usecase.auth.ChangeAppLockUseCase
import com.example.happylandpos.domain.usecase.auth.ConfirmPinUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.SetPinUseCase
import com.example.happylandpos.domain.usecase.auth.UnlockWithBiometricUseCase
import com.example.happylandpos.domain.usecase.auth.UnlockWithPinUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs the tests with a plain Application and also instruments the data.local package,
 * so Room and the other Android code run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class PinLockViewModelTest {
    /**
     * Each test builds a fresh shop, and its database, clock and sessions feed every repository
     * and use case below.
     */
    private val shop = TestShop()
    private val db = shop.db
    /**
     * The repository works on the shop's PIN table, and storedPin reads it back so the tests check
     * the stored row as well as the view model state.
     */
    private val pins = PinRepositoryImpl(db.userPinDao())
    /**
     * One audit logger serves every use case in these tests: it writes to the audit table, takes
     * the device id from settings and reads the shop clock.
     */
    private val audit = AuditLogger(db.auditLogDao(), DeviceIdProvider(db.settingsDao()), Json, shop.clock)
    /**
     * The same BCrypt hasher hashes the PINs the tests store and checks the stored hashes
     * afterwards.
     */
    private val hasher = BcryptPasswordHasher()

    @After
    fun close() = db.close()

    /**
     * Blocks the test thread until the repository returns the PIN row for user u1 in tenant t1, or
     * null if none is stored.
     */
    private fun storedPin() = runBlocking { pins.get("t1", "u1") }

    @Test
    fun pinSetAfterLoginIsStoredHashedAndClosesTheOffer() {
        // SetPinUseCase is given Dispatchers.Default. Both use cases work on the same sessions,
        // PIN repository, audit logger and clock.
        val vm = PinSetupViewModel(
            SetPinUseCase(shop.sessions, pins, audit, hasher, shop.clock, Dispatchers.Default),
            ChangeAppLockUseCase(shop.sessions, pins, audit, shop.clock),
        )
        // The sessions offer a lock right after login, and the save below is expected to close
        // that offer.
        assertTrue(shop.sessions.offerLock.value)
        vm.onPinChange("2580")
        vm.onConfirmChange("2581")
        // The error is read straight after onSave with no idling, so a mismatched confirmation is
        // refused before any work is scheduled.
        vm.onSave()
        assertEquals(UiMessage(R.string.pin_error_mismatch), vm.state.value.error)

        vm.onConfirmChange("2580")
        vm.onBiometricChange(true)
        // Saves with matching entries and biometric on, then idles the main looper until the save
        // has finished.
        vm.onSave()
        idleMainUntil { !vm.state.value.isSaving }

        assertNull(vm.state.value.error)
        // A successful save clears the PIN field.
        assertEquals("", vm.state.value.pin)
        val pin = storedPin()!!
        // The stored row holds only a hash, and it must verify against 2580.
        assertTrue(hasher.verify("2580".toCharArray(), pin.pinHash))
        assertTrue(pin.biometricEnabled)
        assertFalse(shop.sessions.offerLock.value)
    }

    @Test
    fun lockedSessionOpensWithThePinAfterAWrongOneIsCounted() {
        // A hashed 2580 PIN is stored before the session is locked, so the lock screen opens on a
        // locked session that has a PIN.
        runBlocking { pins.save(PinInfo("t1", "u1", hasher.hash("2580".toCharArray()), false, 0), shop.now) }
        shop.sessions.lock()
        val vm = LockViewModel(
            shop.sessions, pins,
            UnlockWithPinUseCase(shop.sessions, pins, audit, hasher, shop.clock, Dispatchers.Default),
            UnlockWithBiometricUseCase(shop.sessions, pins, audit),
            LogoutUseCase(shop.sessions, audit, SavedSessionRepositoryImpl(db.settingsDao())),
        )
        // The view model loads the PIN info and the user in the background, so hasPin and userName
        // are read only after loaded is set.
        idleMainUntil { vm.state.value.loaded }
        assertTrue(vm.state.value.hasPin)
        assertEquals("Rahim", vm.state.value.userName)

        vm.onPinChange("1111")
        // The wrong PIN 1111 is checked first.
        vm.onUnlockClick()
        idleMainUntil { !vm.state.value.isChecking }
        assertEquals(UiMessage(R.string.lock_wrong_pin), vm.state.value.error)
        // The failed try is counted in the stored row, and the session stays locked.
        assertEquals(1, storedPin()!!.failedCount)
        assertTrue(shop.sessions.state.value is SessionState.Locked)

        vm.onPinChange("2580")
        vm.onUnlockClick()
        idleMainUntil { !vm.state.value.isChecking }
        // The right PIN makes the session active again and resets the stored failure count to 0.
        assertTrue(shop.sessions.state.value is SessionState.Active)
        assertEquals(0, storedPin()!!.failedCount)
        // A single wrong try before the right one does not force password sign-in.
        assertFalse(vm.state.value.passwordRequired)
    }

    @Test
    fun appLockSettingsChangeThePinOnlyAfterTheOldOneIsConfirmed() {
        // The same hashed 2580 PIN is stored, and the lock offer is closed before the settings
        // screen opens.
        runBlocking { pins.save(PinInfo("t1", "u1", hasher.hash("2580".toCharArray()), false, 0), shop.now) }
        shop.sessions.closeLockOffer()
        val vm = AppLockViewModel(
            shop.sessions, pins,
            SetPinUseCase(shop.sessions, pins, audit, hasher, shop.clock, Dispatchers.Default),
            ConfirmPinUseCase(shop.sessions, pins, audit, hasher, shop.clock, Dispatchers.Default),
            ChangeAppLockUseCase(shop.sessions, pins, audit, shop.clock),
        )
        // Opening loads the settings, and confirmed starts false, so the new PIN fields stay
        // closed until the current PIN is checked.
        vm.onOpen()
        idleMainUntil { vm.state.value.loaded }
        assertFalse("the old PIN is asked first", vm.state.value.confirmed)

        vm.onCurrentPin("1111")
        vm.onConfirmPin()
        idleMainUntil { !vm.state.value.busy }
        // A wrong current PIN gives the same message as the lock screen and leaves the screen
        // unconfirmed.
        assertEquals(UiMessage(R.string.lock_wrong_pin), vm.state.value.error)
        assertFalse(vm.state.value.confirmed)

        vm.onCurrentPin("2580")
        vm.onConfirmPin()
        idleMainUntil { !vm.state.value.busy }
        // Only after the right current PIN does the screen accept a new one.
        assertTrue(vm.state.value.confirmed)
        vm.onNewPin("7319")
        vm.onRepeatPin("7319")
        vm.onSavePin()
        idleMainUntil { !vm.state.value.busy }
        // The saved PIN 7319 replaces the stored hash, so the new PIN verifies against the stored
        // row.
        assertEquals(UiMessage(R.string.applock_pin_saved), vm.state.value.info)
        assertTrue(hasher.verify("7319".toCharArray(), storedPin()!!.pinHash))
    }
}
