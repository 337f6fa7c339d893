/*
 * Turns receipts, slips and test pages into ESC/POS bytes. Each document is first drawn as a
 * bitmap by ReceiptBitmapRenderer at the printer's paper width, then every bitmap becomes one
 * EscPosEncoder job (reset, raster, feed, cut), so a receipt and each of its entry slips come out
 * as separate pieces of paper. Drawing and packing run off the caller's thread.
 */
package com.example.happylandpos.data.printer

import android.graphics.Bitmap
import android.graphics.Color
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.repository.ReceiptEncoder
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Bitmap-based [ReceiptEncoder]: text is rendered, not sent as printer fonts, so Bangla prints. */
class ReceiptEncoderImpl @Inject constructor(
    private val renderer: ReceiptBitmapRenderer,
    private val logos: LogoCache,
) : ReceiptEncoder {

    /** The receipt followed by its entry slips, each cut off on its own. */
    override suspend fun encode(document: ReceiptDocument, config: PrinterConfig): ByteArray {
        // As in the preview, the logo is fetched only when the template shows it.
        val logo = document.sale.logoUrl?.takeIf { document.sale.template.showLogo }?.let { logos.get(it) }
        val paper = config.paperWidth
        return jobs { listOf(renderer.render(document, paper, logo)) + renderer.renderSlips(document, paper) }
    }

    /** Free-form blocks carry no logo URL, so a Logo block among them draws nothing. */
    override suspend fun encodeBlocks(blocks: List<ReceiptBlock>, config: PrinterConfig): ByteArray =
        jobs { listOf(renderer.draw(blocks, config.paperWidth.dots, null)) }

    override suspend fun encodeRefund(slip: RefundSlip, config: PrinterConfig): ByteArray =
        jobs { listOf(renderer.renderRefund(slip, config.paperWidth)) }

    override suspend fun encodeShiftClose(slip: ShiftCloseSlip, config: PrinterConfig): ByteArray =
        jobs { listOf(renderer.renderShiftClose(slip, config.paperWidth)) }

    override suspend fun encodeTestPage(config: PrinterConfig): ByteArray =
        jobs { listOf(renderer.renderTestPage(config.name, config.paperWidth.mm, config.paperWidth.dots)) }

    /** Draws the pages on Dispatchers.Default and joins one print job per page. */
    private suspend fun jobs(pages: () -> List<Bitmap>): ByteArray = withContext(Dispatchers.Default) {
        pages().fold(ByteArray(0)) { all, page -> all + job(page) }
    }

    /**
     * One print job for [bitmap]. A pixel is black when it is mostly opaque and darker than
     * [THRESHOLD]; transparent pixels count as the white paper.
     */
    private fun job(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val pixels = IntArray(width * bitmap.height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.height)
        return EscPosEncoder.job(width, bitmap.height) { x, y ->
            val c = pixels[y * width + x]
            Color.alpha(c) >= 128 &&
                (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < THRESHOLD
        }
    }

    private companion object {
        /** Pixels darker than this luminance (0..255) print as black dots. */
        const val THRESHOLD = 128
    }
}
