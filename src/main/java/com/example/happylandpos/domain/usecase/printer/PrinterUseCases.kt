/*
 * Printer checks from the settings screen: a test page for a config, audited with its outcome,
 * and reconnecting the saved printer.
 */
package com.example.happylandpos.domain.usecase.printer

import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PrinterControl
import com.example.happylandpos.domain.sales.PrintResult
import javax.inject.Inject

/** Prints a test page on [PrinterConfig] and records a PRINTER_TEST audit entry. */
class TestPrintUseCase @Inject constructor(
    private val control: PrinterControl,
    private val sessions: SessionManager,
    private val audit: AuditRepository,
) {
    suspend operator fun invoke(config: PrinterConfig): PrintResult {
        val result = control.testPrint(config)
        val session = sessions.currentSession()
        // Like a printer change, a test without a session is filed under the device.
        audit.log(
            session?.tenantId ?: "_device", session?.branchId, session?.userId,
            AuditActions.PRINTER_TEST, AuditActions.ENTITY_PRINTER, null,
            mapOf(
                "type" to config.type.name,
                "result" to when (result) {
                    PrintResult.Success -> "OK"
                    is PrintResult.Failure -> result.reason.name
                },
            ),
        )
        return result
    }
}

/** Connects to the saved printer again; null when none is saved. */
class ReconnectPrinterUseCase @Inject constructor(
    private val control: PrinterControl,
) {
    suspend operator fun invoke(): PrintResult? = control.connectDefault()
}
