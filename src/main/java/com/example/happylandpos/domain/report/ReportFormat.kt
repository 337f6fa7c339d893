/*
 * Formats report values the same way in every language: money as a plain two-decimal number with
 * a leading minus when negative, instants as "yyyy-MM-dd HH:mm" in the app display zone, and a
 * range as its two ends joined by a dash. Plain numbers stay plain in CSV, where ReportCsv leaves
 * them unquoted and unguarded.
 */
package com.example.happylandpos.domain.report

import com.example.happylandpos.core.time.AppTime
import java.math.BigDecimal
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Language-neutral formatting of report cells. */
object ReportFormat {
    private val DATE_TIME: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(AppTime.DISPLAY_ZONE)

    /** Poisha as taka with two decimals and no grouping: 123456 gives "1234.56", -350 gives "-3.50". */
    fun money(poisha: Long): String = BigDecimal.valueOf(poisha, 2).toPlainString()

    /** An instant (UTC millis) as local date and time in the display zone. */
    fun dateTime(utcMillis: Long): String = DATE_TIME.format(Instant.ofEpochMilli(utcMillis))

    /** Both ends of [range] as [dateTime], joined by " – ". */
    fun range(range: ReportRange): String = "${dateTime(range.fromUtc)} – ${dateTime(range.toUtc)}"
}
