/*
 * Encodes receipts, refund and shift-close slips, free-form blocks and test pages into printer
 * bytes, then sends them through the transport service matching the printer's type. One mutex
 * covers every send and probe, so jobs reach printers one at a time. Encoding happens before the
 * lock is taken. Results go to the shared state holder, but tests and probes are reported only for
 * the configured printer.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.repository.PrinterConfigSource
import com.example.happylandpos.domain.repository.PrinterControl
import com.example.happylandpos.domain.repository.ReceiptEncoder
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bound as a singleton so all callers share one mutex and one service map.
 */
@Singleton
class PrinterManager @Inject constructor(
    private val config: PrinterConfigSource,
    services: Set<@JvmSuppressWildcards PrinterService>,
    private val encoder: ReceiptEncoder,
    private val state: PrinterStateHolder,
    private val retry: PrintRetryPolicy,
) : ReceiptPrinter, PrinterControl {

    /** Transport services keyed by their [PrinterType]. */
    private val byType = services.associateBy { it.type }
    /**
     * Held across the whole retry loop, so a later job waits until every attempt of an earlier job
     * has finished.
     */
    private val queue = Mutex()

    override suspend fun print(document: ReceiptDocument): PrintResult {
        // A missing configuration is reported as NOT_CONFIGURED without encoding or locking, and
        // the three print methods below follow this same path.
        val printer = config.get()
            ?: return report(PrintResult.Failure(PrintFailure.NOT_CONFIGURED))
        val data = encoder.encode(document, printer)
        return queue.withLock { report(sendWithRetry(printer, data)) }
    }

    override suspend fun printRefund(slip: RefundSlip): PrintResult {
        val printer = config.get()
            ?: return report(PrintResult.Failure(PrintFailure.NOT_CONFIGURED))
        val data = encoder.encodeRefund(slip, printer)
        return queue.withLock { report(sendWithRetry(printer, data)) }
    }

    override suspend fun printShiftClose(slip: ShiftCloseSlip): PrintResult {
        val printer = config.get()
            ?: return report(PrintResult.Failure(PrintFailure.NOT_CONFIGURED))
        val data = encoder.encodeShiftClose(slip, printer)
        return queue.withLock { report(sendWithRetry(printer, data)) }
    }

    override suspend fun printBlocks(blocks: List<ReceiptBlock>): PrintResult {
        val printer = config.get()
            ?: return report(PrintResult.Failure(PrintFailure.NOT_CONFIGURED))
        val data = encoder.encodeBlocks(blocks, printer)
        return queue.withLock { report(sendWithRetry(printer, data)) }
    }

    /**
     * Here the parameter shadows the config field, so the page goes to the given printer even if
     * it is not the default.
     */
    override suspend fun testPrint(config: PrinterConfig): PrintResult {
        val data = encoder.encodeTestPage(config)
        return queue.withLock { reportIfDefault(config, sendWithRetry(config, data)) }
    }

    override suspend fun probe(config: PrinterConfig): PrintResult {
        // An unknown type fails with ERROR before locking and is not reported.
        val service = byType[config.type] ?: return PrintResult.Failure(PrintFailure.ERROR)
        return queue.withLock { reportIfDefault(config, service.probe(config)) }
    }

    override suspend fun connectDefault(): PrintResult? {
        // Null rather than a failure means no printer is configured.
        val printer = config.get() ?: return null
        return probe(printer)
    }

    private suspend fun sendWithRetry(printer: PrinterConfig, data: ByteArray): PrintResult {
        val service = byType[printer.type] ?: return PrintResult.Failure(PrintFailure.ERROR)
        var result: PrintResult = PrintResult.Failure(PrintFailure.ERROR)
        // Each wait precedes one send, so three waits give at most three sends, and an empty list
        // returns the initial ERROR without sending.
        for (delayMs in retry.waitsMs) {
            retry.pause(delayMs)
            result = service.send(printer, data)
            if (result is PrintResult.Success) return result
            // A non-retryable failure ends the loop at once, and after the last attempt the final
            // failure is returned.
            if (!retry.isRetryable((result as PrintResult.Failure).reason)) return result
        }
        return result
    }

    private fun report(result: PrintResult): PrintResult {
        state.report(result)
        return result
    }

    /** Only results for the configured printer are reported to the state holder. */
    private suspend fun reportIfDefault(tested: PrinterConfig, result: PrintResult): PrintResult {
        // Configs are compared with equals, so a config that differs in any field from the default
        // is not reported.
        if (config.get() == tested) state.report(result)
        return result
    }
}
