/*
 * Callback with no arguments that calls the view model's printSummary on each invocation.
 */
package com.example.happylandpos.ui.report

internal class PrintSummaryAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.printSummary()
    }
}
