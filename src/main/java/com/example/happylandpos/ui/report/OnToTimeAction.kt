/*
 * Callback that passes each string it receives, unchanged, to the view model's onToTime.
 */
package com.example.happylandpos.ui.report

internal class OnToTimeAction(private val viewModel: ReportsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onToTime(value)
    }
}
