/*
 * How a sync pass over every tenant ended, as SyncWorker reports it to WorkManager: only Retry
 * asks for another run with backoff.
 */
package com.example.happylandpos.data.sync

/** The result of [SyncEngine.syncAll]. */
sealed interface SyncOutcome {
    /** Every tenant's pass ran; what it found (sign-in needed, rejections, clock) is in the log. */
    data object Done : SyncOutcome

    /** A tenant's pass stopped on the network or the server; a later run may get through. */
    data object Retry : SyncOutcome
}
