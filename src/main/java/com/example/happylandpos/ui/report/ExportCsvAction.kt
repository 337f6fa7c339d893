/*
 * Callback with no arguments that calls the view model's exportCsv on each invocation.
 */
package com.example.happylandpos.ui.report

internal class ExportCsvAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.exportCsv()
    }
}
