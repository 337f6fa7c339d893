/*
 * Callback with no arguments that calls the view model's loadMore on each invocation.
 */
package com.example.happylandpos.ui.report

internal class LoadMoreAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadMore()
    }
}
