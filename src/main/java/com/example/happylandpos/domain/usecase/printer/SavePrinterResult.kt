/*
 * The outcome of saving a printer config.
 */
package com.example.happylandpos.domain.usecase.printer

import com.example.happylandpos.domain.printer.PrinterConfigError

sealed interface SavePrinterResult {
    data object Saved : SavePrinterResult

    /** Nothing was stored because of [reason]. */
    data class Invalid(val reason: PrinterConfigError) : SavePrinterResult
}
