/*
 * Wraps the view model's fullRefund call as a no-argument callback value.
 */
package com.example.happylandpos.ui.refund

internal class FullRefundAction(private val viewModel: RefundViewModel) : () -> Unit {
    override fun invoke() = viewModel.fullRefund()
}
