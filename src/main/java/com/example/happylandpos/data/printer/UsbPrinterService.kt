/*
 * Prints raw bytes to a USB printer, or checks that one is reachable, through Android's USB host
 * API. Both `send` and `probe` run through `connect`, which turns the configured address into
 * vendor and product IDs and finds the attached device. If the device is not yet permitted,
 * `connect` asks the user for permission and waits for the broadcast reply. It then opens the
 * device on the IO dispatcher and claims the chosen interface. The caller's block runs only while
 * the interface is held, and every failure becomes a `PrintResult.Failure`.
 */
package com.example.happylandpos.data.printer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Direct USB printing through Android's `UsbManager`.
 *
 * Identifies the printer by `vendorId:productId`, obtains the runtime USB
 * permission ([PERMISSION_WAIT_MS] bounds the user's Allow/Deny prompt), and
 * claims (with forceClaim) whichever interface carries a bulk-OUT endpoint.
 */
class UsbPrinterService @Inject constructor(
    @ApplicationContext private val context: Context,
) : PrinterService {

    override val type = PrinterType.USB

    /**
     * Hands the opened link and the bytes to `LinkPrinter.send`, so its result becomes the print
     * result.
     */
    override suspend fun send(config: PrinterConfig, data: ByteArray): PrintResult =
        connect(config) { link -> LinkPrinter.send(link, data) }

    /**
     * Sends no data, so success only means that lookup, permission, open and claim all worked.
     */
    override suspend fun probe(config: PrinterConfig): PrintResult =
        connect(config) { PrintResult.Success }

    /** Resolves the device, the permission, and an open link, then runs [block]. */
    private suspend fun connect(
        config: PrinterConfig,
        block: suspend (PrinterLink) -> PrintResult,
    ): PrintResult {
        // A null from `usbIds` means the address cannot give IDs, so this is reported as
        // NOT_CONFIGURED instead of DISCONNECTED.
        val ids = PrinterConfigValidator.usbIds(config.address)
            ?: return PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
        val (vendorId, productId) = ids
        val usbManager = context.getSystemService(UsbManager::class.java)
            ?: return PrintResult.Failure(PrintFailure.DISCONNECTED)

        // If two attached devices share the same IDs, whichever comes first in `deviceList` is
        // used.
        val device = usbManager.deviceList.values
            .firstOrNull { it.vendorId == vendorId && it.productId == productId }
            ?: return PrintResult.Failure(PrintFailure.DISCONNECTED)

        // The prompt appears only when permission is missing, so later prints on a permitted
        // device never wait on the user.
        if (!usbManager.hasPermission(device)) {
            val granted = requestPermission(usbManager, device)
            if (!granted) return PrintResult.Failure(PrintFailure.PERMISSION_DENIED)
        }

        // The USB open, claim and transfer calls block, so they run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val endpoints = findEndpoints(device)
                ?: return@withContext PrintResult.Failure(PrintFailure.ERROR)
            val connection = usbManager.openDevice(device)
                ?: return@withContext PrintResult.Failure(PrintFailure.DISCONNECTED)
            try {
                // Passing true as forceClaim asks the system to detach any kernel driver bound to
                // the interface, so the claim can succeed.
                if (!connection.claimInterface(endpoints.iface, /* forceClaim = */ true)) {
                    return@withContext PrintResult.Failure(PrintFailure.DISCONNECTED)
                }
                // The interface is released before the outer `finally` closes the connection, even
                // when the block throws.
                try {
                    block(UsbLink(connection, endpoints.out, endpoints.input))
                } finally {
                    connection.releaseInterface(endpoints.iface)
                }
            } catch (e: IOException) {
                PrintResult.Failure(PrintFailure.DISCONNECTED)
            } finally {
                connection.close()
            }
        }
    }

    /** A bulk-OUT endpoint plus an optional bulk-IN endpoint, on one interface. */
    private class Endpoints(
        val iface: UsbInterface,
        val out: UsbEndpoint,
        val input: UsbEndpoint?,
    )

    /**
     * Finds bulk endpoints, preferring printer-class (0x07) interfaces and
     * falling back to any interface carrying a bulk-OUT endpoint.
     */
    private fun findEndpoints(device: UsbDevice): Endpoints? {
        /**
         * Sorting on a Boolean in descending order puts printer-class interfaces first, and the
         * stable sort keeps device order inside each group. For example, [vendor-class,
         * printer-class] becomes [printer-class, vendor-class].
         */
        val interfaces = (0 until device.interfaceCount).map { device.getInterface(it) }
            .sortedByDescending { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }
        for (iface in interfaces) {
            val endpoints = (0 until iface.endpointCount).map { iface.getEndpoint(it) }
                .filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
            // An interface with no bulk-OUT endpoint cannot take print data, so the search moves
            // to the next one.
            val out = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_OUT } ?: continue
            val input = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_IN }
            return Endpoints(iface, out, input)
        }
        /**
         * Reaching here means no interface had a bulk-OUT endpoint, which `connect` reports as
         * ERROR.
         */
        return null
    }

    /** Requests the runtime USB permission; bounded by [PERMISSION_WAIT_MS]. */
    private suspend fun requestPermission(usbManager: UsbManager, device: UsbDevice): Boolean {
        // A timeout returns null, which the final comparison treats as denied.
        val result = withTimeoutOrNull(PERMISSION_WAIT_MS) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(c: Context, intent: Intent) {
                        // The receiver unregisters itself on the first reply, so it handles
                        // exactly one answer.
                        context.unregisterReceiver(this)
                        // The check stops a late broadcast from resuming a coroutine that the
                        // timeout already cancelled.
                        if (continuation.isActive) {
                            continuation.resume(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                        }
                    }
                }
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter(ACTION_USB_PERMISSION),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                // After a timeout the receiver is removed here. `runCatching` absorbs the error if
                // `onReceive` had already unregistered it.
                continuation.invokeOnCancellation {
                    runCatching { context.unregisterReceiver(receiver) }
                }
                // Mutable so the system can attach the permission result extra.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
                    PendingIntent.FLAG_MUTABLE,
                )
                // This call only shows the dialog, and the user's choice comes back later as the
                // broadcast above.
                usbManager.requestPermission(device, pendingIntent)
            }
        }
        return result == true
    }

    private companion object {
        /**
         * The explicit package on the intent and the not-exported registration keep this action
         * between this app's own sender and receiver.
         */
        const val ACTION_USB_PERMISSION = "com.example.happylandpos.USB_PERMISSION"

        /** Bounds how long a USB print waits on the user's Allow/Deny dialog. */
        const val PERMISSION_WAIT_MS = 30_000L
    }
}
