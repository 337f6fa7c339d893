/*
 * Validates and stores printer configs, and writes a PRINTER_CHANGED audit entry after each save
 * or clear. An invalid config stops the save before the source or the audit log is touched.
 */
package com.example.happylandpos.domain.usecase.printer

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.PrinterConfigSource
import javax.inject.Inject

/**
 * Validates and saves — or clears — the device's printer config in the local
 * [PrinterConfigSource].
 *
 * Every save/clear is written to the audit log.
 */
class SavePrinterUseCase @Inject constructor(
    private val source: PrinterConfigSource,
    private val sessions: SessionManager,
    private val audit: AuditRepository
) {

    /** Save [config], or return [SavePrinterResult.Invalid] naming why. */
    suspend operator fun invoke(config: PrinterConfig): SavePrinterResult {
        // A non-null message from the validator marks the config invalid, and that message is
        // returned as the reason.
        PrinterConfigValidator.validate(config)?.let { return SavePrinterResult.Invalid(it) }
        source.save(config)
        // The audit entry is written only after save returns, so an exception from the source
        // leaves no entry.
        log("saved", config)
        return SavePrinterResult.Saved
    }

    /** Remove the config and record the change. */
    suspend fun clear() {
        source.clear()
        log("cleared", config = null)
    }

    private suspend fun log(change: String, config: PrinterConfig?) {
        val session = sessions.currentSession()
        // With no current session, the entry goes under the "_device" tenant with a null branch
        // and actor.
        audit.log(
            tenantId = session?.tenantId ?: "_device",
            branchId = session?.branchId,
            userId = session?.userId,
            action = "PRINTER_CHANGED",
            entity = "printer",
            entityId = null,
            details = buildMap {
                put("change", change)
                // A clear passes a null config, so its metadata holds only the change word.
                config?.let {
                    put("type", it.type.name)
                    put("name", it.name)
                    put("paper_mm", it.paperWidth.mm.toString())
                }
            }
        )
    }
}
