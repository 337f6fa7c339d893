/*
 * Turns each receipt kind, a block list or a test page into a ByteArray for a given PrinterConfig.
 * The config is passed on every call rather than stored, so one document can be encoded for
 * different printers.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip

/** Encodes document/test outputs to the configured printer's receipt byte payload. */
interface ReceiptEncoder {
    suspend fun encode(document: ReceiptDocument, config: PrinterConfig): ByteArray
    suspend fun encodeBlocks(blocks: List<ReceiptBlock>, config: PrinterConfig): ByteArray
    suspend fun encodeRefund(slip: RefundSlip, config: PrinterConfig): ByteArray
    suspend fun encodeShiftClose(slip: ShiftCloseSlip, config: PrinterConfig): ByteArray
    /**
     * Takes only the config, because no caller-supplied document goes into the test page.
     */
    suspend fun encodeTestPage(config: PrinterConfig): ByteArray
}
