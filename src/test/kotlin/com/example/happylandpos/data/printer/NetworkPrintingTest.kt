/*
 * Prints through PrinterManager and NetworkPrinterService to the stand-in network printer: the job
 * arrives byte for byte as EscPosEncoder made it, after the two status requests LinkPrinter sends;
 * a printer reporting paper out fails the job with PAPER_OUT and is not retried, while a
 * retryable error is tried once per PrintRetryPolicy wait; no printer configured gives
 * NOT_CONFIGURED without touching the printer, and a printer that is gone gives DISCONNECTED.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.repository.PrinterConfigSource
import com.example.happylandpos.domain.repository.ReceiptEncoder
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import com.example.happylandpos.domain.sync.PrinterStatus
import com.example.happylandpos.stubs.printer.PrinterCondition
import com.example.happylandpos.stubs.printer.StandInPrinter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class NetworkPrintingTest {

    /** A fixed configuration, or none. */
    private class Source(private val config: PrinterConfig?) : PrinterConfigSource {
        override fun observe(): Flow<PrinterConfig?> = flowOf(config)
        override suspend fun get(): PrinterConfig? = config
        override suspend fun save(config: PrinterConfig) = error("not used")
        override suspend fun clear() = error("not used")
    }

    /** Every kind encodes to the same small raster job; counts its calls. */
    private class Encoder : ReceiptEncoder {
        var calls = 0
        private fun job(): ByteArray { calls++; return JOB }
        override suspend fun encode(document: ReceiptDocument, config: PrinterConfig) = job()
        override suspend fun encodeBlocks(blocks: List<ReceiptBlock>, config: PrinterConfig) = job()
        override suspend fun encodeRefund(slip: RefundSlip, config: PrinterConfig) = job()
        override suspend fun encodeShiftClose(slip: ShiftCloseSlip, config: PrinterConfig) = job()
        override suspend fun encodeTestPage(config: PrinterConfig) = job()
    }

    private lateinit var printer: StandInPrinter
    private lateinit var config: PrinterConfig
    private val encoder = Encoder()
    private val state = PrinterStateHolder()

    @Before
    fun start() {
        printer = StandInPrinter.start()
        config = PrinterConfig(PrinterType.NETWORK, "Counter", printer.address, PaperWidth.MM58)
    }

    @After
    fun stop() = printer.close()

    private fun manager(configured: PrinterConfig?) =
        PrinterManager(Source(configured), setOf(NetworkPrinterService()), encoder, state, PrintRetryPolicy())

    private fun print(configured: PrinterConfig? = config) =
        runBlocking { manager(configured).printBlocks(listOf(ReceiptBlock.Divider)) }

    @Test
    fun jobArrivesAsEncodedAfterTheStatusChecks() {
        assertEquals(PrintResult.Success, print())
        assertArrayEquals(JOB, printer.printed)
        assertEquals(listOf(4, 3), printer.statusRequests)
        assertEquals(PrinterStatus.CONNECTED, state.last.value)
    }

    @Test
    fun statusFailuresAreRetriedOnlyWhenRetryable() {
        printer.condition = PrinterCondition.PAPER_OUT
        assertEquals(PrintResult.Failure(PrintFailure.PAPER_OUT), print())
        assertEquals("one attempt, nothing printed", listOf(4, 3), printer.statusRequests)
        assertEquals(0, printer.printed.size)
        assertEquals(PrinterStatus.ERROR, state.last.value)

        printer.condition = PrinterCondition.CUTTER_ERROR
        assertEquals(PrintResult.Failure(PrintFailure.ERROR), print())
        val attempts = PrintRetryPolicy().waitsMs.size
        assertEquals(2 + 2 * attempts, printer.statusRequests.size)
        assertEquals(0, printer.printed.size)
    }

    @Test
    fun noPrinterOrNoAnswer() {
        assertEquals(PrintResult.Failure(PrintFailure.NOT_CONFIGURED), print(configured = null))
        assertEquals(0, encoder.calls)
        assertEquals(PrinterStatus.NOT_CONFIGURED, state.last.value)
        assertNull(runBlocking { manager(null).connectDefault() })

        // A port held by a socket that does not listen refuses, as a printer that is gone does, and
        // unlike a closed port it can't be taken as the connecting socket's own port.
        Socket().use { gone ->
            gone.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
            val absent = config.copy(address = "127.0.0.1:${gone.localPort}")
            assertEquals(PrintResult.Failure(PrintFailure.DISCONNECTED), runBlocking { manager(absent).probe(absent) })
        }
        assertEquals(PrinterStatus.DISCONNECTED, state.last.value)
    }

    private companion object {
        /** A 20×3 checkerboard as EscPosEncoder packs it: init, one GS v 0 block, feed, cut. */
        val JOB = EscPosEncoder.job(20, 3) { x, y -> (x + y) % 2 == 0 }
    }
}
