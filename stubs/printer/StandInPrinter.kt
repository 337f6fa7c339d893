/*
 * A stand-in for a network receipt printer, which can't be had here: a raw TCP printer port on
 * 127.0.0.1, on a port chosen at start, for tests on this machine only. It reads ESC/POS bytes the
 * way such a printer's port does and keeps everything it would have printed. DLE EOT n status
 * requests (the ones LinkPrinter sends before a job) are answered at once, in the real bit layout,
 * from the condition the test sets: ready, paper near end or out, cover open, cutter error or an
 * overheated head. Raster image data (GS v 0) is taken as data, so image bytes that happen to
 * look like DLE EOT are printed, not answered.
 */
package com.example.happylandpos.stubs.printer

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** What the printer reports in its DLE EOT replies, by request n = 1 (printer) .. 4 (paper). */
enum class PrinterCondition(val printer: Int, val offline: Int, val error: Int, val paper: Int) {
    READY(0x12, 0x12, 0x12, 0x12),
    /** Paper-roll near-end sensor: bits 2 and 3 of the paper status; printing goes on. */
    PAPER_NEAR_END(0x12, 0x12, 0x12, 0x1E),
    /** Paper end: offline, printing stopped by paper end, paper status bits 5 and 6. */
    PAPER_OUT(0x1A, 0x32, 0x12, 0x72),
    /** Cover open: offline with the cover bit set; no error or paper bit. */
    COVER_OPEN(0x1A, 0x16, 0x12, 0x12),
    /** Auto-cutter error: offline, error occurred, error status bit 3. */
    CUTTER_ERROR(0x1A, 0x52, 0x1A, 0x12),
    /** Head too hot: an automatically recoverable error, error status bit 6. */
    OVERHEAT(0x1A, 0x52, 0x52, 0x12),
    ;

    /** The reply byte to DLE EOT [n], or null for an n the printer does not know. */
    fun reply(n: Int): Int? = when (n) {
        1 -> printer
        2 -> offline
        3 -> error
        4 -> paper
        else -> null
    }
}

/** The stand-in printer; [start] opens it, [close] stops it. */
class StandInPrinter private constructor(private val server: ServerSocket) : Closeable {

    /** The condition every following status request is answered from. */
    @Volatile
    var condition: PrinterCondition = PrinterCondition.READY

    private val output = ByteArrayOutputStream()
    private val requests = ArrayList<Int>()

    /** The address to configure the app with, "127.0.0.1:port". */
    val address: String get() = "127.0.0.1:${server.localPort}"

    /** Every byte received so far that was not a status request, in order. */
    val printed: ByteArray get() = synchronized(this) { output.toByteArray() }

    /** The n of every DLE EOT request answered so far, in order. */
    val statusRequests: List<Int> get() = synchronized(this) { requests.toList() }

    private fun acceptLoop() {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: IOException) {
                return // closed
            }
            thread(isDaemon = true, name = "stand-in-printer-conn") { serve(socket) }
        }
    }

    private fun serve(socket: Socket) = socket.use {
        val input = BufferedInputStream(it.getInputStream())
        val reply = it.getOutputStream()
        try {
            while (true) {
                val b = input.read()
                if (b < 0) return@use
                when (b) {
                    DLE -> status(input, reply)
                    GS -> command(GS, input)
                    else -> keep(b)
                }
            }
        } catch (e: IOException) {
            // The app hung up mid-command; what arrived is kept.
        }
    }

    /** DLE EOT n: answers with the condition's byte; any other DLE sequence is kept as data. */
    private fun status(input: InputStream, reply: OutputStream) {
        val eot = input.read()
        if (eot != EOT) { keep(DLE); if (eot >= 0) keep(eot); return }
        val n = input.read()
        val byte = condition.reply(n)
        if (byte == null) { keep(DLE); keep(EOT); if (n >= 0) keep(n); return }
        synchronized(this) { requests += n }
        reply.write(byte)
        reply.flush()
    }

    /** GS v 0 m xL xH yL yH: keeps the header and then exactly its image bytes as data. */
    private fun command(first: Int, input: InputStream) {
        keep(first)
        val v = input.read().also { if (it >= 0) keep(it) }
        if (v != 'v'.code) return
        val header = IntArray(6) { input.read().also { b -> if (b >= 0) keep(b) } }
        if (header[0] != '0'.code || header.any { it < 0 }) return
        val size = (header[2] + header[3] * 256) * (header[4] + header[5] * 256)
        repeat(size) { input.read().takeIf { it >= 0 }?.let(::keep) ?: return }
    }

    private fun keep(b: Int) = synchronized(this) { output.write(b) }

    override fun close() {
        server.close()
    }

    companion object {
        private const val DLE = 0x10
        private const val EOT = 0x04
        private const val GS = 0x1D

        /** Opens the printer on a free port of 127.0.0.1. */
        fun start(): StandInPrinter {
            val printer = StandInPrinter(ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
            thread(isDaemon = true, name = "stand-in-printer") { printer.acceptLoop() }
            return printer
        }
    }
}
