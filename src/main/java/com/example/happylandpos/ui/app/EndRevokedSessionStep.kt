/*
 * Suspends on the revoked watcher and passes its result back.
 */
package com.example.happylandpos.ui.app

/** Watches for a revoked session and ends it. */
internal class EndRevokedSessionStep(private val viewModel: AppViewModel) {
    suspend fun run() = viewModel.revoked.watch()
}
