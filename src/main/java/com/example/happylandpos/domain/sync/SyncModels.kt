/*
 * Maps connectivity and sync counts to one indicator state, testing conditions in priority order
 * so the first match wins.
 */
package com.example.happylandpos.domain.sync

/**
 * Pure derivation of the sync indicator. Ordering: offline > failed >
 * pending > synced.
 */
fun deriveSyncIndicator(online: Boolean, counts: SyncCounts): SyncIndicator = when {
    !online -> SyncIndicator.Offline(counts.total)
    // Example: 2 failed and 5 pending yields Failed(2), and the pending count is dropped.
    counts.failed > 0 -> SyncIndicator.Failed(counts.failed)
    counts.pending > 0 -> SyncIndicator.Waiting(counts.pending)
    else -> SyncIndicator.Synced
}
