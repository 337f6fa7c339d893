/*
 * The printer state for the status bar: NOT_CONFIGURED while no valid printer is saved, otherwise
 * the status of the last print attempt from PrinterStateHolder. A saved printer that no print or
 * probe has reached yet (or that was saved after an attempt found none) shows as DISCONNECTED
 * until an attempt says otherwise.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.repository.PrinterStatusProvider
import com.example.happylandpos.domain.sync.PrinterStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** [PrinterStatusProvider] over the saved printer and the shared attempt state. */
class ManagedPrinterStatusProvider @Inject constructor(
    private val config: PrinterConfigStore,
    private val state: PrinterStateHolder,
) : PrinterStatusProvider {

    override val status: Flow<PrinterStatus> =
        combine(config.observe(), state.last) { printer, last ->
            when {
                printer == null -> PrinterStatus.NOT_CONFIGURED
                last == null || last == PrinterStatus.NOT_CONFIGURED -> PrinterStatus.DISCONNECTED
                else -> last
            }
        }.distinctUntilChanged()
}
