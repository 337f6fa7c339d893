/*
 * Sends bytes to a built-in serial printer, or only checks that it can be reached, using a device
 * path and baud rate parsed from the configured address. Both send and probe go through run, which
 * on the IO dispatcher sets the baud rate, opens the device node, runs the given block and then
 * closes the link. Errors in parsing, IO and permissions each become a distinct PrintResult
 * failure instead of being thrown.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 内置串口打印机：从配置地址解析设备路径与波特率，配置串口后打开设备节点收发数据。
 */
class SerialPortPrinterService internal constructor(
    private val openPort: (String) -> StreamLink,
    private val configurePort: (path: String, baudRate: Int) -> Unit,
) : PrinterService {

    /**
     * Wires the real device opening and stty call into the internal constructor, which can also
     * take other port functions.
     */
    @Inject
    constructor() : this(
        openPort = { path -> openDevice(path) },
        configurePort = { path, baud -> applyBaud(path, baud) },
    )

    override val type: PrinterType = PrinterType.BUILTIN_SERIAL

    override suspend fun send(config: PrinterConfig, data: ByteArray): PrintResult =
        run(config) { link -> LinkPrinter.send(link, data) }

    /**
     * Succeeds only if the port can be configured and opened, and writes no data.
     */
    override suspend fun probe(config: PrinterConfig): PrintResult =
        run(config) { PrintResult.Success }

    private suspend fun run(
        config: PrinterConfig,
        block: suspend (PrinterLink) -> PrintResult,
    ): PrintResult {
        // An unparseable address returns NOT_CONFIGURED before any device is touched.
        val (path, baud) = PrinterConfigValidator.serialPathBaud(config.address)
            ?: return PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
        return withContext(Dispatchers.IO) {
            try {
                configurePort(path, baud)
                val link = openPort(path)
                // use closes the link even when the block throws.
                link.use { block(it) }
            } catch (e: IOException) {
                PrintResult.Failure(PrintFailure.DISCONNECTED)
            } catch (e: SecurityException) {
                PrintResult.Failure(PrintFailure.PERMISSION_DENIED)
            }
        }
    }

    private companion object {
        /**
         * Opens the same path twice, once for writing and once for reading.
         */
        fun openDevice(path: String): StreamLink =
            StreamLink(FileOutputStream(path), FileInputStream(path))

        fun applyBaud(path: String, baud: Int) {
            // 通过 stty 设置波特率；启动失败时忽略，保持当前波特率。
            try {
                // waitFor blocks until stty exits, but its exit code is ignored, so a rejected
                // baud rate still leads to opening the port.
                ProcessBuilder("stty", "-F", path, baud.toString(), "raw", "-echo")
                    .redirectErrorStream(true)
                    .start()
                    .waitFor()
            } catch (_: IOException) {
            }
        }
    }
}
