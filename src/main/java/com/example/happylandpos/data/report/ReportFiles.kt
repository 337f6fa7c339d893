/*
 * Turns a ReportTable into a CSV or PDF file in the cache reports directory, then wraps a produced
 * file in a share chooser intent. Each write first empties that directory, so only the most recent
 * report file exists at any time. The PDF path keeps one mutable cursor (page, page number, y)
 * that the local helpers share: line and tableRow start a new page whenever the next step would
 * pass the bottom margin. Callers write a file first and then pass it to shareIntent with a
 * matching MIME type.
 */
package com.example.happylandpos.data.report

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.example.happylandpos.R
import com.example.happylandpos.domain.report.ReportCsv
import com.example.happylandpos.domain.report.ReportTable
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Renders a [ReportTable] into CSV or PDF under the cache `reports/` dir and
 * builds a share chooser intent for it via FileProvider. CSV text comes from
 * [ReportCsv]; the PDF layout is done here.
 *
 * The PDF lays the same table out vertically with the Bengali font, one
 * section at a time, paginating as it fills pages.
 */
class ReportFiles @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * A getter, not a stored value, so mkdirs runs on every access and recreates the directory if
     * the cache was cleared.
     */
    private val dir: File get() = File(context.cacheDir, "reports").apply { mkdirs() }

    /** Writes the table as CSV. Returns the file. */
    fun writeCsv(table: ReportTable): File {
        val f = fresh("${table.title}.csv")
        // Prefixed with a UTF-8 byte order mark.
        val bom = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
        // The bytes are written in one go, replacing any file with that name; the table text is
        // encoded as UTF-8 after the three marker bytes.
        f.writeBytes(bom + ReportCsv.write(table).toByteArray(Charsets.UTF_8))
        return f
    }

    /** Renders the table to a paginated PDF. Returns the file. */
    fun writePdf(table: ReportTable): File {
        val f = fresh("${table.title}.pdf")
        // Falls back to the default typeface if the bundled font can't be loaded, so PDF export
        // still works, though Bengali glyphs may not render then.
        val font = ResourcesCompat.getFont(context, R.font.noto_sans_bengali) ?: Typeface.DEFAULT
        val body = Paint().apply { typeface = font; textSize = 9f; isAntiAlias = true }
        val bold = Paint(body).apply { typeface = Typeface.create(font, Typeface.BOLD); textSize = 10f }
        val heading = Paint(bold).apply { textSize = 15f }

        // Pages are opened lazily by the helpers below, so an empty table would still get a page
        // from the title line.
        val doc = PdfDocument()
        var pageNo = 0
        var page: PdfDocument.Page? = null
        var y = 0f

        // Finishes the open page before starting the next one, because PdfDocument allows only one
        // page open at a time.
        fun newPage() {
            page?.let { doc.finishPage(it) }
            pageNo += 1
            page = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, pageNo).create())
            y = MARGIN
        }

        fun line(text: String, p: Paint, step: Float = 14f) {
            // The check is against the bottom margin: with y = 800 and step 14, 814 is not above
            // 842 - 28 = 814, so the line still fits on this page.
            if (page == null || y + step > PAGE_H - MARGIN) newPage()
            // Text is drawn with its baseline at y plus the text size, so y marks the top of the
            // line.
            page!!.canvas.drawText(text, MARGIN, y + p.textSize, p); y += step
        }

        // Equal-width columns across the printable width, one per cell.
        fun tableRow(cells: List<String>, p: Paint) {
            if (page == null || y + 14f > PAGE_H - MARGIN) newPage()
            // With 4 cells, each column is (595 - 56) / 4 = 134.75 pt wide; coerceAtLeast guards
            // an empty row against division by zero.
            val colW = (PAGE_W - 2 * MARGIN) / cells.size.coerceAtLeast(1)
            cells.forEachIndexed { i, cell ->
                page!!.canvas.drawText(clip(cell, p, colW - 4f), MARGIN + i * colW, y + p.textSize, p)
            }
            y += 14f
        }

        line(table.title, heading, step = 22f)
        table.meta.forEach { line("${it.first}: ${it.second}", body) }
        // Extra gaps added straight to y are not checked here; the next line or row call does the
        // page-break test.
        y += 4f
        table.summary.forEach { line("${it.label}: ${it.value}", bold) }

        table.sections.forEach { section ->
            y += 8f
            section.title?.let { line(it, bold) }
            tableRow(section.headers, bold)
            section.rows.forEach { r -> tableRow(r.cells, if (r.isTotal) bold else body) }
        }
        // The last page must be finished before writeTo, or its content is not written out.
        page?.let { doc.finishPage(it) }

        FileOutputStream(f).use { doc.writeTo(it) }
        doc.close()
        return f
    }

    /** A share chooser intent for a produced file. */
    fun shareIntent(file: File, mime: String): Intent {
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under a path that provider exposes.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        return Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.let { Intent.createChooser(it, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    /** Clears earlier reports and returns a file with a sanitized [name]. */
    private fun fresh(name: String): File {
        // Deletes every earlier report, including one that may still be shared.
        dir.listFiles()?.forEach { it.delete() }
        return File(dir, safeName(name))
    }

    /** Truncate [s] to fit [maxWidth] px in [p]. */
    private fun clip(s: String, p: Paint, maxWidth: Float): String {
        if (p.measureText(s) <= maxWidth) return s
        var end = s.length
        // Drops one character per pass until the text fits, but always keeps at least one
        // character even if that still overflows.
        while (end > 1 && p.measureText(s, 0, end) > maxWidth) end--
        return s.substring(0, end)
    }

    /**
     * Any character that is not a letter, digit, dot, underscore or hyphen becomes an underscore,
     * so "Sales/Items report.csv" becomes "Sales_Items_report.csv"; the result is cut to 80
     * characters, which can drop the extension of a long title.
     */
    private fun safeName(s: String): String =
        s.replace(Regex("[^\\p{L}\\p{N}._-]"), "_").take(80)

    private companion object {
        const val PAGE_W = 595   // A4 @ 72dpi
        const val PAGE_H = 842
        const val MARGIN = 28f
    }
}
