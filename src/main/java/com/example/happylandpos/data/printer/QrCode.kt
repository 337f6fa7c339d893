/*
 * Turns a text payload into a ZXing bit matrix and then into a black-on-white bitmap. Callers call
 * matrix first, pick an integer scale with scaleFor so the image fits a pixel limit, and pass both
 * to bitmap; a null matrix means there is nothing to draw.
 */
package com.example.happylandpos.data.printer

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Builds QR codes as [Bitmap]s using ZXing's [QRCodeWriter]. Codes use medium error correction
 * and a one-module margin.
 */
object QrCode {

    /** Encodes [payload] to a bit matrix. Null if encoding fails. */
    fun matrix(payload: String): BitMatrix? = try {
        // A width and height of 0 ask ZXing for the smallest matrix, one cell per module plus the
        // margin, leaving all scaling to bitmap.
        QRCodeWriter().encode(
            payload,
            BarcodeFormat.QR_CODE,
            0,
            0,
            mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1,
            ),
        )
    } catch (e: WriterException) {
        null
    }

    /** Largest pixel scale that keeps the bitmap within [maxPx]. At least 1×. */
    fun scaleFor(matrix: BitMatrix, maxPx: Int): Int = (maxPx / matrix.width).coerceAtLeast(1)

    /** Renders [matrix] as an [Bitmap.Config.ARGB_8888] bitmap scaled by [scale], black on white. */
    fun bitmap(matrix: BitMatrix, scale: Int): Bitmap {
        val dim = matrix.width * scale
        val pixels = IntArray(dim * dim) { p ->
            val x = p % dim / scale
            val y = p / dim / scale
            if (matrix[x, y]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, dim, 0, 0, dim, dim)
        }
    }
}
