/*
 * Adapts the view model's dismiss handler into a no-argument callback object.
 */
package com.example.happylandpos.ui.shift

/** Dismiss callback of the close-shift dialog. */
internal class ShiftCloseDismissConfirm(private val viewModel: ShiftCloseViewModel) : () -> Unit {
    override fun invoke() = viewModel.onDismissConfirm()
}
