/*
 * Builds one lazy-list row from the label/value pair at a given index. It first works out the
 * dirty bits from changed and the checks on scope and index. It runs the row body only when those
 * bits allow it, and otherwise calls composer.x().
 */
package com.example.happylandpos.ui.report

import androidx.compose.foundation.lazy.b
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import kotlin.jvm.functions.Function4

class SummaryRowContent(
    private val items: List<Pair<String, String>>
) : Function4<b, Int, g, Int, Unit> {
    override fun invoke(scope: b, index: Int, composer: g, changed: Int) {
        h.d(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Changed bits for the scope and index decide whether the row can be skipped
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.U(scope)) 4 else 2)
        } else changed
        // Likewise, bits 16 and 32 come from composer.h(index) when neither is already set in
        // changed.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The first argument is false only when dirty has 2, 16 and 128 set and 1 clear, since 146
        // is 2+16+128. For example, changed 0 with both checks false gives dirty 18, and 18 and
        // 147 equals 18, so the body runs.
        if (composer.A((dirty and 147) != 146, dirty and 1)) {
            if (h.c()) {
                h.h(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // The index must lie within items, or this throws IndexOutOfBoundsException.
            val item = items[index]
            composer.V(-1833661199)
            h.d(composer, "C*151@8783L10,151@8746L59:ReportsScreen.kt#n66o12")
            // The row string joins first and second with a colon and a space, so ("Cash", "40.00")
            // becomes "Cash: 40.00"; every other argument is fixed.
            v0.b(
                item.first + ": " + item.second, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, androidx.compose.material3.a0.a.d(composer, 6).b(), composer, 0, 0, 131070
            )
            composer.I()
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    }
}
