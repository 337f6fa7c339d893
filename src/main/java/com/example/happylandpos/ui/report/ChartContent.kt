/*
 * Builds one lazy-list entry per ReportChart by passing the chart at the given index to BarChart.
 * It uses the same dirty-bit scheme as the summary rows: bits from changed, scope and index decide
 * whether the body runs or composer.x() is called instead.
 */
package com.example.happylandpos.ui.report

import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import com.example.happylandpos.domain.report.ReportChart
import kotlin.jvm.functions.Function4

class ChartContent(
    private val items: List<ReportChart>
) : Function4<b, Int, g, Int, Unit> {
    override fun invoke(scope: b, index: Int, composer: g, changed: Int) {
        h.d(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // Changed bits for the scope and index decide whether the chart can be skipped
        var dirty = if ((changed and 6) == 0) {
            (if (composer.U(scope)) 4 else 2) or changed
        } else changed
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The first argument is false only when dirty has bits 2, 16 and 128 set and bit 1 clear.
        // For example, dirty 18 runs the body and dirty 146 does not.
        if (composer.A((dirty and 147) != 146, dirty and 1)) {
            if (h.c()) {
                h.h(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // The index must lie within items, or this throws IndexOutOfBoundsException.
            val item = items[index]
            composer.V(180949102)
            h.d(composer, "CN(chart)*169@9936L15:ReportsScreen.kt#n66o12")
            // ReportChart.`$stable` is passed through as BarChart's final argument.
            BarChart(item, composer, ReportChart.`$stable`)
            composer.I()
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    }
}
