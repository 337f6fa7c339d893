/*
 * Adapts the view model's confirm handler into a no-argument callback object.
 */
package com.example.happylandpos.ui.shift

/** Confirm action of the close-shift dialog. */
internal class ShiftCloseConfirm(private val viewModel: ShiftCloseViewModel) : () -> Unit {
    override fun invoke() = viewModel.onConfirm()
}
