/*
 * Unlike ReceiptEncoder and PrinterControl, these calls take no PrinterConfig, so the
 * implementation decides which printer is used. Every call returns a PrintResult for the caller to
 * inspect instead of raw bytes.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.receipt.ReceiptBlock
import com.example.happylandpos.domain.refund.RefundSlip
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sales.ReceiptDocument
import com.example.happylandpos.domain.shift.ShiftCloseSlip

/** Sends receipts and slips to the printer. */
interface ReceiptPrinter {
    suspend fun print(document: ReceiptDocument): PrintResult
    /**
     * Prints a receipt built as [ReceiptBlock]s.
     */
    suspend fun printBlocks(blocks: List<ReceiptBlock>): PrintResult
    suspend fun printRefund(slip: RefundSlip): PrintResult

    /** Prints a shift-close slip. */
    suspend fun printShiftClose(slip: ShiftCloseSlip): PrintResult
}
