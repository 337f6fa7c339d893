/*
 * Checks the refund, shift-close and cash-handover slip builders by reading back the Text lines in
 * order and looking for particular Columns blocks. Blank or null optional fields must produce no
 * line. Note and line totals are worked out by the builders, and the handover row appears only
 * when the amount is above zero.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.refund.RefundReasonText
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.refund.RefundSlipLine
import com.example.happylandpos.domain.shift.CashHandover
import com.example.happylandpos.domain.shift.NoteCount
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Optional lines and computed rows of the refund, shift-close and handover slip layouts. */
class SlipLayoutBuildersTest {

    /**
     * Keeps only the Text blocks, in their original order.
     */
    private fun List<ReceiptBlock>.texts() = filterIsInstance<ReceiptBlock.Text>().map { it.text }

    @Test
    fun refundSlipDecodesTheReasonAndSkipsBlankOptionalLines() {
        // The blank string and the nulls among these arguments are optional fields, and no line is
        // expected for them.
        val slip = RefundSlip(
            "r1", "Happyland", "Main", " ", null, "RF-1", "INV-9", 1_000L, "u1", "Ana", null,
            RefundReasonText.encode(RefundReason.WRONG_ITEM, "size"), listOf(RefundSlipLine("Ticket", 2, 400)),
            400L, PaymentMethod.CASH, 0,
        )
        val blocks = RefundSlipLayoutBuilder.build(slip, EchoLabels, EchoLabels)
        val texts = blocks.texts()
        // The reason is encoded from a code and a free text, and the slip prints it back in
        // decoded form.
        assertEquals(listOf("Happyland", "Main", "REFUND", "no RF-1", "for INV-9", "date 1000", "by Ana", "reason WRONG_ITEM|size"), texts)
        // The line shows the name × quantity and the refunded amount.
        assertTrue(ReceiptBlock.Columns("Ticket × 2", "৳400") in blocks)
        assertEquals(ReceiptBlock.Columns("method", "CASH"), blocks.last())
        // An approver line appears only when an approver name is given.
        assertTrue("approved Boss" in RefundSlipLayoutBuilder.build(slip.copy(approvedByName = "Boss"), EchoLabels, EchoLabels).texts())
        // A free-text reason has no code.
        assertTrue("reason null|typed" in RefundSlipLayoutBuilder.build(slip.copy(reason = "typed"), EchoLabels, EchoLabels).texts())
    }

    @Test
    fun shiftCloseSlipCountsNotesAndShowsHandoverOnlyWhenPositive() {
        // The note counts are 4 notes of 10,000 and 6 notes of 5,000, and the handover cash is 0.
        val slip = ShiftCloseSlip(
            "s1", "Happyland", "Main", "Road 1", "017", "u1", "Ana", "2025-03-10", 5_000L,
            1_000L, 2_000L, 70_000L, listOf(NoteCount(10_000, 4), NoteCount(10_000 / 2, 6)), 0L,
        )
        val blocks = ShiftCloseSlipLayoutBuilder.build(slip, EchoLabels, EchoLabels)
        // 10,000 × 4 = 40,000.
        assertTrue(ReceiptBlock.Columns("৳10000 × 4", "৳40000") in blocks)
        // The note total is 4 + 6 = 10 notes.
        assertTrue(ReceiptBlock.Columns("notes", "10") in blocks)
        assertTrue(ReceiptBlock.Columns("deposit", "৳70000", TextStyle.LARGE) in blocks)
        // A handover of 0 prints no handover row.
        assertFalse(blocks.any { it is ReceiptBlock.Columns && it.left == "handover" })
        assertEquals(listOf("Happyland", "Main", "Road 1", "017", "CLOSE", "by Ana", "day 2025-03-10", "date 5000", "deposit"), blocks.texts())
        val withHandover = ShiftCloseSlipLayoutBuilder.build(slip.copy(handoverCash = 300), EchoLabels, EchoLabels)
        // A handover of 300 becomes the last block, in bold.
        assertEquals(ReceiptBlock.Columns("handover", "৳300", TextStyle.BOLD), withHandover.last())
    }

    @Test
    fun handoverSlipPrintsNoteOnlyWhenGiven() {
        // The note here is only spaces, so it counts as not given.
        val h = CashHandover("h1", "t1", "b1", "s1", "u1", "Ana", "m1", "Mina", 2_500L, "  ", 7_000L, "2025-03-10")
        val blocks = HandoverSlipLayoutBuilder.build(h, "Happyland", "Main", EchoLabels)
        // The text lines end with two signature blocks, each made of a spacer, a rule and a
        // caption.
        assertEquals(
            listOf("Happyland", "Main", "HANDOVER", "date 7000", "by Ana", "to Mina", " ", "______________________",
                "sign cashier", " ", "______________________", "sign collector"),
            blocks.texts(),
        )
        assertTrue(ReceiptBlock.Columns("amount", "৳2500", TextStyle.LARGE) in blocks)
        assertTrue("note cash" in HandoverSlipLayoutBuilder.build(h.copy(note = "cash"), "T", "B", EchoLabels).texts())
    }
}
