/*
 * Forwards one suspending call to the view model and returns its result.
 */
package com.example.happylandpos.ui.app

/** Restores the saved session through the view model's restore use case. */
internal class RestoreSessionStep(private val viewModel: AppViewModel) {
    suspend fun run() = viewModel.restore()
}
