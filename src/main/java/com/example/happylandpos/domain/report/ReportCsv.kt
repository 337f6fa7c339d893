/*
 * Turns a ReportTable into CSV text. The title comes first, then meta and card entries as
 * two-column rows. Each section follows after a blank line, with an optional title, a header row
 * and its data rows. Every field passes through cell, which flattens line breaks, prefixes
 * formula-like text with an apostrophe and quotes fields that hold commas or quotes.
 */
package com.example.happylandpos.domain.report

/**
 * Writes a [ReportTable] as RFC-4180 CSV.
 */
object ReportCsv {
    private const val NL = "\r\n"
    /**
     * Plain numbers such as -12 or -3.50 match, so negative amounts keep their leading minus
     * without an apostrophe.
     */
    private val NUMBER = Regex("^-?\\d+(\\.\\d+)?$")

    /** Render the table as CSV text. */
    fun write(table: ReportTable): String = buildString {
        line(table.title)
        for ((k, v) in table.meta) append(cell(k)).append(',').append(cell(v)).append(NL)
        for (card in table.summary) append(cell(card.label)).append(',').append(cell(card.value)).append(NL)
        for (section in table.sections) {
            // The empty line separates sections from the pairs above and from each other.
            append(NL)
            section.title?.let { line(it) }
            append(section.headers.joinToString(",") { cell(it) }).append(NL)
            for (row in section.rows) append(row.cells.joinToString(",") { cell(it) }).append(NL)
        }
    }

    private fun StringBuilder.line(text: String) {
        append(cell(text)).append(NL)
    }

    /**
     * Quote a field per RFC-4180 and defuse spreadsheet formulas.
     *
     * Any non-numeric cell a spreadsheet would treat as a formula -- one that
     * begins with `=`, `+`, `-`, `@` or tab -- is prefixed with an apostrophe,
     * so a value like `=HYPERLINK(…)` is not executed when the file is opened
     * in a spreadsheet.
     */
    fun cell(raw: String): String {
        // Fold line breaks to spaces rather than emitting raw CRLF: an embedded
        // newline would otherwise look like a new row once the field is quoted.
        val safe = raw.replace("\r", " ").replace("\n", " ")
        val guarded =
            if (safe.isNotEmpty() && safe[0] in "=+-@\t" && !NUMBER.matches(safe)) {
                "'$safe"
            } else {
                safe
            }
        // Only commas and double quotes force quoting, since line breaks are already gone: a"b
        // becomes "a""b".
        return if (guarded.any { it == ',' || it == '"' }) {
            '"' + guarded.replace("\"", "\"\"") + '"'
        } else {
            guarded
        }
    }
}
