/*
 * Printer diagnostics that take an explicit config. connectDefault takes none, and only its result
 * is nullable.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.sales.PrintResult

interface PrinterControl {
    suspend fun testPrint(config: PrinterConfig): PrintResult
    suspend fun probe(config: PrinterConfig): PrintResult

    suspend fun connectDefault(): PrintResult?
}
