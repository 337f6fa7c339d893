/*
 * Converts a UTC instant to its calendar date in a chosen zone, defaulting to the app display
 * zone.
 */
package com.example.happylandpos.domain.usecase

import com.example.happylandpos.core.time.AppTime
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject

/**
 * The business date: the local date of a UTC instant in the given zone
 * (the app display zone by default), computed in one place.
 */
class ComputeBusinessDateUseCase @Inject constructor() {

    /**
     * One instant can fall on different dates per zone: a moment just before UTC midnight is
     * already the next day in any zone ahead of UTC.
     */
    operator fun invoke(
        utcInstant: Instant,
        zone: ZoneId = AppTime.DISPLAY_ZONE,
    ): LocalDate = utcInstant.atZone(zone).toLocalDate()
}
