/*
 * Drives InvoiceNumberGenerator over a real app database and checks only the serial after the last
 * hyphen of each number. Sale and refund serials on the same day are counted apart, and a new day
 * starts again at 0001. Going back to an earlier day continues that day's count rather than
 * restarting it.
 */
package com.example.happylandpos.data.local

import android.app.Application
import com.example.happylandpos.di.DatabaseModule
import com.example.happylandpos.domain.invoice.InvoiceNumberFormatter
import com.example.happylandpos.domain.model.DocumentKind
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Document serials count up per business day and kind, through InvoiceCounterDao.nextSerial. */
@RunWith(RobolectricTestRunner::class)
// EncryptedDatabaseFactory loads SQLCipher's native library; Robolectric turns System.loadLibrary
// into a no-op in the packages it instruments, so data.local is instrumented here.
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class InvoiceNumberGeneratorTest {
    private val db = openAppDatabase()

    @After
    fun close() = db.close()

    @Test
    fun serialsRisePerDayAndKind() = runBlocking {
        val generator = InvoiceNumberGenerator(
            DatabaseModule.provideInvoiceCounterDao(db),
            DeviceIdProvider(DatabaseModule.provideSettingsDao(db)),
            InvoiceNumberFormatter(),
        )
        val day1 = LocalDate.of(2025, 1, 14)
        // Cutting at the last '-' drops the tenant, branch, date and device parts, so only the
        // serial is compared.
        suspend fun next(day: LocalDate, kind: DocumentKind) =
            generator.next("t1", "HL", "b1", "MAIN", day, kind).substringAfterLast('-')

        assertEquals("0001", next(day1, DocumentKind.SALE))
        assertEquals("0002", next(day1, DocumentKind.SALE))
        // The refund serial carries an R prefix and has its own count, which is not affected by
        // the two sales before it.
        assertEquals("R0001", next(day1, DocumentKind.REFUND))
        assertEquals("0001", next(day1.plusDays(1), DocumentKind.SALE))
        // Day one kept its counter at 0002 while day two was used, so the next sale there is 0003.
        assertEquals("0003", next(day1, DocumentKind.SALE))
    }
}
