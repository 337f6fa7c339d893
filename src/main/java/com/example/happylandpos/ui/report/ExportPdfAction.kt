/*
 * Callback with no arguments that calls the view model's exportPdf on each invocation.
 */
package com.example.happylandpos.ui.report

internal class ExportPdfAction(private val viewModel: ReportsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.exportPdf()
    }
}
