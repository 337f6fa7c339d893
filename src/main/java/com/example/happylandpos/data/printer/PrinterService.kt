/*
 * The transport contract every printer connection implements: USB, Bluetooth, built-in serial and
 * network. PrinterManager keys the services by their type and hands each job's bytes to the one
 * matching the configured printer.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.sales.PrintResult

/** One printer transport; failures come back as [PrintResult.Failure], never as exceptions. */
interface PrinterService {
    /** The connection type this service serves. */
    val type: PrinterType

    /** Sends [data], already encoded as ESC/POS, to the printer [config] names. */
    suspend fun send(config: PrinterConfig, data: ByteArray): PrintResult

    /** Checks that the printer [config] names can be reached, without printing. */
    suspend fun probe(config: PrinterConfig): PrintResult
}
