/*
 * Turns a RefundSlip into an ordered list of ReceiptBlock values, and that order is the print
 * order: shop header, refund title and numbers, date, cashier, an optional approver, the reason,
 * one row per refunded line, then the total and payment method. ReceiptLabels formats the shared
 * text such as dates, counts and money, and RefundLabels supplies the refund-specific wording.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.refund.RefundReasonText
import com.example.happylandpos.domain.refund.RefundSlip

/**
 * রিফান্ড রসিদের ব্লক লে-আউট। UI String Resource বা ESC/POS সরাসরি জানে না —
 * লেবেল সব [RefundLabels] / [ReceiptLabels]-এর মাধ্যমে আসে; ডেটা হুবহু [RefundSlip] থেকে,
 * কোনো ক্যাটালগ রিড ছাড়াই।
 */
object RefundSlipLayoutBuilder {
    fun build(slip: RefundSlip, l: ReceiptLabels, r: RefundLabels): List<ReceiptBlock> = buildList {
        add(ReceiptBlock.Text(slip.tenantName, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(slip.branchName, TextStyle.BOLD, Align.CENTER))
        // A null or blank address or phone adds no block at all, rather than an empty centered
        // line.
        slip.branchAddress?.takeIf { it.isNotBlank() }?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }
        slip.branchPhone?.takeIf { it.isNotBlank() }?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }

        add(ReceiptBlock.Divider)

        add(ReceiptBlock.Text(r.refundTitle, TextStyle.LARGE, Align.CENTER))
        add(ReceiptBlock.Text(r.refundNo(slip.refundNo), TextStyle.BOLD))
        add(ReceiptBlock.Text(r.forInvoice(slip.saleInvoiceNo)))

        add(ReceiptBlock.Text(l.date(slip.createdAtUtc)))
        add(ReceiptBlock.Text(l.cashier(slip.userName)))
        if (!slip.approvedByName.isNullOrBlank()) {
            add(ReceiptBlock.Text(r.approvedBy(slip.approvedByName)))
        }

        // RefundReasonText.decode splits the stored reason string into a code and free text, and
        // both are passed to a single label line.
        val (code, free) = RefundReasonText.decode(slip.reason)
        add(ReceiptBlock.Text(r.reasonLine(code, free)))

        add(ReceiptBlock.Divider)

        for (line in slip.lines) {
            add(ReceiptBlock.Columns(
                left = "${line.name} × ${l.count(line.qty)}",
                right = l.money(line.amount),
            ))
        }

        add(ReceiptBlock.Divider)
        add(ReceiptBlock.Columns(r.refundTotal, l.money(slip.amount), TextStyle.LARGE))
        add(ReceiptBlock.Columns(l.methodTitle, l.method(slip.method)))
    }
}
