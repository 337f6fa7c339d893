/*
 * A receipt printer as the app configures it: how it is connected, its address in the form that
 * connection type uses, and the paper width that decides how many dots a line has.
 */
package com.example.happylandpos.domain.printer

/** How the printer is connected. The names are stored, so they must not change. */
enum class PrinterType {
    BLUETOOTH,
    USB,
    NETWORK,
    BUILTIN_SERIAL,
}

/** Roll width; [dots] is the printable width at 203 dpi. The names are stored. */
enum class PaperWidth(val mm: Int, val dots: Int) {
    MM58(58, 384),
    MM80(80, 576),
}

/**
 * A configured printer. [address] is a MAC for Bluetooth, "VVVV:PPPP" for USB, "host:port" for
 * the network and "path:baud" for a built-in serial port.
 */
data class PrinterConfig(
    val type: PrinterType,
    val name: String,
    val address: String,
    val paperWidth: PaperWidth,
)

/** Why [PrinterConfigValidator] refused a config. */
enum class PrinterConfigError {
    NAME_REQUIRED,
    INVALID_ADDRESS,
    INVALID_PORT,
    INVALID_BAUD,
}

/**
 * A printer found nearby or attached. [identifier] is the address to configure; [likelyPrinter]
 * is a guess from the device class.
 */
data class DiscoveredPrinter(
    val type: PrinterType,
    val name: String,
    val identifier: String,
    val paired: Boolean = false,
    val likelyPrinter: Boolean,
)
