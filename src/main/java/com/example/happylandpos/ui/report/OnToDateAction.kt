/*
 * Callback that passes each string it receives, unchanged, to the view model's onToDate.
 */
package com.example.happylandpos.ui.report

internal class OnToDateAction(private val viewModel: ReportsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onToDate(value)
    }
}
