/*
 * Renders one recent sale as a full-width clickable card in a lazy list, showing its invoice
 * number, time, user name and total. The sale is taken from items by index. A click starts
 * refundSaleAction for that sale, and clicks are disabled while the shared RefundState reports
 * busy.
 */
package com.example.happylandpos.ui.refund

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.happylandpos.R
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.ui.common.Formatters

internal class RecentSaleItemContent(
    private val items: List<RecentSale>,
    private val viewModel: RefundViewModel,
    private val sDelegate: androidx.compose.runtime.MutableState<RefundState>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {
        val sale = items[it]
        // While busy is true the card still renders but ignores clicks, and it becomes clickable
        // again once busy clears.
        val canAct = !refundScreenState(sDelegate).busy
        // Keyed on both viewModel and sale, so a reused slot that now shows a different sale gets
        // a new callback instead of acting on the old sale.
        val onClick = androidx.compose.runtime.remember(viewModel, sale) {
            refundSaleAction(viewModel, sale)
        }
        Card(
            Modifier.fillMaxWidth().clickable(enabled = canAct, onClick = onClick)
        ) {
            // heightIn keeps the row at least 48dp tall even when its text is short.
            Row(
                Modifier.padding(12.dp).heightIn(min = 48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width left after the total, so the
                // total stays at the right edge.
                Column(Modifier.weight(1f)) {
                    Text(sale.invoiceNo, style = MaterialTheme.typography.titleMedium)
                    // The time and user name share one line, separated by a middle dot.
                    Text("${Formatters.time(sale.createdAtUtc)} · ${sale.userName}",
                        style = MaterialTheme.typography.bodySmall)
                }
                // The total is formatted by Formatters.taka first, then passed as the argument of
                // the money_taka string resource.
                Text(stringResource(R.string.money_taka, Formatters.taka(sale.total)))
            }
        }
    }
}
