/*
 * Suspends on the view model's auto-lock call and returns its result.
 */
package com.example.happylandpos.ui.app

/** Runs the idle auto-lock check. */
internal class AutoLockStep(private val viewModel: AppViewModel) {
    suspend fun run() = viewModel.autoLock()
}
