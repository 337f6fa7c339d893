/*
 * Suspends on the view model's logout and returns its result.
 */
package com.example.happylandpos.ui.app

/** Logs out with the use case's default arguments. */
internal class LogoutStep(private val viewModel: AppViewModel) {
    suspend fun run() = viewModel.logout.invoke()
}
