/*
 * The printer state the status bar shows.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.sync.PrinterStatus
import kotlinx.coroutines.flow.Flow

interface PrinterStatusProvider {
    /** The state after the last print attempt, or NOT_CONFIGURED without a printer. */
    val status: Flow<PrinterStatus>
}
