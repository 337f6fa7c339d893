/*
 * Callback that passes each string it receives, unchanged, to the view model's onFromDate.
 */
package com.example.happylandpos.ui.report

internal class OnFromDateAction(private val viewModel: ReportsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onFromDate(value)
    }
}
