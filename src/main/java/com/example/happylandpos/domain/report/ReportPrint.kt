/*
 * Lays a ReportTable out as receipt blocks. A large centred title comes first, then one text line
 * per meta entry, a divider, and the cards as bold label/value columns. If a section exists, a
 * divider and up to MAX_ROWS of its rows follow.
 */
package com.example.happylandpos.domain.report

import com.example.happylandpos.domain.receipt.Align
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.receipt.TextStyle

/**
 * Translates a [ReportTable] into thermal-printer blocks.
 *
 * Blocks carry plain text and base styles only.
 */
object ReportPrint {
    /**
     * Upper bound on printed rows. A summary receipt is not a spreadsheet;
     * keeps a thermal roll short.
     */
    private const val MAX_ROWS = 20

    fun blocks(table: ReportTable): List<ReceiptBlock> = buildList {
        add(ReceiptBlock.Text(table.title, TextStyle.LARGE, Align.CENTER))
        for ((key, value) in table.meta) add(ReceiptBlock.Text("$key: $value"))
        add(ReceiptBlock.Divider)

        for (card in table.summary) add(ReceiptBlock.Columns(card.label, card.value, TextStyle.BOLD))

        // Only the first section is printed; each row shows its first and last cell.
        val section = table.sections.firstOrNull() ?: return@buildList
        add(ReceiptBlock.Divider)
        // Rows are capped before empty ones are skipped, so empty rows still count toward the
        // twenty.
        for (row in section.rows.take(MAX_ROWS)) {
            if (row.cells.isEmpty()) continue
            val style = if (row.isTotal) TextStyle.BOLD else TextStyle.NORMAL
            // A one-cell row shows that cell on both sides.
            add(ReceiptBlock.Columns(row.cells.first(), row.cells.last(), style))
        }
    }
}
