/*
 * Finds printers the device can reach: Bluetooth devices already paired or found by a scan, and
 * printers attached over USB.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.printer.DiscoveredPrinter
import kotlinx.coroutines.flow.Flow

interface PrinterDiscovery {
    fun pairedBluetooth(): List<DiscoveredPrinter>

    /** Devices found while collecting; the scan stops when collection ends. */
    fun scanBluetooth(): Flow<DiscoveredPrinter>

    /** Pairs the Bluetooth device at [address]; false when pairing failed or timed out. */
    suspend fun pairBluetooth(address: String): Boolean

    fun usbPrinters(): List<DiscoveredPrinter>
}
