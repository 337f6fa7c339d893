/*
 * Wires the printer stack into the singleton component by binding concrete classes to the
 * interfaces that callers inject. The four transport services are collected into one injectable
 * Set<PrinterService>, so a consumer can choose among USB, Bluetooth, serial and network
 * transports at runtime without referring to their classes. PrinterManager backs both
 * PrinterControl and ReceiptPrinter, so control and printing requests reach the same class. The
 * remaining bindings each map one domain or UI interface to its data-layer implementation.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.printer.AndroidPrinterDiscovery
import com.example.happylandpos.data.printer.AndroidReceiptLabels
import com.example.happylandpos.data.printer.BluetoothPrinterService
import com.example.happylandpos.data.printer.ManagedPrinterStatusProvider
import com.example.happylandpos.data.printer.NetworkPrinterService
import com.example.happylandpos.data.printer.PrinterConfigStore
import com.example.happylandpos.data.printer.PrinterManager
import com.example.happylandpos.data.printer.PrinterService
import com.example.happylandpos.data.printer.ReceiptEncoderImpl
import com.example.happylandpos.data.printer.ReceiptPreviewRendererImpl
import com.example.happylandpos.data.printer.ReceiptTemplateStore
import com.example.happylandpos.data.printer.SerialPortPrinterService
import com.example.happylandpos.data.printer.UsbPrinterService
import com.example.happylandpos.domain.receipt.HandoverLabels
import com.example.happylandpos.domain.receipt.ReceiptTemplateSource
import com.example.happylandpos.domain.repository.PrinterConfigSource
import com.example.happylandpos.domain.repository.PrinterControl
import com.example.happylandpos.domain.repository.PrinterDiscovery
import com.example.happylandpos.domain.repository.PrinterStatusProvider
import com.example.happylandpos.domain.repository.ReceiptEncoder
import com.example.happylandpos.domain.repository.ReceiptPrinter
import com.example.happylandpos.ui.admin.ReceiptPreviewRenderer
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
abstract class PrinterModule {

    @Binds @IntoSet
    abstract fun usb(impl: UsbPrinterService): PrinterService

    @Binds @IntoSet
    abstract fun bluetooth(impl: BluetoothPrinterService): PrinterService

    @Binds @IntoSet
    abstract fun serial(impl: SerialPortPrinterService): PrinterService

    @Binds @IntoSet
    abstract fun network(impl: NetworkPrinterService): PrinterService

    @Binds
    abstract fun printerControl(impl: PrinterManager): PrinterControl

    @Binds
    abstract fun receiptPrinter(impl: PrinterManager): ReceiptPrinter

    @Binds
    abstract fun statusProvider(impl: ManagedPrinterStatusProvider): PrinterStatusProvider

    @Binds
    abstract fun encoder(impl: ReceiptEncoderImpl): ReceiptEncoder

    @Binds
    abstract fun templateSource(impl: ReceiptTemplateStore): ReceiptTemplateSource

    /**
     * The interface lives in the UI admin package, but its implementation is still supplied from
     * the singleton component.
     */
    @Binds
    abstract fun previewRenderer(impl: ReceiptPreviewRendererImpl): ReceiptPreviewRenderer

    /** The printer config store backs the domain PrinterConfigSource. */
    @Binds
    abstract fun configSource(impl: PrinterConfigStore): PrinterConfigSource

    /**
     * Domain code depends only on PrinterDiscovery and HandoverLabels. These two bindings supply
     * the Android-backed classes behind them.
     */
    @Binds
    abstract fun discovery(impl: AndroidPrinterDiscovery): PrinterDiscovery

    @Binds
    abstract fun handoverLabels(impl: AndroidReceiptLabels): HandoverLabels
}
