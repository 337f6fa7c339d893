/*
 * Builds the ordered print blocks for a cash handover slip: a tenant and branch header, a title
 * with date, cashier and collector, the amount in large type, then two signature areas. All
 * wording and all date and money formatting come from HandoverLabels, so only the layout is fixed
 * here.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.shift.CashHandover

object HandoverSlipLayoutBuilder {
    fun build(
        h: CashHandover,
        tenantName: String,
        branchName: String,
        l: HandoverLabels,
    ): List<ReceiptBlock> = buildList {
        add(ReceiptBlock.Text(tenantName, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(branchName, TextStyle.BOLD, Align.CENTER))
        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Text(l.handoverTitle, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(l.date(h.createdAtUtc)))
        add(ReceiptBlock.Text(l.cashier(h.cashierName)))
        add(ReceiptBlock.Text(l.handoverCollector(h.collectorName)))
        // A null or blank note adds no line at all.
        h.note?.takeIf { it.isNotBlank() }?.let { add(ReceiptBlock.Text(l.handoverNote(it))) }
        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Columns(l.handoverAmount, l.money(h.amount), TextStyle.LARGE))
        add(ReceiptBlock.Divider)
        // Signature lines.
        add(ReceiptBlock.Text(" "))
        add(ReceiptBlock.Text("______________________"))
        add(ReceiptBlock.Text(l.handoverSignCashier))
        add(ReceiptBlock.Text(" "))
        add(ReceiptBlock.Text("______________________"))
        add(ReceiptBlock.Text(l.handoverSignCollector))
    }
}
