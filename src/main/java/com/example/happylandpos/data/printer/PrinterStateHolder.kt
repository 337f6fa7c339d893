/*
 * Turns each print result into a printer status and keeps only the latest one in a shared state
 * flow for observers to collect. report should run after every print attempt, and reset returns
 * the flow to its starting null.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.PrintResult
import com.example.happylandpos.domain.sync.PrinterStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Process-wide holder of the most recent print outcome, mapped to a
 * [PrinterStatus]. This reports the last *attempt* — a disconnected printer
 * only becomes visible when a print discovers it.
 */
@Singleton
class PrinterStateHolder @Inject constructor() {

    /** Null until the first print attempt since launch. */
    val last = MutableStateFlow<PrinterStatus?>(null)

    // Last write wins; the MutableStateFlow update itself is thread-safe.
    fun report(result: PrintResult) {
        // This when has no else branch, so a new PrintFailure value will not compile until it is
        // mapped here.
        last.value = when (result) {
            PrintResult.Success -> PrinterStatus.CONNECTED
            is PrintResult.Failure -> when (result.reason) {
                PrintFailure.NOT_CONFIGURED -> PrinterStatus.NOT_CONFIGURED
                // Paper out, overheat and generic errors all show as the same ERROR status.
                PrintFailure.PAPER_OUT,
                PrintFailure.OVERHEAT,
                PrintFailure.ERROR,
                -> PrinterStatus.ERROR
                // A denied permission shows as DISCONNECTED, the same as a lost link.
                PrintFailure.DISCONNECTED,
                PrintFailure.PERMISSION_DENIED,
                -> PrinterStatus.DISCONNECTED
            }
        }
    }

    /**
     * Observers then see the same null as before the first print attempt.
     */
    fun reset() {
        last.value = null
    }
}
