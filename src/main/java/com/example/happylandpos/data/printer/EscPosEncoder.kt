/*
 * Builds ESC/POS byte sequences for a PrinterLink to send, and keeps no state between calls. job
 * wraps one raster image in a fixed order: reset, image, paper feed, cut. raster asks a pixel
 * predicate for each pixel, packs eight pixels per byte, and emits GS v 0 blocks. The status
 * request constants and isPaperOut serve a separate status check made before printing.
 */
package com.example.happylandpos.data.printer

import java.io.ByteArrayOutputStream

/**
 * Pure ESC/POS byte builder for 58mm thermal printers.
 * No Android dependencies / no I/O — returns a single print-job [ByteArray] for a
 * [PrinterLink] to transmit.
 */
object EscPosEncoder {
    /**
     * ESC @ resets the printer, which is why job always sends it first.
     */
    val INIT = byteArrayOf(0x1B, 0x40)
    val CUT = byteArrayOf(0x1D, 0x56, 0x42, 0) // GS V 66 0 : partial cut + feed

    /** DLE EOT n status requests: n=4 paper-roll sensor, n=3 error. */
    val PAPER_STATUS_REQUEST = byteArrayOf(0x10, 0x04, 0x04)
    val ERROR_STATUS_REQUEST = byteArrayOf(0x10, 0x04, 0x03)

    /** Status byte bits 5+6 (0x60): roll near-end / paper-out -> no paper -> block printing. */
    fun isPaperOut(status: Int): Boolean = status and 0x60 != 0

    /** ESC d n : print buffer and feed [lines] blank lines. */
    fun feed(lines: Int): ByteArray = byteArrayOf(0x1B, 0x64, lines.coerceIn(0, 255).toByte())

    /**
     * A full print job: init, raster body, feed past the cutter, cut.
     */
    fun job(width: Int, height: Int, isBlack: (x: Int, y: Int) -> Boolean): ByteArray =
        ByteArrayOutputStream().apply {
            write(INIT)
            // Uses the default block size of 128 rows.
            write(raster(width, height, isBlack = isBlack))
            // Four blank lines move the last printed rows past the cutter before CUT is sent.
            write(feed(4))
            write(CUT)
        }.toByteArray()

    /**
     * Builds GS v 0 raster bitmap commands for a 1-bit image.
     *
     * @param width   bitmap width in pixels (byte-aligned up internally to ×8)
     * @param height  bitmap height in pixels
     * @param maxRows raster rows per GS v 0 block
     * @param isBlack predicate for black pixels at (x,y); bit set = black
     */
    fun raster(
        width: Int,
        height: Int,
        maxRows: Int = 128,
        isBlack: (x: Int, y: Int) -> Boolean,
    ): ByteArray {
        // Zero or negative sizes throw IllegalArgumentException here rather than producing a block
        // header with a zero size.
        require(width > 0 && height > 0 && maxRows > 0)
        // Rounds up to whole bytes: a width of 58 gives 65 / 8 = 8 bytes, which leaves 6 padding
        // bits per row.
        val bytesPerRow = (width + 7) / 8
        val out = ByteArrayOutputStream()
        var y = 0
        while (y < height) {
            // The last block can be shorter than the others: a height of 300 with maxRows 128
            // gives blocks of 128, 128 and 44 rows.
            val blockRows = minOf(maxRows, height - y)
            // header: 1D 76 30 m xL xH yL yH
            out.write(
                byteArrayOf(
                    0x1D, 0x76, 0x30, 0x00,
                    (bytesPerRow and 0xFF).toByte(), (bytesPerRow shr 8).toByte(),
                    (blockRows and 0xFF).toByte(), (blockRows shr 8).toByte(),
                ),
            )
            for (row in y until y + blockRows) {
                for (col in 0 until bytesPerRow) {
                    var b = 0
                    for (bit in 0 until 8) {
                        val x = col shl 3
                        val xx = x + bit
                        // The leftmost pixel goes in the most significant bit, so col 1, bit 2
                        // gives x = 10 and mask 0x20. Padding pixels past width stay 0.
                        if (xx < width && isBlack(xx, row)) b = b or (0x80 shr bit)
                    }
                    // write(Int) stores only the low 8 bits.
                    out.write(b and 0xFF)
                }
            }
            // Advancing by blockRows makes the loop stop exactly at height.
            y += blockRows
        }
        return out.toByteArray()
    }
}
