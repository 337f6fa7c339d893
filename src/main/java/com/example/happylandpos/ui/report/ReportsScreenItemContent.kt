/*
 * Builds the Compose layout for one row of a drill-down list that reads from a fixed list of rows.
 * The four-argument invoke takes loosely typed arguments, casts them and passes them to the typed
 * invoke. The typed invoke folds its arguments into a dirty mask and then either lays out the row
 * or skips it. When it lays out the row, it looks the row up by index and emits a Column node
 * holding two text lines.
 */
package com.example.happylandpos.ui.report

import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.layout.t
import androidx.compose.foundation.lazy.b
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.k
import androidx.compose.runtime.x
import androidx.compose.ui.f
import androidx.compose.ui.text.font.o

import com.example.happylandpos.domain.report.DrillRow
import com.example.happylandpos.domain.report.ReportFormat

import kotlin.jvm.functions.a
import kotlin.jvm.functions.e

/**
 * Content of one drill-down list item: a column with the creation time and invoice number
 * in a set font weight, followed by the user name, quantity and amount.
 */
class `ReportsScreenKt$ReportsScreen$lambda$4$3$0$0$$inlined$items$default$4`(
    @JvmField internal val items: List<*>
) : e<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // p2 and p4 must be Numbers and are narrowed to Int. The result is always Unit.
        invoke(p1 as b, (p2 as Number).toInt(), p3 as g, (p4 as Number).toInt())
        return Unit
    }

    fun invoke(scope: b, index: Int, composer: g, changed: Int) {
        h.d(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty: Int
        // When changed has neither bit 2 nor bit 4 set, dirty gets 4 or 2 from composer.U(scope).
        // For example, changed=0 with U true gives dirty=4.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.U(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The index check works the same way with bits 16 and 32. Continuing the example, h(index)
        // true makes dirty 4|32=36.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // Skip composing when the inputs are unchanged
        if (composer.A((dirty and 0x93) != 146, 1 and dirty)) {
            if (h.c()) {
                h.h(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            // Throws if the index is out of range or the element is not a DrillRow.
            val row = items[index] as DrillRow
            composer.V(-1996246420)
            h.d(composer, "CN(r)*195@11732L258:ReportsScreen.kt#n66o12")
            h.f(
                composer, 1341605231,
                "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo"
            )
            val modifier = androidx.compose.ui.g.e as androidx.compose.ui.g
            val measurePolicy = q.a(
                androidx.compose.foundation.layout.g.a_4.c(),
                androidx.compose.ui.b.a_4.e(), composer, 0
            )
            h.f(composer, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            // Long.hashCode XORs the high and low 32 bits, so a value of 1 gives 1.
            val compositeKeyHash = java.lang.Long.hashCode(androidx.compose.runtime.e.b(composer, 0))
            val locals: k = composer.E()
            val materialized = f.c(composer, modifier)
            val factory: a<androidx.compose.ui.node.a> = androidx.compose.ui.node.a.f_2.b()
            h.f(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16216L9:Composables.kt#9igjgp")
            if (composer.t() !is androidx.compose.runtime.a) {
                androidx.compose.runtime.e.d()
            }
            composer.r()
            // When l() is true the node is created from factory. Otherwise the existing node is
            // reused through H().
            if (composer.l()) {
                composer.v(factory)
            } else {
                composer.H()
            }
            val updater: g = x.a(composer)
            x.c(updater, measurePolicy, androidx.compose.ui.node.a.f_2.d())
            x.c(updater, locals, androidx.compose.ui.node.a.f_2.f())
            x.c(updater, compositeKeyHash, androidx.compose.ui.node.a.f_2.c())
            x.b(updater, androidx.compose.ui.node.a.f_2.a())
            x.c(updater, materialized, androidx.compose.ui.node.a.f_2.e())
            h.f(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val columnScope = t.a as s
            h.f(composer, 642788149, "C196@11769L94,197@11892L72:ReportsScreen.kt#n66o12")
            // The text is dateTime(createdAtUtc), two spaces and then the invoice number.
            v0.b(
                ReportFormat.INSTANCE.dateTime(row.getCreatedAtUtc()) + "  " + row.getInvoiceNo(), null, 0L, null, 0L,
                null, o.k.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 262078
            )
            // With qty 3 this reads user name, " · ×3 · " and the formatted amount.
            v0.b(
                row.getUserName() + " \u00b7 \u00d7" + row.getQty() + " \u00b7 " +
                    ReportFormat.INSTANCE.money(row.getAmount()), null, 0L, null, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
            )
            // The five h.e calls here match the five h.f openings above, so adding or removing a
            // group needs a matching change on both sides.
            h.e(composer)
            h.e(composer)
            composer.S()
            h.e(composer)
            h.e(composer)
            h.e(composer)
            composer.I()
            if (h.c()) {
                h.g()
            }
            return
        }
        composer.x()
    }
}
