/*
 * Reads the QR code in a photo taken with the camera, as the gate and the refund screen do with a
 * receipt: the pixels go through ZXing, trying hard, and the first code's text comes back.
 */
package com.example.happylandpos.ui.common

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/** The text of the first QR code found in [photo], or null when there is none. */
internal fun decodeQr(photo: Bitmap): String? {
    val pixels = IntArray(photo.width * photo.height)
    photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(photo.width, photo.height, pixels)))
    return try {
        MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
    } catch (e: ReaderException) {
        null
    }
}
