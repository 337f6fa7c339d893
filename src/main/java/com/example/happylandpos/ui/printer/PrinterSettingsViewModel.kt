/*
 * Backs the printer settings screen. The form starts from the saved printer and is edited per
 * connection type: a Bluetooth or USB device picked from the found ones, a network host and port,
 * or a built-in serial path and baud rate, plus the paper width. Bluetooth devices come from the
 * paired list or a scan and can be paired here. Save validates through SavePrinterUseCase; a test
 * page, a reconnect of the saved printer and removing it report their outcome as a message.
 */
package com.example.happylandpos.ui.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.printer.DiscoveredPrinter
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigError
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.repository.PrinterConfigSource
import com.example.happylandpos.domain.repository.PrinterDiscovery
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.usecase.printer.ReconnectPrinterUseCase
import com.example.happylandpos.domain.usecase.printer.SavePrinterResult
import com.example.happylandpos.domain.usecase.printer.SavePrinterUseCase
import com.example.happylandpos.domain.usecase.printer.TestPrintUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The printer form, the devices found, and the last outcome. */
data class PrinterSettingsUiState(
    /** The printer saved on this device, or null. */
    val saved: PrinterConfig? = null,
    val type: PrinterType = PrinterType.BLUETOOTH,
    /** The picked Bluetooth or USB device. */
    val device: DiscoveredPrinter? = null,
    val host: String = "",
    val port: String = "",
    val serialPath: String = "",
    val baud: String = "",
    val paper: PaperWidth = PaperWidth.MM58,
    val paired: List<DiscoveredPrinter> = emptyList(),
    val found: List<DiscoveredPrinter> = emptyList(),
    val usb: List<DiscoveredPrinter> = emptyList(),
    val scanning: Boolean = false,
    val busy: Boolean = false,
    val message: UiMessage? = null,
    /** The message reports a failure. */
    val isError: Boolean = false,
)

@HiltViewModel
class PrinterSettingsViewModel @Inject constructor(
    private val source: PrinterConfigSource,
    private val discovery: PrinterDiscovery,
    private val save: SavePrinterUseCase,
    private val testPrint: TestPrintUseCase,
    private val reconnect: ReconnectPrinterUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(PrinterSettingsUiState())
    val state: StateFlow<PrinterSettingsUiState> = _state.asStateFlow()

    private var scan: Job? = null

    init {
        // The form starts from the saved printer once; later edits are the user's.
        viewModelScope.launch {
            val config = source.observe().first()
            _state.update { if (config == null) it.copy(saved = null) else fromConfig(it, config) }
        }
    }

    fun onType(type: PrinterType) = _state.update { it.copy(type = type, device = null, message = null) }
    fun onDevice(device: DiscoveredPrinter) = _state.update { it.copy(type = device.type, device = device, message = null) }
    fun onHost(v: String) = _state.update { it.copy(host = v.trim().take(253), message = null) }
    fun onPort(v: String) = _state.update { it.copy(port = v.filter(Char::isDigit).take(5), message = null) }
    fun onSerialPath(v: String) = _state.update { it.copy(serialPath = v.trim().take(40), message = null) }
    fun onBaud(v: String) = _state.update { it.copy(baud = v.filter(Char::isDigit).take(6), message = null) }
    fun onPaper(paper: PaperWidth) = _state.update { it.copy(paper = paper, message = null) }
    fun onMessageDismiss() = _state.update { it.copy(message = null) }

    /** Reads the paired Bluetooth and attached USB printers again; needs the Bluetooth permission. */
    fun refreshDevices() {
        try {
            val paired = discovery.pairedBluetooth()
            val usb = discovery.usbPrinters()
            _state.update { it.copy(paired = paired, usb = usb) }
        } catch (e: SecurityException) {
            fail(R.string.printer_msg_permission)
        }
    }

    /** Scans for Bluetooth printers until [stopScan]; each new address is listed once. */
    fun startScan() {
        if (scan?.isActive == true) return
        _state.update { it.copy(found = emptyList(), scanning = true, message = null) }
        scan = viewModelScope.launch {
            try {
                discovery.scanBluetooth().collect { device ->
                    _state.update { s ->
                        if (s.found.any { it.identifier == device.identifier }) s else s.copy(found = s.found + device)
                    }
                }
            } catch (e: SecurityException) {
                fail(R.string.printer_msg_permission)
            } finally {
                _state.update { it.copy(scanning = false) }
            }
        }
    }

    fun stopScan() {
        scan?.cancel()
        scan = null
    }

    /** Pairs a found Bluetooth device and picks it on success. */
    fun pair(device: DiscoveredPrinter) = work {
        if (discovery.pairBluetooth(device.identifier)) {
            val paired = device.copy(paired = true)
            _state.update { it.copy(device = paired, type = paired.type) }
            refreshDevices()
            ok(R.string.printer_msg_paired)
        } else {
            fail(R.string.printer_msg_pair_failed)
        }
    }

    /** Validates and saves the form as this device's printer. */
    fun onSave() = work {
        when (val result = save(config(_state.value))) {
            SavePrinterResult.Saved -> {
                _state.update { it.copy(saved = config(it)) }
                ok(R.string.printer_msg_saved)
            }
            is SavePrinterResult.Invalid -> fail(errorRes(result.reason))
        }
    }

    /** Prints a test page on the form's printer; an invalid form reports why instead. */
    fun onTest() = work {
        val config = config(_state.value)
        PrinterConfigValidator.validate(config)?.let { return@work fail(errorRes(it)) }
        when (val result = testPrint(config)) {
            PrintResult.Success -> ok(R.string.printer_msg_test_ok)
            is PrintResult.Failure -> fail(failureRes(result.reason))
        }
    }

    /** Connects to the saved printer again. */
    fun onReconnect() = work {
        when (val result = reconnect()) {
            null -> fail(R.string.printer_not_configured)
            PrintResult.Success -> ok(R.string.printer_msg_connected)
            is PrintResult.Failure -> fail(failureRes(result.reason))
        }
    }

    /** Removes the saved printer. */
    fun onClear() = work {
        save.clear()
        _state.update { it.copy(saved = null, device = null) }
        ok(R.string.printer_msg_cleared)
    }

    private fun work(block: suspend () -> Unit) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: SecurityException) {
                fail(R.string.printer_msg_permission)
            } catch (e: Exception) {
                fail(R.string.printer_msg_failed)
            } finally {
                _state.update { it.copy(busy = false) }
            }
        }
    }

    private fun ok(res: Int) = _state.update { it.copy(message = UiMessage(res), isError = false) }
    private fun fail(res: Int) = _state.update { it.copy(message = UiMessage(res), isError = true) }

    /**
     * The config the form describes; a device's name names the printer, else its address, so an
     * empty host or path is reported by the address rule.
     */
    private fun config(s: PrinterSettingsUiState): PrinterConfig {
        val address = when (s.type) {
            PrinterType.BLUETOOTH, PrinterType.USB -> s.device?.identifier.orEmpty()
            PrinterType.NETWORK -> "${s.host}:${s.port}"
            PrinterType.BUILTIN_SERIAL -> "${s.serialPath}:${s.baud}"
        }
        val name = when (s.type) {
            PrinterType.BLUETOOTH, PrinterType.USB -> s.device?.name.orEmpty()
            PrinterType.NETWORK -> s.host
            PrinterType.BUILTIN_SERIAL -> s.serialPath
        }
        return PrinterConfig(s.type, name.ifEmpty { address }.take(60), address, s.paper)
    }

    private fun fromConfig(s: PrinterSettingsUiState, c: PrinterConfig): PrinterSettingsUiState {
        val base = s.copy(saved = c, type = c.type, paper = c.paperWidth)
        return when (c.type) {
            PrinterType.BLUETOOTH, PrinterType.USB ->
                base.copy(device = DiscoveredPrinter(c.type, c.name, c.address, paired = true, likelyPrinter = true))
            PrinterType.NETWORK -> PrinterConfigValidator.networkHostPort(c.address)
                ?.let { (host, port) -> base.copy(host = host, port = port.toString()) } ?: base
            PrinterType.BUILTIN_SERIAL -> PrinterConfigValidator.serialPathBaud(c.address)
                ?.let { (path, baud) -> base.copy(serialPath = path, baud = baud.toString()) } ?: base
        }
    }

    private fun errorRes(error: PrinterConfigError): Int = when (error) {
        PrinterConfigError.NAME_REQUIRED -> R.string.printer_err_name
        PrinterConfigError.INVALID_ADDRESS -> R.string.printer_err_address
        PrinterConfigError.INVALID_PORT -> R.string.printer_err_port
        PrinterConfigError.INVALID_BAUD -> R.string.printer_err_baud
    }

    private fun failureRes(reason: PrintFailure): Int = when (reason) {
        PrintFailure.NOT_CONFIGURED -> R.string.print_reason_not_configured
        PrintFailure.PAPER_OUT -> R.string.print_reason_paper
        PrintFailure.OVERHEAT -> R.string.print_reason_overheat
        PrintFailure.ERROR -> R.string.printer_msg_failed
        PrintFailure.DISCONNECTED -> R.string.print_reason_disconnected
        PrintFailure.PERMISSION_DENIED -> R.string.printer_msg_permission
    }
}
