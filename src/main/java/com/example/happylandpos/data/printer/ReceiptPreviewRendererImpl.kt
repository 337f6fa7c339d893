/*
 * Produces receipt preview images: the logo is loaded only when the sale has a URL and its
 * template shows a logo. The receipt and its slips are then drawn off the caller's thread, with
 * the receipt bitmap first and the slips after it.
 */
package com.example.happylandpos.data.printer

import android.graphics.Bitmap
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.ui.admin.ReceiptPreviewRenderer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders receipt previews. It fetches the shop logo when the template shows one, then renders
 * the receipt followed by its slips via the shared [ReceiptBitmapRenderer].
 */
class ReceiptPreviewRendererImpl @Inject constructor(
    private val renderer: ReceiptBitmapRenderer,
    private val logos: LogoCache,
) : ReceiptPreviewRenderer {

    override suspend fun render(document: ReceiptDocument, paper: PaperWidth): List<Bitmap> {
        // When the template hides the logo, the cache is never consulted and the receipt renders
        // with a null logo.
        val logoUrl = document.sale.logoUrl?.takeIf { document.sale.template.showLogo }
        val logo = logoUrl?.let { logos.get(it) }
        // Dispatchers.Default keeps the bitmap drawing off the main thread.
        val bitmaps = withContext(Dispatchers.Default) {
            listOf(renderer.render(document, paper, logo)) + renderer.renderSlips(document, paper)
        }
        return bitmaps
    }
}
