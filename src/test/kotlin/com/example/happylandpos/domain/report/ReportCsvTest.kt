/*
 * Tests ReportCsv. cell() quotes values that contain commas or quotes, turns line breaks into
 * spaces, and puts an apostrophe in front of text that starts like a formula. Numbers that start
 * with '-' are left as they are. write() emits the title, then the meta pairs, then the summary
 * cards, then each section after a blank line, ending every row with CRLF.
 */
package com.example.happylandpos.domain.report

import org.junit.Assert.assertEquals
import org.junit.Test

/** RFC-4180 quoting, the spreadsheet-formula guard and the layout of [ReportCsv]. */
class ReportCsvTest {

    @Test
    fun cellQuotesFoldsLineBreaksAndDefusesFormulas() {
        assertEquals("plain", ReportCsv.cell("plain"))
        assertEquals("\"a,b\"", ReportCsv.cell("a,b"))
        assertEquals("\"a\"\"b\"", ReportCsv.cell("a\"b"))
        // "\r\n" becomes two spaces and "\n" becomes one, so one space stands for each break
        // character.
        assertEquals("a  b c", ReportCsv.cell("a\r\nb\nc"))
        assertEquals("'=HYPERLINK(1)", ReportCsv.cell("=HYPERLINK(1)"))
        assertEquals("'+1", ReportCsv.cell("+1"))
        assertEquals("'@x", ReportCsv.cell("@x"))
        assertEquals("'\tx", ReportCsv.cell("\tx"))
        // The apostrophe is added first, and the result is then quoted because of its comma.
        assertEquals("\"'=SUM(A1,A2)\"", ReportCsv.cell("=SUM(A1,A2)"))
        // Negative numbers stay numbers; other text starting with '-' is guarded.
        assertEquals("-3.50", ReportCsv.cell("-3.50"))
        assertEquals("-12", ReportCsv.cell("-12"))
        assertEquals("'-x", ReportCsv.cell("-x"))
    }

    @Test
    fun writeListsTitleMetaCardsThenSections() {
        val table = ReportTable(
            title = "Items",
            meta = listOf("Tenant" to "Happy, Ltd"),
            summary = listOf(SummaryCard("Net", "10.00")),
            charts = emptyList(),
            sections = listOf(
                TableSection(null, listOf("Item", "Net"), listOf(ReportRowView(listOf("Tea", "10.00")))),
                TableSection("By time", listOf("Time"), listOf(ReportRowView(listOf("09"), isTotal = true))),
            ),
        )
        // A section with a null title has no title line, and a total row is written like any other
        // row.
        assertEquals(
            "Items\r\nTenant,\"Happy, Ltd\"\r\nNet,10.00\r\n\r\nItem,Net\r\nTea,10.00\r\n\r\nBy time\r\nTime\r\n09\r\n",
            ReportCsv.write(table),
        )
    }
}
