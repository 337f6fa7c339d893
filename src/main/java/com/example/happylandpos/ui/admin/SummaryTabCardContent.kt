/*
 * Lays out one cashier summary as a column of two text lines: the name in bold, then one line
 * built from R.string.ap_cashier_row with four format arguments. The card has no branches and no
 * click targets. Unlike the sale and user cards, it passes
 * androidx.compose.foundation.layout.g.a_4.c() with 0 to q.a, where those cards build an
 * arrangement from g.a_4.i(a.c(4.0F)) and pass 6.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.c0
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.layout.t
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.x
import androidx.compose.ui.b
import androidx.compose.ui.text.font.o
import androidx.compose.ui.unit.a

import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.CashierSummary
import com.example.happylandpos.ui.common.Formatters

/** Card body for one cashier: name, then sale count, gross, refunds and net. */
internal class SummaryTabCardContent(
    private val summary: CashierSummary,
) : (s, g, Int) -> Unit {
    override fun invoke(
        `$this$Card`: s,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "C268@14563L418:AdminPanelScreen.kt#hbmgo9")
        // The first argument is false only when $changed and 0x11 equals 16. For example, $changed
        // 16 or 18 sends control to $composer.x(), while 0 or 1 does not.
        if (`$composer`.A(`$changed` and 0x11 != 16, 1 and `$changed`)) {
            // 1317196398 is the same number SummaryTabItemContent passes when it wraps this
            // object. The matching h.g call sits under the same h.c() check at the end.
            if (h.c()) {
                h.h(1317196398, `$changed`, -1, "com.example.happylandpos.ui.admin.SummaryTab.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminPanelScreen.kt:268)")
            }
            val columnModifier = c0.h(androidx.compose.ui.g.e, a.c(12.0F))
            h.f(`$composer`, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
            val columnPolicy = q.a(androidx.compose.foundation.layout.g.a_4.c(), b.a_4.e(), `$composer`, 0)
            h.f(`$composer`, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            val columnHash = androidx.compose.runtime.e.b(`$composer`, 0).hashCode()
            val columnLocals = `$composer`.E()
            val columnMaterialized = androidx.compose.ui.f.c(`$composer`, columnModifier)
            val columnFactory = androidx.compose.ui.node.a.f_2.b()
            h.f(`$composer`, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16216L9:Composables.kt#9igjgp")
            // This is the same node setup used by the other cards: an optional e.d() call, r(),
            // then either v with the factory or H, then five writes through the updater.
            if (`$composer`.t() !is androidx.compose.runtime.a) {
                androidx.compose.runtime.e.d()
            }
            `$composer`.r()
            if (`$composer`.l()) {
                `$composer`.v(columnFactory)
            } else {
                `$composer`.H()
            }
            val columnUpdater = x.a(`$composer`)
            x.c(columnUpdater, columnPolicy, androidx.compose.ui.node.a.f_2.d())
            x.c(columnUpdater, columnLocals, androidx.compose.ui.node.a.f_2.f())
            x.c(columnUpdater, columnHash, androidx.compose.ui.node.a.f_2.c())
            x.b(columnUpdater, androidx.compose.ui.node.a.f_2.a())
            x.c(columnUpdater, columnMaterialized, androidx.compose.ui.node.a.f_2.e())
            h.f(`$composer`, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val columnScope: s = t.a
            h.f(`$composer`, -146621755, "C269@14652L10,269@14617L88,271@14827L13,271@14842L15,271@14859L11,271@14756L115,272@14919L10,270@14726L237:AdminPanelScreen.kt#hbmgo9")
            val name = summary.name
            val nameStyle = androidx.compose.material3.a0.a.d(`$composer`, 6).n()
            val bold = o.k.a()
            v0.b(
                name,
                null,
                0L,
                null,
                0L,
                null,
                bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                nameStyle,
                `$composer`,
                1572864,
                0,
                131006,
            )
            // The four values fill the format arguments of R.string.ap_cashier_row in this order:
            // count, gross, refunds, net. Reordering the array changes which figure lands in each
            // slot.
            v0.b(
                androidx.compose.ui.res.b.b(
                    R.string.ap_cashier_row,
                    arrayOf<Any>(
                        Formatters.count(summary.saleCount),
                        taka(summary.gross, `$composer`, 0),
                        taka(summary.refunds, `$composer`, 0),
                        taka(summary.net, `$composer`, 0),
                    ),
                    `$composer`,
                    0,
                ),
                null,
                0L,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                androidx.compose.material3.a0.a.d(`$composer`, 6).b(),
                `$composer`,
                0,
                0,
                131070,
            )
            // These six calls close the column and balance its five h.f calls. The h.f calls are
            // the ones made for the column, the layout, the node, the column scope and the
            // content.
            h.e(`$composer`)
            h.e(`$composer`)
            `$composer`.S()
            h.e(`$composer`)
            h.e(`$composer`)
            h.e(`$composer`)
            if (h.c()) {
                h.g()
            }
        } else {
            // On this path the summary is never read.
            `$composer`.x()
        }
    }
}
