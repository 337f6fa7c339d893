/*
 * Turns a ShiftCloseSlip into ordered ReceiptBlock values: shop header, close title, cashier,
 * business date, close time, opening and retained cash, a deposit section listing each note
 * denomination, then the note count, the deposit total and an optional handover. Money, counts,
 * cashier and date are formatted by ReceiptLabels, and the other wording comes from
 * ShiftCloseLabels.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.shift.ShiftCloseSlip

/**
 * শিফট ক্লোজ স্লিপের ব্লক লে-আউট। UI String Resource বা printer command জানে না; ক্যাশিয়ার, তারিখ ও টাকার লাইন
 * caller-এর [ReceiptLabels] থেকে আসে, অন্যগুলো [ShiftCloseLabels] থেকে। ডেটা হুবহু [ShiftCloseSlip]
 * থেকে নেওয়া হয়।
 */
object ShiftCloseSlipLayoutBuilder {
    fun build(slip: ShiftCloseSlip, l: ReceiptLabels, c: ShiftCloseLabels): List<ReceiptBlock> = buildList {
        add(ReceiptBlock.Text(slip.tenantName, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(slip.branchName, TextStyle.BOLD, Align.CENTER))
        // A null or blank address or phone is skipped entirely.
        slip.branchAddress?.takeIf { it.isNotBlank() }?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }
        slip.branchPhone?.takeIf { it.isNotBlank() }?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }
        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Text(c.closeTitle, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(l.cashier(slip.userName)))
        add(ReceiptBlock.Text(c.closeBusinessDate(slip.businessDate)))
        add(ReceiptBlock.Text(l.date(slip.closedAtUtc)))
        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Columns(c.closeOpening, l.money(slip.openingCash)))
        add(ReceiptBlock.Columns(c.closeRetained, l.money(slip.retainedCash)))
        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Text(c.closeDeposit, TextStyle.BOLD))
        // Each note row prints the stored amount as given; it is not recomputed from denomination
        // times count.
        slip.notes.forEach { note ->
            add(ReceiptBlock.Columns("${l.money(note.denomination)} × ${l.count(note.count)}", l.money(note.amount)))
        }
        add(ReceiptBlock.Divider)
        // This sums note counts, not money, so 4 notes plus 3 notes prints 7, and an empty notes
        // list prints 0.
        add(ReceiptBlock.Columns(c.closeNotesTotal, l.count(slip.notes.sumOf { it.count })))
        add(ReceiptBlock.Columns(c.closeDeposit, l.money(slip.depositCash), TextStyle.LARGE))
        // The handover row appears only when the value is above zero.
        if (slip.handoverCash > 0L) {
            add(ReceiptBlock.Columns(c.closeHandover, l.money(slip.handoverCash), TextStyle.BOLD))
        }
    }
}
