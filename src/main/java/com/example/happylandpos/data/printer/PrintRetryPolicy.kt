/*
 * How often PrinterManager tries a job and how long it waits before each try. Only failures a
 * short wait can cure (a dropped link, a busy printer) are retried; paper out, overheating, a
 * missing configuration or a refused permission need a person and end the job at once.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.domain.sales.PrintFailure
import javax.inject.Inject
import kotlinx.coroutines.delay

/** Retry schedule for one print job. */
class PrintRetryPolicy @Inject constructor() {

    /** One wait before each attempt: the first try goes at once, then two retries. */
    val waitsMs: List<Long> = listOf(0L, 500L, 1_500L)

    suspend fun pause(ms: Long) {
        delay(ms)
    }

    fun isRetryable(failure: PrintFailure): Boolean = when (failure) {
        PrintFailure.DISCONNECTED,
        PrintFailure.ERROR,
        -> true
        PrintFailure.NOT_CONFIGURED,
        PrintFailure.PAPER_OUT,
        PrintFailure.OVERHEAT,
        PrintFailure.PERMISSION_DENIED,
        -> false
    }
}
