/*
 * Runs ReceiptLayoutBuilder.build and buildSlips on one sample receipt and its copies, changing
 * the template flags and the payment fields. Each test then checks the resulting list of
 * ReceiptBlock values. The sample has a subtotal of 22,000, a discount of 2,000, cash paid of
 * 50,000, and three units across two items. Label text in the assertions is whatever EchoLabels
 * returns.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.sales.SaleLineSnapshot
import com.example.happylandpos.domain.sales.SplitPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Block order and optional sections of [ReceiptLayoutBuilder], and its entry slips. */
class ReceiptLayoutBuilderTest {

    /**
     * The verify URL is the prefix of every receipt QR and every slip QR. entrySlips is switched
     * on so that buildSlips has something to produce.
     */
    private val template = ReceiptTemplate.DEFAULT.copy(verifyUrl = "https://v.example/r/", entrySlips = true)
    /**
     * Every test derives its cases from this sale with copy(); the amounts asserted below come
     * from it.
     */
    private val sale = SampleReceipt.build("t1", "Happyland", "Main", null, null, "Ana", 1_000L, template, null)

    private fun build(doc: ReceiptDocument, paper: PaperWidth = PaperWidth.MM80) =
        ReceiptLayoutBuilder.build(doc, paper, EchoLabels)

    /**
     * Maps each Columns block's left text to its right text; if two blocks share a left text, the
     * later one wins.
     */
    private fun List<ReceiptBlock>.columns() =
        filterIsInstance<ReceiptBlock.Columns>().associate { it.left to it.right }

    @Test
    fun paperWidthDecidesItemGrid() {
        // On 80 mm paper there is one header row, and item rows are marked wide; the first line is
        // 2 × 5,000 = 10,000.
        val wide = build(ReceiptDocument(sale, false), PaperWidth.MM80)
        assertEquals(ReceiptBlock.ItemHeader("name", "qty", "price", "amount"), wide.filterIsInstance<ReceiptBlock.ItemHeader>().single())
        assertEquals(
            ReceiptBlock.ItemRow("টিকেট", "2", "৳5000", "৳10000", wide = true),
            wide.filterIsInstance<ReceiptBlock.ItemRow>().first(),
        )
        // On 58 mm paper there is no header row and no row is wide.
        val narrow = build(ReceiptDocument(sale, false), PaperWidth.MM58)
        assertTrue(narrow.none { it is ReceiptBlock.ItemHeader })
        assertTrue(narrow.filterIsInstance<ReceiptBlock.ItemRow>().none { it.wide })
    }

    @Test
    fun cashSaleShowsMoneyRowsQrAndCopyMarks() {
        val blocks = build(ReceiptDocument(sale, isCopy = true, copyNo = 2))
        val copyMark = ReceiptBlock.Text("COPY-2", TextStyle.LARGE, Align.CENTER)
        // The copy mark opens (after the shop header) and closes the receipt.
        assertEquals(copyMark, blocks.last())
        // The copy mark appears exactly twice.
        assertEquals(2, blocks.count { it == copyMark })
        // The total is 22,000 − 2,000 = 20,000, and the change is 50,000 − 20,000 = 30,000.
        assertEquals(
            mapOf(
                "subtotal" to "৳22000", "discount" to "- ৳2000", "total" to "৳20000",
                "method" to "CASH", "paid" to "৳50000", "change" to "৳30000",
            ),
            blocks.columns(),
        )
        // The receipt QR is the verify URL followed by the invoice number.
        assertTrue(ReceiptBlock.Qr("https://v.example/r/SAMPLE-0000-0001") in blocks)
        // An original copy without copy number: bare label; no QR when switched off.
        val plain = build(ReceiptDocument(sale.copy(template = template.copy(showQr = false, showDiscount = false)), isCopy = true))
        assertEquals(ReceiptBlock.Text("COPY", TextStyle.LARGE, Align.CENTER), plain.last())
        assertTrue(plain.none { it is ReceiptBlock.Qr })
        assertFalse("discount" in plain.columns())
    }

    @Test
    fun splitAndMobilePaymentsShowPartsReferenceAndPaidOnlyForCashOrSplit() {
        // Split payment: 11,000 cash plus 10,000 bKash, 21,000 in all, against the 20,000 total.
        val split = sale.copy(
            method = PaymentMethod.SPLIT, paid = 21_000L, reference = "TX9",
            split = listOf(SplitPart(PaymentMethod.CASH, 11_000L), SplitPart(PaymentMethod.BKASH, 10_000L, "TX9")),
        )
        val cols = build(ReceiptDocument(split, false)).columns()
        // Each part's label is indented by two spaces, and a part with a reference shows the
        // reference after its method.
        assertEquals("৳11000", cols["  CASH"])
        assertEquals("৳10000", cols["  BKASH TX9"])
        // The change is 21,000 − 20,000 = 1,000.
        assertEquals("৳1000", cols["change"])
        assertEquals("TX9", cols["ref"])

        // A single mobile payment shows neither paid nor change rows.
        val bkash = build(ReceiptDocument(sale.copy(method = PaymentMethod.BKASH, paid = 20_000L), false)).columns()
        assertFalse("paid" in bkash || "change" in bkash)
        // With showPayment off, the method, the reference and the split parts are all left out.
        val hidden = build(ReceiptDocument(split.copy(template = template.copy(showPayment = false)), false)).columns()
        assertFalse("method" in hidden || "ref" in hidden || "  CASH" in hidden)
    }

    @Test
    fun freeSaleShowsTitleMaskedGuestAndFreeValue() {
        val free = sale.copy(
            method = PaymentMethod.FREE, discount = 0L, total = 0L, paid = 0L,
            free = FreeGuest("Rahim", "+8801712345678"), freeValue = 22_000L,
        )
        val blocks = build(ReceiptDocument(free, false))
        assertTrue(ReceiptBlock.Text("FREE", TextStyle.LARGE, Align.CENTER) in blocks)
        // The guest's phone is shown in local form with its middle digits masked.
        assertTrue(ReceiptBlock.Text("guest Rahim · 017*****678", TextStyle.BOLD) in blocks)
        val cols = blocks.columns()
        // The free value takes the place of the money rows, so no subtotal row is printed.
        assertEquals("৳22000", cols["freeValue"])
        assertFalse("subtotal" in cols)
        // Without a free value the ordinary subtotal is printed, and an empty guest prints no line.
        val bare = build(ReceiptDocument(free.copy(free = FreeGuest(null, null), freeValue = null), false))
        assertEquals("৳22000", bare.columns()["subtotal"])
        assertTrue(bare.none { it is ReceiptBlock.Text && it.text.startsWith("guest") })
    }

    @Test
    fun entrySlipsOnePerUnitCappedAtOneHundred() {
        // One slip per unit: the sample's lines add up to three units.
        val slips = ReceiptLayoutBuilder.buildSlips(ReceiptDocument(sale, false), EchoLabels)
        assertEquals(3, slips.size)
        // The fifth block of each slip is the item name, repeated once for each unit of its line.
        assertEquals(listOf("টিকেট", "টিকেট", "রাইড"), slips.map { it[4].let { b -> (b as ReceiptBlock.Text).text } })
        assertTrue(ReceiptBlock.Text("3/3", TextStyle.LARGE, Align.CENTER) in slips[2])
        // The QR of each slip is the receipt QR with its slip number added after '#'.
        assertTrue(ReceiptBlock.Qr("https://v.example/r/SAMPLE-0000-0001#3") in slips[2])

        // A single line of 150 units.
        val many = sale.copy(lines = listOf(SaleLineSnapshot("x", "Ride", 150, 100L, 15_000L)))
        val capped = ReceiptLayoutBuilder.buildSlips(ReceiptDocument(many, false), EchoLabels)
        assertEquals(ReceiptLayoutBuilder.MAX_SLIPS, capped.size)
        // The cap also changes the numbering, so the last slip reads 100/100 rather than 100/150.
        assertTrue(ReceiptBlock.Text("100/100", TextStyle.LARGE, Align.CENTER) in capped.last())

        // Copies never produce slips.
        assertTrue(ReceiptLayoutBuilder.buildSlips(ReceiptDocument(sale, isCopy = true), EchoLabels).isEmpty())
        val off = sale.copy(template = template.copy(entrySlips = false))
        assertTrue(ReceiptLayoutBuilder.buildSlips(ReceiptDocument(off, false), EchoLabels).isEmpty())
    }
}
