/*
 * Suspends on the auto-lock object's return hook and passes its result back.
 */
package com.example.happylandpos.ui.app

/** Lets the auto-lock use case react to the app being returned to. */
internal class OnReturnStep(private val viewModel: AppViewModel) {
    suspend fun run() = viewModel.autoLock.onReturn()
}
