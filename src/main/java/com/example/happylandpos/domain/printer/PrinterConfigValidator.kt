/*
 * Checks a printer configuration and returns the first problem found, or null if there is none.
 * The name is checked first, then the address rule for the printer type: MAC, USB hex IDs,
 * "host:port", or "path:baud". The split helpers only break an address into typed parts and check
 * no ranges, so they are meant for addresses that have already passed validate.
 */
package com.example.happylandpos.domain.printer

object PrinterConfigValidator {
    /**
     * Only upper-case hex is accepted, so "aa:bb:cc:dd:ee:ff" gives INVALID_ADDRESS.
     */
    private val MAC = Regex("^([0-9A-F]{2}:){5}[0-9A-F]{2}$")
    private val USB = Regex("^[0-9A-Fa-f]{4}:[0-9A-Fa-f]{4}$")
    /**
     * Each dot-separated label is 1–63 alphanumerics, with hyphens allowed only inside the label;
     * total length is checked separately.
     */
    private val HOST = Regex("^([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$")
    private val SERIAL_PATH = Regex("^/dev/tty[A-Za-z0-9_]{1,24}$")
    val BAUD_RATES = listOf(9600, 19200, 38400, 57600, 115200)

    /** Returns null when [config] is valid, otherwise the first problem found. */
    fun validate(config: PrinterConfig): PrinterConfigError? {
        // A blank name and a name of 61 or more characters both report NAME_REQUIRED.
        if (config.name.isBlank() || config.name.length > 60) return PrinterConfigError.NAME_REQUIRED
        return when (config.type) {
            PrinterType.BLUETOOTH ->
                if (MAC.matches(config.address)) null else PrinterConfigError.INVALID_ADDRESS
            PrinterType.USB ->
                if (USB.matches(config.address)) null else PrinterConfigError.INVALID_ADDRESS
            PrinterType.NETWORK -> {
                // Require exactly "host:port"; a missing or out-of-range port
                // is reported as INVALID_PORT.
                val parts = config.address.split(":")
                if (parts.size != 2) {
                    PrinterConfigError.INVALID_ADDRESS
                } else {
                    val port = parts[1].toIntOrNull()
                    // The port is checked before the host, so "bad_host:0" reports INVALID_PORT.
                    if (port == null || port !in 1..65535)  {
                        PrinterConfigError.INVALID_PORT
                    } else {
                        val host = parts[0]
                        if (host.isBlank() || host.length > 253 || !HOST.matches(host)) PrinterConfigError.INVALID_ADDRESS else null
                    }
                }
            }
            PrinterType.BUILTIN_SERIAL -> {
                val parts = config.address.split(":")
                if (parts.size != 2 || !SERIAL_PATH.matches(parts[0])) {
                    PrinterConfigError.INVALID_ADDRESS
                } else if (parts[1].toIntOrNull() !in BAUD_RATES) {
                    PrinterConfigError.INVALID_BAUD
                } else null
            }
        }
    }

    /** Host/port parsed out of a "host:port" address, or null. */
    fun networkHostPort(address: String): Pair<String, Int>? =
        address.split(":").takeIf { it.size == 2 }?.let { p ->
            p[1].toIntOrNull()?.let { p[0] to it }
        }

    /** Device path/baud out of a "path:baud" address, or null. */
    fun serialPathBaud(address: String): Pair<String, Int>? =
        address.split(":").takeIf { it.size == 2 }?.let { p ->
            p[1].toIntOrNull()?.let { p[0] to it }
        }

    /**
     * The USB pattern guarantees two 4-digit hex parts, so "04B8:0202" becomes (0x04B8, 0x0202)
     * and the destructuring cannot fail.
     */
    fun usbIds(address: String): Pair<Int, Int>? =
        if (!USB.matches(address)) null
        else address.split(":").let { (v, p) -> v.toInt(16) to p.toInt(16) }
}
