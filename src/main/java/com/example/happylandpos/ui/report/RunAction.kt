/*
 * Callback with no arguments that calls the view model's run on each invocation.
 */
package com.example.happylandpos.ui.report

internal class RunAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run()
    }
}
