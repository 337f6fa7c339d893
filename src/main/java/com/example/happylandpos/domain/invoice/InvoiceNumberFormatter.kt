/*
 * Joins the parts of a document number into one printable code: tenant code, branch code,
 * business date, device code and the day's serial, refunds marked with an R before the serial.
 * Only A-Z, 0-9 and '-' appear, so the number survives a QR code and the refund search.
 */
package com.example.happylandpos.domain.invoice

import com.example.happylandpos.domain.model.DocumentKind
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/** Formats document numbers such as "HL-MAIN-20250114-AB12CD-0007" or "...-R0002". */
class InvoiceNumberFormatter @Inject constructor() {

    /**
     * The number of the [serial]th [kind] document of [date] on device [deviceCode]. The serial
     * is padded to 4 digits and grows past 9999 if needed; codes are upper-cased and stripped of
     * other characters.
     */
    fun format(
        tenantCode: String,
        branchCode: String,
        date: LocalDate,
        deviceCode: String,
        serial: Int,
        kind: DocumentKind,
    ): String {
        require(serial > 0) { "Serial must be positive" }
        val prefix = if (kind == DocumentKind.REFUND) "R" else ""
        return listOf(
            clean(tenantCode),
            clean(branchCode),
            date.format(DateTimeFormatter.BASIC_ISO_DATE),
            clean(deviceCode),
            prefix + serial.toString().padStart(4, '0'),
        ).joinToString("-")
    }

    /** Upper case, A-Z and 0-9 only, at most 12 characters. */
    private fun clean(code: String): String =
        code.uppercase().filter { it in 'A'..'Z' || it in '0'..'9' }.take(12)
}
