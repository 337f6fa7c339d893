/*
 * The backup card through BackupViewModel, ExportBackupUseCase and SqlCipherBackupExporter on the
 * test shop's database: an admin's export writes a copy of the database, with the day's sale, into
 * the picked file and is audited; a cashier may not start and the picked file is closed untouched;
 * an admin's password that the confirmation does not match, or a weak one, is refused before
 * anything is written; a session that ended before the export started is refused by the use case
 * itself. Under the tests' SQLCipher stand-in the copy is not encrypted, so the test can open it.
 */
package com.example.happylandpos.ui.sync

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.example.happylandpos.R
import com.example.happylandpos.data.auth.AuditLogger
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.sales.TestShop
import com.example.happylandpos.data.sync.SqlCipherBackupExporter
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.usecase.backup.ExportBackupUseCase
import com.example.happylandpos.idleMainUntil
import com.example.happylandpos.ui.common.UiMessage
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class BackupViewModelTest {

    /** The picked file: remembers whether it was closed. */
    private class Output : ByteArrayOutputStream() {
        var closed = false
        override fun close() {
            closed = true
        }
    }

    private val shop = TestShop()
    private val export = ExportBackupUseCase(
        shop.sessions,
        SqlCipherBackupExporter(ApplicationProvider.getApplicationContext(), shop.db),
        AuditLogger(shop.db.auditLogDao(), DeviceIdProvider(shop.db.settingsDao()), Json, shop.clock),
    )

    @After
    fun close() = shop.db.close()

    @Test
    fun adminExportsACopyOfTheDatabase() {
        val saleId = shop.sell("i1" to 1)
        shop.sessions.start(Session(userId = "u1", tenantId = "t1", branchId = "b1", role = UserRole.TENANT_ADMIN))
        val vm = BackupViewModel(shop.sessions, export)
        vm.onPassword("backup2025")
        vm.onConfirm("backup2025")
        val out = Output()
        vm.start(out)
        waitFor(vm)

        assertTrue(out.closed)
        val copy = File.createTempFile("copy", ".db").apply { deleteOnExit() }
        copy.writeBytes(out.toByteArray())
        SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT id FROM sales", null).use { assertTrue(it.moveToFirst() && it.getString(0) == saleId && !it.moveToNext()) }
        }
        val audits = runBlocking { shop.db.auditLogDao().getPendingSync("t1", 100) }
        assertTrue(audits.any { it.action == "BACKUP_EXPORT" })
    }

    @Test
    fun refusalsWriteNothing() {
        // The test shop's cashier may not export: the file is closed untouched.
        val cashierOut = Output()
        BackupViewModel(shop.sessions, export).apply {
            assertFalse(state.value.canStart)
            start(cashierOut)
        }
        assertTrue(cashierOut.closed)

        shop.sessions.start(Session(userId = "u1", tenantId = "t1", branchId = "b1", role = UserRole.TENANT_ADMIN))
        val vm = BackupViewModel(shop.sessions, export)
        assertTrue(vm.state.value.canStart)
        vm.onPassword("backup2025")
        vm.onConfirm("backup2052")
        val mismatchOut = Output()
        vm.start(mismatchOut)
        assertEquals(UiMessage(R.string.reg_err_mismatch), vm.state.value.message)

        vm.onPassword("short1")
        vm.onConfirm("short1")
        val weakOut = Output()
        vm.start(weakOut)
        assertEquals(UiMessage(R.string.backup_weak), waitFor(vm).message)
        assertEquals("short1", vm.state.value.password)

        // The session ends while the card is open: the use case itself refuses.
        shop.sessions.end()
        vm.onPassword("backup2025")
        vm.onConfirm("backup2025")
        val endedOut = Output()
        vm.start(endedOut)
        assertEquals(UiMessage(R.string.reprint_not_allowed), waitFor(vm).message)

        assertTrue(mismatchOut.closed && weakOut.closed && endedOut.closed)
        assertEquals(0, mismatchOut.size() + weakOut.size() + endedOut.size())
        val audits = runBlocking { shop.db.auditLogDao().getPendingSync("t1", 100) }
        assertTrue(audits.none { it.action == "BACKUP_EXPORT" })
    }

    /** Lets the main looper run the export until it has finished. */
    private fun waitFor(vm: BackupViewModel): BackupUiState {
        idleMainUntil { !vm.state.value.busy }
        return vm.state.value
    }
}
