/*
 * Prints raw bytes to a network receipt printer, or checks that one is reachable, over a plain TCP
 * socket to the configured "host:port" (port 9100 on most printers). Both send and probe go
 * through connect, which on the IO dispatcher opens the socket, wraps its streams in a StreamLink,
 * runs the given block and closes the socket. Errors become PrintResult failures instead of being
 * thrown.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Raw-socket (JetDirect style) printing: the bytes go straight to the printer's port and the DLE
 * EOT status replies come back on the same connection.
 */
class NetworkPrinterService @Inject constructor() : PrinterService {

    override val type: PrinterType = PrinterType.NETWORK

    override suspend fun send(config: PrinterConfig, data: ByteArray): PrintResult =
        connect(config) { link -> LinkPrinter.send(link, data) }

    /** Succeeds when the socket connects; no data is written. */
    override suspend fun probe(config: PrinterConfig): PrintResult =
        connect(config) { PrintResult.Success }

    private suspend fun connect(
        config: PrinterConfig,
        block: suspend (PrinterLink) -> PrintResult,
    ): PrintResult {
        // An address that gives no host and port is NOT_CONFIGURED, before any socket is opened.
        val (host, port) = PrinterConfigValidator.networkHostPort(config.address)
            ?: return PrintResult.Failure(PrintFailure.NOT_CONFIGURED)
        return withContext(Dispatchers.IO) {
            try {
                Socket().use { socket ->
                    // Host lookup, refusal and a silent host all end as IOException below.
                    socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
                    socket.tcpNoDelay = true
                    block(StreamLink(socket.getOutputStream(), socket.getInputStream()))
                }
            } catch (e: IOException) {
                PrintResult.Failure(PrintFailure.DISCONNECTED)
            } catch (e: SecurityException) {
                PrintResult.Failure(PrintFailure.PERMISSION_DENIED)
            }
        }
    }

    private companion object {
        const val CONNECT_TIMEOUT_MS = 5_000
    }
}
