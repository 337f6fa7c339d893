/*
 * An open byte channel to a printer, as LinkPrinter uses it: write a request or a job, read one
 * status byte with a time limit, and close. StreamLink wraps a pair of Java streams (serial port,
 * Bluetooth and network sockets); UsbLink wraps the bulk endpoints of a claimed USB interface.
 */
package com.example.happylandpos.data.printer

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** A connection that takes bytes and may answer single status bytes. */
interface PrinterLink : Closeable {
    /** Writes all of [data]; throws [IOException] when the link fails. */
    fun write(data: ByteArray)

    /** The next byte from the printer (0..255), or null if none came within [timeoutMs]. */
    fun readByte(timeoutMs: Long): Int?
}

/**
 * A link over an output and an input stream. Reading polls `available()`, so a stream that
 * cannot time out by itself (a device file) still gives up after the wait.
 */
class StreamLink(
    private val output: OutputStream,
    private val input: InputStream,
) : PrinterLink {

    override fun write(data: ByteArray) {
        output.write(data)
        output.flush()
    }

    override fun readByte(timeoutMs: Long): Int? {
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        while (input.available() <= 0) {
            if (System.nanoTime() >= deadline) return null
            Thread.sleep(POLL_MS)
        }
        // -1 means the other side closed the stream, which gives no status either.
        return input.read().takeIf { it >= 0 }
    }

    /** Closes both streams; the input is closed even when closing the output throws. */
    override fun close() {
        try {
            output.close()
        } finally {
            input.close()
        }
    }

    private companion object {
        const val POLL_MS = 5L
    }
}

/**
 * A link over a claimed USB interface: writes go to the bulk-OUT endpoint [out] in chunks, and
 * status bytes come from the bulk-IN endpoint [input] when the printer has one. The connection
 * belongs to UsbPrinterService, which releases and closes it, so [close] does nothing.
 */
class UsbLink(
    private val connection: UsbDeviceConnection,
    private val out: UsbEndpoint,
    private val input: UsbEndpoint?,
) : PrinterLink {

    override fun write(data: ByteArray) {
        var offset = 0
        while (offset < data.size) {
            val length = minOf(CHUNK_BYTES, data.size - offset)
            val sent = connection.bulkTransfer(out, data, offset, length, WRITE_TIMEOUT_MS)
            if (sent <= 0) throw IOException("USB bulk transfer failed at byte $offset")
            offset += sent
        }
    }

    override fun readByte(timeoutMs: Long): Int? {
        val endpoint = input ?: return null
        // A bulk-IN read takes a whole packet, so the buffer is one packet long.
        val buffer = ByteArray(endpoint.maxPacketSize.coerceAtLeast(1))
        val read = connection.bulkTransfer(endpoint, buffer, buffer.size, timeoutMs.toInt())
        return if (read > 0) buffer[0].toInt() and 0xFF else null
    }

    override fun close() = Unit

    private companion object {
        /** The largest single bulk transfer older Android versions accept. */
        const val CHUNK_BYTES = 16_384
        const val WRITE_TIMEOUT_MS = 5_000
    }
}
