/*
 * Turns receipt, slip, refund and shift-close layouts, which are lists of ReceiptBlock, into white
 * ARGB bitmaps whose width is the paper width in dots. Each public entry point builds its block
 * list with a layout builder and passes it to draw. draw runs the private paint walk twice: first
 * with a null canvas to find the height, then onto a bitmap of exactly that height. paint keeps a
 * running y, sizes its fonts from the width, and sends text through the layout, drawLayout,
 * drawCell and row helpers. The test page follows its own simpler path and uses only textPaint.
 */
package com.example.happylandpos.data.printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import com.example.happylandpos.R
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.receipt.Align
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.receipt.ReceiptLayoutBuilder
import com.example.happylandpos.domain.receipt.RefundSlipLayoutBuilder
import com.example.happylandpos.domain.receipt.ShiftCloseSlipLayoutBuilder
import com.example.happylandpos.domain.receipt.TextStyle
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import com.example.happylandpos.ui.common.Formatters
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Renders a receipt to a bitmap using the Noto Sans Bengali font from
 * `res/font/`, falling back to the default typeface. Two passes (measure
 * without a Canvas, then draw) keep the block→pixel layout in one place.
 */
class ReceiptBitmapRenderer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val labels: AndroidReceiptLabels,
) {
    /**
     * Loaded once per renderer; every TextPaint derives from it, and bold variants come from
     * Typeface.create, so a missing font changes the whole receipt to the default face.
     */
    private val base: Typeface =
        ResourcesCompat.getFont(context, R.font.noto_sans_bengali) ?: Typeface.DEFAULT

    /** [logo] is drawn when the layout carries a [ReceiptBlock.Logo]; null skips it. */
    fun render(document: ReceiptDocument, paper: PaperWidth, logo: Bitmap?): Bitmap =
        draw(ReceiptLayoutBuilder.build(document, paper, labels), paper.dots, logo)

    /** Each slip as filled by the shared [ReceiptLayoutBuilder.buildSlips]. */
    fun renderSlips(document: ReceiptDocument, paper: PaperWidth): List<Bitmap> =
        ReceiptLayoutBuilder.buildSlips(document, labels).map { draw(it, paper.dots, null) }

    /** A refund slip as a bitmap. */
    fun renderRefund(slip: RefundSlip, paper: PaperWidth): Bitmap =
        draw(RefundSlipLayoutBuilder.build(slip, labels, labels), paper.dots, null)

    /** A shift-close slip as a bitmap. */
    fun renderShiftClose(slip: ShiftCloseSlip, paper: PaperWidth): Bitmap =
        draw(ShiftCloseSlipLayoutBuilder.build(slip, labels, labels), paper.dots, null)

    /** Sized to the content: measured first, then drawn on a white bitmap of that height. */
    fun draw(blocks: List<ReceiptBlock>, width: Int, logo: Bitmap?): Bitmap {
        // Measuring pass. Both passes run the same arithmetic, so the drawn content fits this
        // height exactly. paint always adds 4, so an empty block list still gives a bitmap 4 px
        // tall, and createBitmap gets a positive height.
        val height = paint(blocks, width, logo, null)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bm ->
            val canvas = Canvas(bm)
            // A new ARGB_8888 bitmap starts transparent, so it is filled white before the black
            // text goes on.
            canvas.drawColor(Color.WHITE)
            paint(blocks, width, logo, canvas)
        }
    }

    /**
     * Printer setup test page: a bordered sheet of centred text lines with the
     * printer name, paper size, a sample amount and the current date and time.
     */
    fun renderTestPage(printerName: String, paperMm: Int, widthPx: Int): Bitmap {
        val locale = Locale.getDefault()
        // Font sizes scale with the page; for example, 384 px gives about 34.9 px large and 22.6
        // px small text.
        val large = widthPx / 11f
        val small = widthPx / 17f
        val lines = listOf(
            context.getString(R.string.test_page_title) to textPaint(large, bold = true),
            printerName to textPaint(small, bold = false),
            context.getString(R.string.test_page_paper, paperMm, widthPx) to textPaint(small, bold = false),
            context.getString(R.string.test_page_sample) to textPaint(small, bold = false),
            "Happyland POS · 0123456789" to textPaint(small, bold = false),
            context.getString(R.string.money_taka, Formatters.taka(125_050, locale)) to textPaint(large, bold = true),
            Formatters.dateTime(System.currentTimeMillis(), locale) to textPaint(small, bold = false),
            context.getString(R.string.test_page_ok) to textPaint(small, bold = false),
        )
        // The wrap width is widthPx - 16, matching the translate(8f, …) below, so each side keeps
        // an 8 px margin.
        val laid = lines.map { (text, paint) ->
            StaticLayout.Builder.obtain(text, 0, text.length, paint, widthPx - 16)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
        }
        // Each line takes its own height plus a 6 px gap, and the extra 48 covers the 16 px start
        // offset and leaves 32 px below the last line.
        val height = laid.sumOf { it.height + 6 } + 48
        val bitmap = Bitmap.createBitmap(widthPx, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Border around the page.
        val border = textPaint(2f, bold = true).apply { style = Paint.Style.STROKE; strokeWidth = 3f }
        // Inset 2 px so the 3 px stroke stays inside the bitmap edges.
        canvas.drawRect(2f, 2f, widthPx - 2f, height - 2f, border)
        var y = 16f
        for (layout in laid) {
            // Each layout draws at its own origin; restoring to the saved count undoes the
            // translate before the next line.
            val count = canvas.save(); canvas.translate(8f, y)
            try { layout.draw(canvas) } finally { canvas.restoreToCount(count) }
            y += layout.height + 6f
        }
        return bitmap
    }

    /**
     * Lay out [blocks] at [width]; draws onto [canvas] or just measures when
     * [canvas] is null. Returns the total height (also final when drawing).
     */
    private fun paint(blocks: List<ReceiptBlock>, width: Int, logo: Bitmap?, canvas: Canvas?): Int {
        val w = width.toFloat()
        // Same ratios as the test page; for example, 576 dots give about 33.9 px normal and bold
        // text and 52.4 px hero text.
        val small = w / 17f
        val large = w / 11f
        val normal = textPaint(small, bold = false)
        val bold = textPaint(small, bold = true)
        val hero = textPaint(large, bold = true)
        var y = 0f

        for (block in blocks) {
            when (block) {
                is ReceiptBlock.Text -> {
                    val paint = block.style.paint(normal, bold, hero)
                    val align = when (block.align) {
                        Align.LEFT -> Layout.Alignment.ALIGN_NORMAL
                        Align.CENTER -> Layout.Alignment.ALIGN_CENTER
                        Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                    }
                    val layout = layout(block.text, paint, width, align)
                    drawLayout(canvas, layout, 0f, y)
                    y += layout.height
                }
                is ReceiptBlock.Columns -> {
                    val paint = block.style.paint(normal, bold, hero)
                    // The right text is measured plus 8 px of padding, and its cell runs from
                    // width - rightW to the page edge. The left text wraps in what remains, but
                    // never in less than a third of the width.
                    val rightW = paint.measureText(block.right).toInt() + 8
                    val left = layout(block.left, paint, (width - rightW).coerceAtLeast(width / 3))
                    drawLayout(canvas, left, 0f, y)
                    drawCell(canvas, y, block.right, paint, (width - rightW).toFloat(), rightW, rightAlign = true)
                    // The row advances by the left layout's height only.
                    y += left.height
                }
                is ReceiptBlock.ItemHeader -> {
                    // Inside row, the lambda reads y before the += assigns it, so all four cells
                    // share the current top y, and the row then advances by the tallest cell.
                    y += row(block.name, block.qty, block.price, block.amount, bold, width) { text, paint, x, w2, rightAlign ->
                        drawCell(canvas, y, text, paint, x, w2, rightAlign)
                    }
                }
                is ReceiptBlock.ItemRow -> {
                    // Wide rows use the four-column grid. Otherwise the name gets its own bold
                    // line, followed by a "qty × price" line with the amount right-aligned beside
                    // it.
                    if (block.wide) {
                        y += row(block.name, block.qty, block.price, block.amount, normal, width) { text, paint, x, w2, rightAlign ->
                            drawCell(canvas, y, text, paint, x, w2, rightAlign)
                        }
                    } else {
                        val nameLayout = layout(block.name, bold, width)
                        drawLayout(canvas, nameLayout, 0f, y); y += nameLayout.height
                        val sub = "${block.qty} × ${block.price}"
                        val rightW = normal.measureText(block.amount).toInt() + 8
                        val subCell = (width - rightW).coerceAtLeast(width / 3)
                        val subLayout = layout(sub, normal, subCell)
                        drawLayout(canvas, subLayout, 0f, y)
                        drawCell(canvas, y, block.amount, normal, (width - rightW).toFloat(), rightW, rightAlign = true)
                        y += subLayout.height
                    }
                }
                ReceiptBlock.Divider -> {
                    // Filled 2-dot rule across the full width.
                    canvas?.drawRect(0f, y + 6f, w, y + 8f, bold)
                    // The rule sits 6–8 px below y, and the 16 px advance leaves matching space
                    // under it.
                    y += 16f
                }
                ReceiptBlock.Logo -> if (logo != null) {
                    // The logo is scaled to the target width, keeping its aspect ratio. For
                    // example, a 200×100 logo on 576 dots becomes 345 px wide and 100·345/200 =
                    // 172 px tall. The height is at least 1 because createScaledBitmap needs
                    // positive sizes. A null logo adds no height.
                    val target = (w * LOGO_FRACTION).toInt()
                    val scaled = if (logo.width == target) logo else
                        Bitmap.createScaledBitmap(logo, target, (logo.height * target / logo.width.toFloat()).toInt().coerceAtLeast(1), false)
                    canvas?.drawBitmap(scaled, (width - scaled.width) / 2f, y, null)
                    y += scaled.height + 8f
                }
                is ReceiptBlock.Qr -> QrCode.matrix(block.payload)?.let { matrix ->
                    val qr = QrCode.bitmap(matrix, QrCode.scaleFor(matrix, (w * QR_FRACTION).toInt()))
                    canvas?.drawBitmap(qr, (width - qr.width) / 2f, y, null)
                    y += qr.height
                }
                is ReceiptBlock.Space -> y += block.dots
            }
        }
        // A 4 px bottom margin; the float y is truncated to whole pixels.
        return (y + 4f).toInt()
    }

    /** Four cells (name, qty, price, amount) in one line; returns the tallest cell's height. */
    private inline fun row(
        name: String, qty: String, price: String, amount: String,
        paint: TextPaint, width: Int,
        cell: (String, TextPaint, Float, Int, Boolean) -> Float,
    ): Float {
        val w = width.toFloat()
        // Name, qty and price take 42%, 12% and 22% of the width, and amount takes the remainder,
        // so the cells always sum to the full width despite truncation. For example, 576 gives
        // 241, 69, 126 and 140.
        val nameW = (w * 0.42f).toInt()
        val qtyW = (w * 0.12f).toInt()
        val priceW = (w * 0.22f).toInt()
        val nameH = cell(name, paint, 0f, nameW, false)
        val qtyH = cell(qty, paint, nameW.toFloat(), qtyW, true)
        val priceH = cell(price, paint, (nameW + qtyW).toFloat(), priceW, true)
        val amountH = cell(amount, paint, (nameW + qtyW + priceW).toFloat(), width - nameW - qtyW - priceW, true)
        // The tallest cell sets the row height, so a wrapped name pushes the next row down.
        return listOf(nameH, qtyH, priceH, amountH).max()
    }

    /** Draws [text] into a fixed-width cell (right- or left-aligned), both passes. */
    private fun drawCell(canvas: Canvas?, y: Float, text: String, paint: TextPaint, x: Float, width: Int, rightAlign: Boolean): Float {
        // Used by both passes; with a null canvas it only builds the layout and reports its
        // height.
        val layout = layout(text, paint, width, if (rightAlign) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL)
        drawLayout(canvas, layout, x, y)
        return layout.height.toFloat()
    }

    /**
     * The width is clamped to at least 8 so StaticLayout never gets a zero or negative width when
     * a cell computes very narrow.
     */
    private fun layout(
        text: String, paint: TextPaint, width: Int,
        align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    ): StaticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(8))
        .setAlignment(align)
        .build()

    private fun drawLayout(canvas: Canvas?, layout: StaticLayout, x: Float, y: Float) {
        // A null canvas makes this a no-op during measuring. The restore in finally puts the
        // canvas back even if drawing throws, so later blocks are not offset.
        canvas?.apply { val count = save(); translate(x, y); try { layout.draw(this) } finally { restoreToCount(count) } }
    }

    /**
     * Maps the block's style to one of the three paints that paint builds once per pass.
     */
    private fun TextStyle.paint(normal: TextPaint, bold: TextPaint, hero: TextPaint) = when (this) {
        TextStyle.NORMAL -> normal
        TextStyle.BOLD -> bold
        TextStyle.LARGE -> hero
    }

    /**
     * Each call makes a new anti-aliased black paint, so changing one paint's style, as the border
     * does, never affects another.
     */
    private fun textPaint(size: Float, bold: Boolean) = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = size
        typeface = if (bold) Typeface.create(base, Typeface.BOLD) else base
    }

    private companion object {
        const val LOGO_FRACTION = 0.6f   // centred logo ≈ 60% of the page width
        const val QR_FRACTION = 0.55f    // QR code ≈ 55% of the page width
    }
}
