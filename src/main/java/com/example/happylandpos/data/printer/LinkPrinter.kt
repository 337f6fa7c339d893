/*
 * Sends a print job over a PrinterLink, checking status first. It writes each status request and
 * reads its reply before the next request, so each reply pairs with its query. If EscPosStatus
 * reports a failure, the job is never written. Otherwise the data is written and the method waits
 * for it to drain.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import kotlinx.coroutines.delay

/** Transport-agnostic print entry point: status gate (fail fast) -> write -> drain. */
object LinkPrinter {
    /** Fixed settle plus 1ms per 200 bytes written. */
    private const val DRAIN_BASE_MS = 300L
    private const val STATUS_WAIT_MS = 150L

    suspend fun send(link: PrinterLink, data: ByteArray): PrintResult {
        link.write(EscPosEncoder.PAPER_STATUS_REQUEST)
        val paper = link.readByte(STATUS_WAIT_MS)
        link.write(EscPosEncoder.ERROR_STATUS_REQUEST)
        val error = link.readByte(STATUS_WAIT_MS)
        EscPosStatus.failure(paper, error)?.let { return PrintResult.Failure(it) }
        link.write(data)
        // A 10,000-byte job waits 300 + 50 = 350 ms. Because of integer division, fewer than 200
        // bytes add nothing. Success follows this wait alone, with no status check after printing.
        delay(DRAIN_BASE_MS + data.size / 200)
        return PrintResult.Success
    }
}
