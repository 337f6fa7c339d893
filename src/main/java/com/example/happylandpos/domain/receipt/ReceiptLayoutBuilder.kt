/*
 * Turns a ReceiptDocument into ordered lists of ReceiptBlock values that a printer layer renders.
 * build produces the main receipt, and buildSlips produces one separate block list per entry slip.
 * Both read the resolved template on the sale to decide which optional sections appear, and both
 * format every piece of wording through the supplied ReceiptLabels. The paper width affects only
 * the item section of build, and slips ignore it. Neither function prints anything or keeps state,
 * so they can be called in any order and more than once.
 */
package com.example.happylandpos.domain.receipt

import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.sales.ReceiptDocument

/**
 * Builds the normalized block list for a sale. The paper width only decides
 * whether the item column header is added and how item rows are laid out.
 */
object ReceiptLayoutBuilder {

    /** Most entry slips printed for one sale. */
    const val MAX_SLIPS = 100

    /** Copy label, suffixed with the copy number when there is one. */
    private fun ReceiptDocument.copyMark(labels: ReceiptLabels): String =
        if (copyNo > 0) "${labels.copy}-$copyNo" else labels.copy

    /**
     * Sections come out in a fixed order: branding, the copy and free-ticket titles, sale details,
     * items, totals and payment, QR, footer, terms and a closing copy mark, with dividers between
     * the groups.
     */
    fun build(
        document: ReceiptDocument,
        paper: PaperWidth,
        labels: ReceiptLabels,
    ): List<ReceiptBlock> {
        val sale = document.sale
        val t = sale.template
        // Any width other than MM80 takes the other item path: no column header row, and item rows
        // built with wide set to false.
        val is80 = paper == PaperWidth.MM80
        return buildList {
            if (t.showLogo && sale.logoUrl != null) add(ReceiptBlock.Logo)
            add(ReceiptBlock.Text(sale.tenantName, TextStyle.LARGE, Align.CENTER))
            t.header.takeIf { it.isNotBlank() }
                ?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }
            add(ReceiptBlock.Text(sale.branchName, style = TextStyle.BOLD, align = Align.CENTER))
            sale.branchAddress?.takeIf { it.isNotBlank() }
                ?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }
            sale.branchPhone?.takeIf { it.isNotBlank() }
                ?.let { add(ReceiptBlock.Text(it, align = Align.CENTER)) }

            // A reprint carries its copy mark here and again at the very end. With copyNo 0 the
            // mark is the bare copy label, and with copyNo 2 it is that label followed by "-2".
            document.isCopy.let { if (it) add(ReceiptBlock.Text(document.copyMark(labels), TextStyle.LARGE, Align.CENTER)) }
            sale.free?.let {
                add(ReceiptBlock.Text(labels.freeTitle, TextStyle.LARGE, Align.CENTER))
            }
            add(ReceiptBlock.Divider)

            add(ReceiptBlock.Text(labels.invoice(sale.invoiceNo), style = TextStyle.BOLD))
            add(ReceiptBlock.Text(labels.date(sale.createdAtUtc)))
            add(ReceiptBlock.Text(labels.cashier(sale.userName)))
            // The guest name and the masked phone are joined with a middle dot, and whichever is
            // null is skipped. The guest line is dropped only when nothing remains.
            sale.free?.let { guest ->
                val detail = listOfNotNull(guest.name, FreeTicketText.mask(guest.phone))
                    .joinToString(" · ")
                if (detail.isNotEmpty()) {
                    add(ReceiptBlock.Text(labels.freeGuest(detail), style = TextStyle.BOLD))
                }
            }
            add(ReceiptBlock.Divider)

            if (is80) {
                add(
                    ReceiptBlock.ItemHeader(
                        name = labels.colName, qty = labels.colQty,
                        price = labels.colPrice, amount = labels.colAmount,
                    ),
                )
            }
            sale.lines.forEach { line ->
                add(
                    ReceiptBlock.ItemRow(
                        name = line.name,
                        qty = labels.count(line.qty),
                        price = labels.money(line.unitPrice),
                        amount = labels.money(line.subtotal),
                        wide = is80,
                    ),
                )
            }
            add(ReceiptBlock.Divider)

            // A free sale shows its free value in place of the subtotal, but only when that value
            // is present. Otherwise the ordinary subtotal is shown, even for a free sale.
            if (sale.free != null && sale.freeValue != null) {
                add(ReceiptBlock.Columns(labels.freeValue, labels.money(sale.freeValue)))
            } else {
                add(ReceiptBlock.Columns(labels.subtotal, labels.money(sale.subtotal)))
            }
            // The discount appears only when the template allows it and the amount is above zero,
            // and it is printed with a leading minus.
            if (t.showDiscount && sale.discount > 0) {
                add(ReceiptBlock.Columns(labels.discount, "- ${labels.money(sale.discount)}"))
            }
            add(ReceiptBlock.Columns(labels.total, labels.money(sale.total), TextStyle.LARGE))
            if (t.showPayment) {
                add(ReceiptBlock.Columns(labels.methodTitle, labels.method(sale.method)))
            }
            if (t.showPayment) {
                // Each split part is indented two spaces under the method line, and its reference
                // is appended after a space when there is one.
                sale.split?.forEach { part ->
                    add(
                        ReceiptBlock.Columns(
                            "  " + labels.method(part.method) +
                                part.reference?.let { " $it" }.orEmpty(),
                            labels.money(part.amount),
                        ),
                    )
                }
            }
            // Paid and change rows are limited to cash or split payments, so other methods skip
            // them even when the flag is on.
            if (t.showPaidChange &&
                (sale.method == PaymentMethod.CASH || sale.method == PaymentMethod.SPLIT)
            ) {
                add(ReceiptBlock.Columns(labels.paid, labels.money(sale.paid)))
                add(ReceiptBlock.Columns(labels.change, labels.money(sale.change)))
            }
            if (t.showPayment) {
                sale.reference?.takeIf { it.isNotBlank() }
                    ?.let { add(ReceiptBlock.Columns(labels.reference, it)) }
            }
            add(ReceiptBlock.Divider)

            if (t.showQr) {
                add(ReceiptBlock.Space(8))
                add(ReceiptBlock.Qr(QrPayload.receipt(sale.invoiceNo, t.verifyUrl)))
                add(ReceiptBlock.Space(8))
            }
            add(ReceiptBlock.Text(t.footer, style = TextStyle.BOLD, align = Align.CENTER))
            if (t.terms.isNotBlank()) add(ReceiptBlock.Text(t.terms))
            if (document.isCopy) {
                add(ReceiptBlock.Text(document.copyMark(labels), TextStyle.LARGE, Align.CENTER))
            }
        }
    }

    /** One block list per entry slip; empty when off/copy or no quantities. */
    fun buildSlips(document: ReceiptDocument, labels: ReceiptLabels): List<List<ReceiptBlock>> {
        val sale = document.sale
        val t = sale.template
        // A copy never produces slips, and neither does a template with slips switched off.
        if (!t.entrySlips || document.isCopy) return emptyList()
        // Each line contributes one name per unit of quantity, so lines with qty 2 and qty 3 give
        // five slips, and a qty of zero gives none. Names past MAX_SLIPS are dropped.
        val names = sale.lines.flatMap { line -> List(line.qty) { line.name } }.take(MAX_SLIPS)
        return names.mapIndexed { index, itemName ->
            buildList {
                add(ReceiptBlock.Text(sale.tenantName, TextStyle.BOLD, Align.CENTER))
                add(ReceiptBlock.Text(sale.branchName, align = Align.CENTER))
                add(ReceiptBlock.Text(labels.entrySlip, align = Align.CENTER))
                add(ReceiptBlock.Divider)
                add(ReceiptBlock.Text(itemName, TextStyle.LARGE, Align.CENTER))
                // The total passed to slipNumber counts the capped list, so a sale of 150 units
                // numbers its slips 1 through 100, each against a total of 100.
                add(ReceiptBlock.Text(labels.slipNumber(index + 1, names.size), TextStyle.LARGE, Align.CENTER))
                add(ReceiptBlock.Text(labels.invoice(sale.invoiceNo), align = Align.CENTER))
                add(ReceiptBlock.Text(labels.date(sale.createdAtUtc), align = Align.CENTER))
                add(ReceiptBlock.Space(8))
                // The slip QR carries the 1-based slip number along with the invoice, so each slip
                // encodes its own position.
                add(ReceiptBlock.Qr(QrPayload.slip(sale.invoiceNo, t.verifyUrl, index + 1)))
                add(ReceiptBlock.Space(8))
            }
        }
    }
}
