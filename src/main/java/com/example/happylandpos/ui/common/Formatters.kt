/*
 * Turns stored values into display strings: poisha amounts become two-decimal numbers, UTC epoch
 * milliseconds become times in AppTime.DISPLAY_ZONE, and dates and counts become locale-aware
 * text. Each function builds a new formatter per call, so the locale argument, defaulting to the
 * current Locale, is read at call time.
 */
package com.example.happylandpos.ui.common

import com.example.happylandpos.core.time.AppTime
import java.math.BigDecimal
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Shared display formatting.
 * Money amounts are given in poisha ([Long]) and shown with 2 decimal places;
 * counts are shown as integers.
 */
object Formatters {

    fun taka(poisha: Long, locale: Locale = Locale.getDefault()): String {
        val fmt = NumberFormat.getNumberInstance(locale).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        // Scale 2 moves the decimal point without floating point: 123456 poisha becomes 1234.56,
        // shown as "1,234.56" in an English locale.
        return fmt.format(BigDecimal.valueOf(poisha, 2))
    }

    /** "04:05 PM" in the display zone. */
    fun time(utcMillis: Long, locale: Locale = Locale.getDefault()): String =
        DateTimeFormatter.ofPattern("hh:mm a", locale)
            .withZone(AppTime.DISPLAY_ZONE)
            .format(Instant.ofEpochMilli(utcMillis))

    /** "3 Jul 2026, 04:05 PM" in the display zone. */
    fun dateTime(utcMillis: Long, locale: Locale = Locale.getDefault()): String =
        DateTimeFormatter.ofPattern("d MMM yyyy, hh:mm a", locale)
            .withZone(AppTime.DISPLAY_ZONE)
            .format(Instant.ofEpochMilli(utcMillis))

    /**
     * A LocalDate has no instant, so no zone conversion applies here.
     */
    fun shortDate(date: LocalDate, locale: Locale = Locale.getDefault()): String =
        DateTimeFormatter.ofPattern("d MMM", locale).format(date)

    fun count(value: Int, locale: Locale = Locale.getDefault()): String =
        NumberFormat.getIntegerInstance(locale).format(value)
}
