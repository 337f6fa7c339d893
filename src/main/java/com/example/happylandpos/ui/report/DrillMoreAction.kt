/*
 * Callback with no arguments that calls the view model's drillMore on each invocation.
 */
package com.example.happylandpos.ui.report

internal class DrillMoreAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.drillMore()
    }
}
