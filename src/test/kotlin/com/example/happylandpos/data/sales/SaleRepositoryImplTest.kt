package com.example.happylandpos.data.sales

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A sale completed through CompleteSaleUseCase is stored by SaleRepositoryImpl with its lines and the next invoice number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.example.happylandpos.data.local"])
class SaleRepositoryImplTest {
    private val shop = TestShop()

    @After
    fun close() = shop.db.close()

    @Test
    fun completedSaleIsStoredWithItsItemsAndARisingInvoiceNumber() = runBlocking {
        val first = shop.sales.getSale("t1", shop.sell("i1" to 2, "i2" to 1))!!
        val second = shop.sales.getSale("t1", shop.sell("i2" to 3))!!

        assertEquals(listOf("টিকেট i1" to 10_000L, "টিকেট i2" to 12_000L), first.lines.map { it.name to it.subtotal })
        assertEquals(22_000L, first.total)
        assertEquals(listOf(3), second.lines.map { it.qty })
        // Same shop, branch, day and device; the serial counts up.
        assertTrue(first.invoiceNo, first.invoiceNo.startsWith("HL-MAIN-20250310-"))
        assertEquals(first.invoiceNo.substringBeforeLast('-'), second.invoiceNo.substringBeforeLast('-'))
        assertEquals(listOf("0001", "0002"), listOf(first, second).map { it.invoiceNo.substringAfterLast('-') })
    }
}
