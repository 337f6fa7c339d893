/*
 * Checks that ComputeBusinessDateUseCase takes the calendar date at UTC+6 by default. An explicit
 * zone argument replaces that offset.
 */
package com.example.happylandpos.domain.usecase

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

/** The business date of [ComputeBusinessDateUseCase]: the calendar day in Asia/Dhaka (UTC+6). */
class ComputeBusinessDateUseCaseTest {

    private val date = ComputeBusinessDateUseCase()

    @Test
    fun dayTurnsAtDhakaMidnightNotUtcMidnight() {
        // 17:59:59 UTC is 23:59:59 at UTC+6, so the date is still the 14th.
        assertEquals(LocalDate.of(2025, 1, 14), date(Instant.parse("2025-01-14T17:59:59Z")))
        assertEquals(LocalDate.of(2025, 1, 15), date(Instant.parse("2025-01-14T18:00:00Z")))
        // Passing UTC moves the day boundary back to UTC midnight.
        assertEquals(LocalDate.of(2025, 1, 14), date(Instant.parse("2025-01-14T18:00:00Z"), ZoneOffset.UTC))
    }
}
