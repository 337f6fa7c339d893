/*
 * Opens the app database, seeds a tenant, a branch, a user, a sale with one item and an audit
 * entry, then sends raw SQL at the ledger tables and expects each statement to fail with a named
 * trigger message. Seeding goes through raw INSERTs and the DAOs, but the refused statements go
 * straight to the writable SQLite handle, so no DAO logic stands between them and the triggers.
 * The one open change, moving a sale from PENDING to SYNCED through SaleDao.updateSyncStatus, must
 * succeed once and then not be reversible.
 */
package com.example.happylandpos.data.local

import android.app.Application
import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.di.DatabaseModule
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The DatabaseTriggers the guard callback installs on open keep ledger rows append-only. */
@RunWith(RobolectricTestRunner::class)
// EncryptedDatabaseFactory loads SQLCipher's native library; Robolectric turns System.loadLibrary
// into a no-op in the packages it instruments, so data.local is instrumented here.
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class DatabaseGuardTest {
    private val db = openAppDatabase()
    /**
     * Fetched from openHelper on each use, so every statement runs on the handle Room itself
     * writes through.
     */
    private val sql: SupportSQLiteDatabase get() = db.openHelper.writableDatabase

    @After
    fun close() = db.close()

    @Test
    fun ledgerRowsRefuseDeleteAndUpdate() = runBlocking {
        // These INSERTs list values by position, so adding, removing or reordering columns in the
        // tenants or users tables breaks them.
        sql.execSQL("INSERT INTO tenants VALUES ('t1', 'HL', 'Happyland', NULL, NULL, 'ACTIVE', 'ACTIVE', NULL, 0, '{}')")
        sql.execSQL("INSERT INTO branches (id, tenant_id, code, name, is_active) VALUES ('b1', 't1', 'MAIN', 'Main', 1)")
        sql.execSQL("INSERT INTO users VALUES ('u1', 't1', 'b1', 'Rahim', '01700000000', 'rahim', 'x', 'CASHIER', 1, 1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0)")
        // Positional arguments: subtotal 300, discount 0, total 300, which matches the single item
        // below at 3 × 100 = 300.
        val sale = SaleEntity(
            "s1", "t1", "b1", "HL-MAIN-20250114-AB12CD-0001", "u1", "Rahim", 300, 0, 300, PaymentMethod.CASH,
            1_000L, "2025-01-14", 0, null, SyncStatus.PENDING, SaleStatus.COMPLETED,
            null, null, null, null, null, null, null, null,
        )
        val saleDao = DatabaseModule.provideSaleDao(db)
        // The sale and its item go in through the DAO, so both rows exist before any trigger is
        // tested.
        saleDao.insertSaleWithItems(sale, listOf(SaleItemEntity("i1", "t1", "b1", "s1", "item", "Ticket", 3, 100, 300)))
        DatabaseModule.provideAuditLogDao(db)
            .insert(AuditLogEntity("a1", "t1", "b1", "u1", "SALE", "sale", "s1", null, null, 1_000L, "dev"))

        refused("DELETE FROM sales WHERE id = 's1'", "IMMUTABLE_ROW:sales:delete")
        // A changed total is refused by column, unlike the whole-row refusals for deletes and for
        // sale_items updates.
        refused("UPDATE sales SET total = 1 WHERE id = 's1'", "IMMUTABLE_COLUMN:sales")
        refused("UPDATE sale_items SET qty = 1 WHERE id = 'i1'", "IMMUTABLE_ROW:sale_items:update")
        refused("DELETE FROM audit_logs WHERE id = 'a1'", "IMMUTABLE_ROW:audit_logs:delete")
        // Only the guarded moves stay open: the sync status may go from PENDING to SYNCED, once.
        assertEquals(1, saleDao.updateSyncStatus("t1", "s1", SyncStatus.SYNCED))
        // Going back from SYNCED to PENDING is refused, so the status change works in one
        // direction only.
        refused("UPDATE sales SET sync_status = 'PENDING' WHERE id = 's1'", "SYNC_STATUS_FINAL:sales")
        // The total is still 300 after the refused update, so the failed statement left the row as
        // it was.
        assertEquals(300L, saleDao.getById("t1", "s1")?.total)
    }

    /**
     * Matching with contains lets the driver wrap the trigger text. A null message becomes an
     * empty string and fails the check instead of throwing, and the message itself is shown when
     * the check fails.
     */
    private fun refused(statement: String, message: String) {
        val e = assertThrows(SQLException::class.java) { sql.execSQL(statement) }
        assertTrue(e.message, e.message.orEmpty().contains(message))
    }
}
