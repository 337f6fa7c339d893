/*
 * Callback that passes each string it receives, unchanged, to the view model's onFromTime.
 */
package com.example.happylandpos.ui.report

internal class OnFromTimeAction(private val viewModel: ReportsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onFromTime(value)
    }
}
