/*
 * Turns the injected clock into a stream of business dates by polling ComputeBusinessDateUseCase
 * in the display zone. The flow is cold, so each collector runs its own loop, and that loop ends
 * only when the collecting coroutine is cancelled, at either emit or delay.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.core.time.AppTime
import com.example.happylandpos.domain.repository.TodayProvider
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * Wall-clock-driven business date in the display zone, so a date rollover is
 * picked up even while nothing else changes. Ticks every 30 s and emits only
 * when the date actually changed.
 */
class ClockTodayProvider @Inject constructor(
    private val clock: Clock,
    private val businessDate: ComputeBusinessDateUseCase,
) : TodayProvider {

    override val today: Flow<LocalDate> = flow {
        while (true) {
            // The first date goes out as soon as collection starts, before any wait, so collectors
            // never see a 30 s lag at start.
            emit(businessDate(clock.instant(), AppTime.DISPLAY_ZONE))
            delay(CHECK_INTERVAL_MS)
        }
    }.distinctUntilChanged()

    private companion object {
        /** Date-rollover latency cap: a new date is noticed within ~30 s. */
        const val CHECK_INTERVAL_MS = 30_000L
    }
}
