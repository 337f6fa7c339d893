/*
 * Invoked with a list index, this casts the element at that index to CashierSummary. It wraps a
 * SummaryTabCardContent built from that summary alone and passes it to j.a along with a modifier
 * from l0.f.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.lazy.b
import androidx.compose.material3.j
import androidx.compose.runtime.g
import androidx.compose.runtime.h

import com.example.happylandpos.domain.admin.CashierSummary

/** Lazy-list item that shows one cashier summary in a full-width card. */
class SummaryTabItemContent(
    private val items: List<Any?>,
) : (b, Int, g, Int) -> Unit {
    override fun invoke(
        `$this$items`: b,
        index: Int,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = `$changed`
        // Unset bit fields of $changed are filled in from $composer.U and $composer.h. For
        // example, $changed 0 with both checks false gives 18; 18 and 0x93 is 18, not 146, so the
        // body runs. $changed 128 gives 146 and does not.
        if (`$changed` and 6 == 0) {
            dirty = (if (`$composer`.U(`$this$items`)) 4 else 2) or `$changed`
        }
        if (`$changed` and 0x30 == 0) {
            dirty = dirty or (if (`$composer`.h(index)) 32 else 16)
        }
        if (`$composer`.A(dirty and 0x93 != 146, dirty and 1)) {
            if (h.c()) {
                h.h(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Every element reached here must be a CashierSummary, or the cast throws
            // ClassCastException.
            val cashierSummary = items.get(index) as CashierSummary
            `$composer`.V(1957338567)
            h.d(`$composer`, "CN(c)*267@14545L450,267@14515L480:AdminPanelScreen.kt#hbmgo9")
            j.a(
                l0.f(androidx.compose.ui.g.e, 0.0F, 1, null),
                null,
                null,
                null,
                null,
                androidx.compose.runtime.internal.b.c(
                    1317196398,
                    true,
                    SummaryTabCardContent(cashierSummary),
                    `$composer`,
                    54,
                ) as (s, g, Int) -> Unit,
                `$composer`,
                196614,
                30,
            )
            `$composer`.I()
            if (h.c()) {
                h.g()
            }
        } else {
            `$composer`.x()
        }
    }
}
