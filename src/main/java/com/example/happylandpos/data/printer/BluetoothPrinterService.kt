/*
 * Prints raw bytes to a Bluetooth receipt printer, or checks that one is reachable, over an RFCOMM
 * socket to its Serial Port Profile service. The configured address is the upper-case MAC of a
 * bonded device. Both send and probe go through connect, which on the IO dispatcher stops any
 * running discovery (it slows the connection down), connects the socket, wraps its streams in a
 * StreamLink, runs the given block and closes the socket. Errors become PrintResult failures.
 */
package com.example.happylandpos.data.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bluetooth Classic printing through the SPP UUID. Only bonded devices are used; pairing happens
 * in the printer settings (AndroidPrinterDiscovery.pairBluetooth).
 */
class BluetoothPrinterService @Inject constructor(
    @ApplicationContext private val context: Context,
) : PrinterService {

    override val type: PrinterType = PrinterType.BLUETOOTH

    override suspend fun send(config: PrinterConfig, data: ByteArray): PrintResult =
        connect(config) { link -> LinkPrinter.send(link, data) }

    /** Succeeds when the RFCOMM socket connects; no data is written. */
    override suspend fun probe(config: PrinterConfig): PrintResult =
        connect(config) { PrintResult.Success }

    @SuppressLint("MissingPermission")
    private suspend fun connect(
        config: PrinterConfig,
        block: suspend (PrinterLink) -> PrintResult,
    ): PrintResult {
        // The platform accepts only upper-case MACs, the form the validator requires too.
        if (!BluetoothAdapter.checkBluetoothAddress(config.address)) {
            return PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
        }
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
            ?: return PrintResult.Failure(PrintFailure.DISCONNECTED)
        return withContext(Dispatchers.IO) {
            try {
                if (!adapter.isEnabled) return@withContext PrintResult.Failure(PrintFailure.DISCONNECTED)
                val device = adapter.getRemoteDevice(config.address)
                // An unpaired printer would raise a pairing prompt in the middle of a sale.
                if (device.bondState != BluetoothDevice.BOND_BONDED) {
                    return@withContext PrintResult.Failure(PrintFailure.DISCONNECTED)
                }
                adapter.cancelDiscovery()
                device.createRfcommSocketToServiceRecord(SPP_UUID).use { socket ->
                    socket.connect()
                    block(StreamLink(socket.outputStream, socket.inputStream))
                }
            } catch (e: IOException) {
                PrintResult.Failure(PrintFailure.DISCONNECTED)
            } catch (e: SecurityException) {
                // BLUETOOTH_CONNECT not granted (Android 12+).
                PrintResult.Failure(PrintFailure.PERMISSION_DENIED)
            }
        }
    }

    private companion object {
        /** The Serial Port Profile service class UUID. */
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
