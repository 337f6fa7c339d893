/*
 * What the receipt preview screen needs from the printing side: a receipt drawn as it would
 * print, as bitmaps. The implementation lives in data/printer and is bound in PrinterModule.
 */
package com.example.happylandpos.ui.admin

import android.graphics.Bitmap
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.sales.ReceiptDocument

/** Draws receipt previews. */
interface ReceiptPreviewRenderer {
    /** The receipt first, then each of its entry slips, at the width of [paper]. */
    suspend fun render(document: ReceiptDocument, paper: PaperWidth): List<Bitmap>
}
