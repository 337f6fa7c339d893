/*
 * Renders one unprinted refund as a full-width card in a lazy list. The refund is taken from items
 * by the index that the list passes in.
 */
package com.example.happylandpos.ui.refund

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.example.happylandpos.domain.refund.UnprintedRefund

internal class UnprintedRefundItemContent(
    private val items: List<UnprintedRefund>,
    private val viewModel: RefundViewModel,
    private val sDelegate: androidx.compose.runtime.MutableState<RefundState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {
        // it is the lazy list index, and an index outside items throws.
        val refund = items[it]
        // The card body is built by refundDetailContent from the view model, this refund and the
        // shared state holder.
        Card(
            Modifier.fillMaxWidth(),
            content = refundDetailContent(viewModel, refund, sDelegate)
        )
    }
}
