/*
 * Lists printer candidates from two sources, Bluetooth and attached USB devices, and turns each
 * device into a DiscoveredPrinter with a likelyPrinter guess. Bonded Bluetooth devices and USB
 * devices come back as sorted lists, while nearby Bluetooth devices stream as a flow during one
 * discovery scan. pairBluetooth takes an identifier from either Bluetooth result and bonds that
 * device. Scanning and pairing each register their own broadcast receiver and unregister it when
 * the flow closes or the wait ends. A missing or switched-off adapter gives an empty result or
 * false.
 */
package com.example.happylandpos.data.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.example.happylandpos.domain.printer.DiscoveredPrinter
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.repository.PrinterDiscovery
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * ค้นหาปริ๊นเตอร์สำหรับการตั้งค่า:
 *  - Bluetooth ที่จับคู่ไว้ (bonded) ทันที + สแกนหาอุปกรณ์ใหม่ ๆ + จับคู่ (pair) ให้เมื่อไปเลือกบน POS
 *  - USB ที่เสียบอยู่
 */
class AndroidPrinterDiscovery @Inject constructor(
    @ApplicationContext private val context: Context,
) : PrinterDiscovery {

    /**
     * The getter runs on every access, so each call sees the adapter's current state. It is null
     * on a device without Bluetooth.
     */
    private val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    /**
     * Sorting by a Boolean in descending order puts true first. The sort is stable, so devices
     * keep the platform's order within each group.
     */
    @SuppressLint("MissingPermission")
    override fun pairedBluetooth(): List<DiscoveredPrinter> =
        (adapter?.bondedDevices ?: emptySet()).map { it.toPrinter(paired = true) }
            .sortedByDescending { it.likelyPrinter }

    /**
     * The flow completes when the platform reports that discovery has finished. If the collector
     * cancels first, discovery is cancelled and the receiver is removed.
     */
    @SuppressLint("MissingPermission")
    override fun scanBluetooth(): Flow<DiscoveredPrinter> = callbackFlow {
        val bluetooth = adapter
        // close() must come before returning, because callbackFlow fails if its block ends while
        // the channel is still open. Collectors simply get an empty flow.
        if (bluetooth == null || !bluetooth.isEnabled) { close(); return@callbackFlow }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                when (intent.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        val device = IntentCompat.getParcelableExtra(
                            intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java,
                        ) ?: return
                        // Unbonded devices are also found, so paired is read from the device's
                        // current bond state. trySend does not suspend inside the callback, and
                        // its result is ignored.
                        trySend(device.toPrinter(paired = device.bondState == BluetoothDevice.BOND_BONDED))
                    }
                    // Closing the channel here triggers the awaitClose cleanup below.
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> close()
                }
            }
        }
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // The receiver is registered before discovery starts so that early ACTION_FOUND broadcasts
        // are not missed.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        if (!bluetooth.startDiscovery()) close()
        // Runs both on normal finish and on cancellation. runCatching absorbs exceptions such as
        // unregistering a receiver that is no longer registered.
        awaitClose {
            runCatching { bluetooth.cancelDiscovery() }
            runCatching { context.unregisterReceiver(receiver) }
        }
    }

    /**
     * จับคู่เครื่องพิมพ์ (ต้องกดยืนยันบนเครื่อง POS) แล้วส่งสถานะกลับ:
     * true = จับคู่สำเร็จ (หรือจับคู่อยู่ก่อนแล้ว), false = ยกเลิก/หมดเวลา/ไม่ได้
     */
    @SuppressLint("MissingPermission")
    override suspend fun pairBluetooth(address: String): Boolean {
        val bluetooth = adapter ?: return false
        val device = bluetooth.getRemoteDevice(address) ?: return false
        // An already bonded device returns true at once, without a receiver or a dialog.
        if (device.bondState == BluetoothDevice.BOND_BONDED) return true

        // A timeout gives null, which becomes false. The timeout cancels the inner coroutine, so
        // invokeOnCancellation unregisters the receiver.
        return withTimeoutOrNull(PAIR_WAIT_MS) {
            suspendCancellableCoroutine { cont ->
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(ctx: Context, intent: Intent) {
                        val dev = IntentCompat.getParcelableExtra(
                            intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java,
                        )
                        // Bond broadcasts arrive for every device, so only events whose address
                        // string equals the requested one are handled.
                        if (dev?.address != address) return
                        // A missing extra defaults to ERROR, which matches neither branch, so
                        // waiting continues.
                        val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                        when (state) {
                            // The isActive check avoids resuming a continuation that was already
                            // cancelled or resumed.
                            BluetoothDevice.BOND_BONDED -> { unregister(); if (cont.isActive) cont.resume(true) }
                            BluetoothDevice.BOND_NONE -> { unregister(); if (cont.isActive) cont.resume(false) }
                            // BOND_BONDING → รอต่อ (ผู้ใช้กำลังยืนยัน)
                        }
                    }
                    // .let { } discards the Result so the function returns Unit.
                    fun unregister() = runCatching { context.unregisterReceiver(this) }.let { }
                }
                ContextCompat.registerReceiver(
                    context, receiver,
                    IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED),
                    ContextCompat.RECEIVER_EXPORTED,
                )
                // Covers both the timeout and cancellation by the caller.
                cont.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }
                // false means the bond request could not start, so the call ends with false at
                // once instead of waiting 30 seconds.
                if (!device.createBond()) {
                    runCatching { context.unregisterReceiver(receiver) }
                    if (cont.isActive) cont.resume(false)
                }
            }
        } ?: false
    }

    /**
     * Every attached USB device is listed. likelyPrinter is true when any interface reports the
     * printer class. The identifier is vendor and product ID in four-digit uppercase hex, e.g.
     * vendorId 1208 and productId 514 give "04B8:0202", so two units of the same model share one
     * identifier.
     */
    override fun usbPrinters(): List<DiscoveredPrinter> {
        val usb = context.getSystemService(UsbManager::class.java) ?: return emptyList()
        return usb.deviceList.values.map { dev ->
            val isPrinter = (0 until dev.interfaceCount).any { dev.getInterface(it).interfaceClass == UsbConstants.USB_CLASS_PRINTER }
            DiscoveredPrinter(
                type = PrinterType.USB,
                name = dev.productName ?: "USB %04X:%04X".format(dev.vendorId, dev.productId),
                identifier = "%04X:%04X".format(dev.vendorId, dev.productId),
                likelyPrinter = isPrinter,
            )
        }.sortedByDescending { it.likelyPrinter }
    }

    /**
     * The MAC address is the identifier pairBluetooth expects. It also stands in for the name when
     * the device reports none.
     */
    @SuppressLint("MissingPermission")
    private fun BluetoothDevice.toPrinter(paired: Boolean): DiscoveredPrinter =
        DiscoveredPrinter(
            type = PrinterType.BLUETOOTH,
            name = name ?: address,
            identifier = address,
            paired = paired,
            // ประเมินเครื่องพิมพ์จาก Major Device Class IMAGING (0x0600)
            likelyPrinter = bluetoothClass?.majorDeviceClass == BluetoothClass.Device.Major.IMAGING,
        )

    private companion object {
        /** หมดเวลาจับคู่หลัง 30 วินาที (ระหว่างรอให้ยืนยันบน POS) */
        const val PAIR_WAIT_MS = 30_000L
    }
}
