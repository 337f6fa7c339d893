/*
 * Renders one refundable line in a lazy list as a LineRow. The line is picked by index, and its
 * chosen quantity is read from the shared RefundState's selection map.
 */
package com.example.happylandpos.ui.refund

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.happylandpos.domain.refund.RefundableLine

/**
 * List item content: one row per refundable line with its selected quantity.
 */
internal class RefundItemContent(
    private val items: List<RefundableLine>,
    private val viewModel: RefundViewModel,
    private val sDelegate: androidx.compose.runtime.MutableState<RefundState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {
        val line = items[it]
        // The selection is keyed by saleItemId, not by list index, and lines missing from the map
        // show 0.
        val selected = refundScreenState(sDelegate).selection[line.saleItemId] ?: 0
        // Keyed on viewModel, so recomposition keeps the same callback until the view model
        // changes.
        val onSelect = androidx.compose.runtime.remember(viewModel) {
            lineSelectionAction(viewModel)
        }
        LineRow(line, selected, onSelect)
    }
}
