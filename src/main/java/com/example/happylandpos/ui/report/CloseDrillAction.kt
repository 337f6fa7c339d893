/*
 * Callback with no arguments that calls the view model's closeDrill on each invocation.
 */
package com.example.happylandpos.ui.report

internal class CloseDrillAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closeDrill()
    }
}
