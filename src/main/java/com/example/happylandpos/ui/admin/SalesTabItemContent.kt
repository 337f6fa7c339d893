/*
 * Invoked with a list index, this casts the element at that index to AdminSale. It wraps a
 * SalesTabCardContent for that sale, passing canReprint and targetDelegate through unchanged, and
 * hands the wrapped object to j.a along with a modifier from l0.f.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.lazy.b
import androidx.compose.material3.j
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminSale

/** Lazy-list item that shows one sale in a full-width card. */
class SalesTabItemContent(
    private val items: List<Any?>,
    private val canReprint: Boolean,
    private val targetDelegate: p<AdminSale?>,
) : (b, Int, g, Int) -> Unit {
    override fun invoke(
        `$this$items`: b,
        index: Int,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = `$changed`
        // dirty starts as $changed, and empty bit fields are filled in from $composer.U and
        // $composer.h. For example, $changed 0 with both checks false gives 2 or 16 = 18; 18 and
        // 0x93 is 18, not 146, so the body runs. $changed 128 with both checks false gives 146,
        // which fails the first argument to A.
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
            // Every element reached here must be an AdminSale, or this cast throws
            // ClassCastException. An index outside items makes List.get throw.
            val sale = items.get(index) as AdminSale
            `$composer`.V(165338550)
            h.d(`$composer`, "CN(sale)*308@16414L1164,308@16384L1194:AdminPanelScreen.kt#hbmgo9")
            j.a(
                l0.f(androidx.compose.ui.g.e, 0.0F, 1, null),
                null,
                null,
                null,
                null,
                androidx.compose.runtime.internal.b.c(
                    1896738449,
                    true,
                    SalesTabCardContent(sale, canReprint, targetDelegate),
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
