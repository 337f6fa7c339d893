/*
 * Lays one sale out as a column. The first row holds the invoice number and the bold total. Below
 * it come the user line, then the time joined to the status text, then two optional parts: a
 * refund line when sale.refunded is above zero and a re-print button when canReprint is true.
 * Every value is read from sale on each run. The only outward action is the button, whose
 * SalesTabSaleClick writes the sale into targetDelegate. SalesTabItemContent builds one of these
 * per list element and passes it on wrapped.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.c0
import androidx.compose.foundation.layout.g0
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.layout.t
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.p
import androidx.compose.runtime.x
import androidx.compose.ui.b
import androidx.compose.ui.text.font.o
import androidx.compose.ui.unit.a

import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.ui.common.Formatters

/** Card body for one sale: invoice and total, cashier, time and status, refunds and the re-print button. */
internal class SalesTabCardContent(
    private val sale: AdminSale,
    private val canReprint: Boolean,
    private val targetDelegate: p<AdminSale?>,
) : (s, g, Int) -> Unit {
    /**
     * All content comes from the three constructor fields. $changed feeds only the check below and
     * the h.h call.
     */
    override fun invoke(
        `$this$Card`: s,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "C309@16432L1132:AdminPanelScreen.kt#hbmgo9")
        // The first argument is false only when $changed and 0x11 equals 16, that is, bit 16 set
        // and bit 1 clear. For example, 16 or 18 both give 16, while 0 or 17 do not. The body runs
        // or $composer.x() is called according to what $composer.A returns.
        if (`$composer`.A(`$changed` and 0x11 != 16, `$changed` and 1)) {
            // The h.h call here and the h.g call at the end sit under the same h.c() check, so
            // they are made in pairs. The number 1896738449 is the same one SalesTabItemContent
            // passes when it wraps this object.
            if (h.c()) {
                h.h(1896738449, `$changed`, -1, "com.example.happylandpos.ui.admin.SalesTab.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminPanelScreen.kt:309)")
            }
            val columnModifier = c0.h(androidx.compose.ui.g.e, a.c(12.0F))
            val vertical = androidx.compose.foundation.layout.g.a_4.i(a.c(4.0F))
            h.f(`$composer`, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
            val columnPolicy = q.a(vertical, b.a_4.e(), `$composer`, 6)
            h.f(`$composer`, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            val columnHash = androidx.compose.runtime.e.b(`$composer`, 0).hashCode()
            val columnLocals = `$composer`.E()
            val columnMaterialized = androidx.compose.ui.f.c(`$composer`, columnModifier)
            val columnFactory = androidx.compose.ui.node.a.f_2.b()
            h.f(`$composer`, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16216L9:Composables.kt#9igjgp")
            // This node setup repeats for the row below and in the user and summary cards. An edit
            // to the sequence here should be mirrored in every copy.
            if (`$composer`.t() !is androidx.compose.runtime.a) {
                androidx.compose.runtime.e.d()
            }
            `$composer`.r()
            // $composer.l() chooses the path. When it is true, the factory taken from
            // androidx.compose.ui.node.a.f_2.b() is handed to v. Otherwise H is called and the
            // factory is not used.
            if (`$composer`.l()) {
                `$composer`.v(columnFactory)
            } else {
                `$composer`.H()
            }
            // The policy, locals, hash and materialized modifier gathered before $composer.r() are
            // written through one updater, each with its own f_2 accessor. The x.b call takes only
            // an accessor.
            val columnUpdater = x.a(`$composer`)
            x.c(columnUpdater, columnPolicy, androidx.compose.ui.node.a.f_2.d())
            x.c(columnUpdater, columnLocals, androidx.compose.ui.node.a.f_2.f())
            x.c(columnUpdater, columnHash, androidx.compose.ui.node.a.f_2.c())
            x.b(columnUpdater, androidx.compose.ui.node.a.f_2.a())
            x.c(columnUpdater, columnMaterialized, androidx.compose.ui.node.a.f_2.e())
            h.f(`$composer`, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
            val columnScope: s = t.a
            h.f(`$composer`, 1679787222, "C310@16536L377,314@16939L52,314@17015L10,314@16934L102,315@17107L23,315@17154L10,315@17057L119:AdminPanelScreen.kt#hbmgo9")
            // The row holds exactly two texts, the invoice number and then the total, in that
            // order.
            val rowModifier = l0.f(androidx.compose.ui.g.e, 0.0F, 1, null)
            val horizontal = androidx.compose.foundation.layout.g.a_4.a()
            h.f(`$composer`, 844473419, "CC(Row)N(modifier,horizontalArrangement,verticalAlignment,content)99@5125L58,100@5188L131:Row.kt#2w3rfo")
            val rowPolicy = g0.a(horizontal, b.a_4.f(), `$composer`, 6)
            h.f(`$composer`, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            val rowHash = androidx.compose.runtime.e.b(`$composer`, 0).hashCode()
            val rowLocals = `$composer`.E()
            val rowMaterialized = androidx.compose.ui.f.c(`$composer`, rowModifier)
            val rowFactory = androidx.compose.ui.node.a.f_2.b()
            h.f(`$composer`, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16216L9:Composables.kt#9igjgp")
            if (`$composer`.t() !is androidx.compose.runtime.a) {
                androidx.compose.runtime.e.d()
            }
            `$composer`.r()
            if (`$composer`.l()) {
                `$composer`.v(rowFactory)
            } else {
                `$composer`.H()
            }
            val rowUpdater = x.a(`$composer`)
            x.c(rowUpdater, rowPolicy, androidx.compose.ui.node.a.f_2.d())
            x.c(rowUpdater, rowLocals, androidx.compose.ui.node.a.f_2.f())
            x.c(rowUpdater, rowHash, androidx.compose.ui.node.a.f_2.c())
            x.b(rowUpdater, androidx.compose.ui.node.a.f_2.a())
            x.c(rowUpdater, rowMaterialized, androidx.compose.ui.node.a.f_2.e())
            h.f(`$composer`, 1456264949, "C101@5233L9:Row.kt#2w3rfo")
            val rowScope: i0 = j0.a
            h.f(`$composer`, -1266469198, "C311@16684L10,311@16641L127,312@16798L16,312@16838L10,312@16793L98:AdminPanelScreen.kt#hbmgo9")
            // The invoice text is the only one in the row given a modifier, built from rowScope
            // with 1.0F. The total gets null.
            val invoiceNo = sale.invoiceNo
            val invoiceStyle = androidx.compose.material3.a0.a.d(`$composer`, 6).o()
            val bold = o.k.a()
            val weighted = i0.b(rowScope, androidx.compose.ui.g.e, 1.0F, false, 2, null)
            // This call differs from the total's call only in passing weighted as the second
            // argument and 131004 in place of 131006.
            v0.b(
                invoiceNo,
                weighted,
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
                invoiceStyle,
                `$composer`,
                1572864,
                0,
                131004,
            )
            val total = taka(sale.total, `$composer`, 0)
            val totalStyle = androidx.compose.material3.a0.a.d(`$composer`, 6).n()
            v0.b(
                total,
                null,
                0L,
                null,
                0L,
                null,
                o.k.a(),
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
                totalStyle,
                `$composer`,
                1572864,
                0,
                131006,
            )
            // Five h.e calls and one $composer.S() close the row. They balance the five h.f calls
            // issued while the row was set up, so adding or removing a call on either side leaves
            // them unpaired.
            h.e(`$composer`)
            h.e(`$composer`)
            `$composer`.S()
            h.e(`$composer`)
            h.e(`$composer`)
            h.e(`$composer`)
            // sale.userName is the only element of the argument array passed with
            // R.string.ap_sale_user.
            v0.b(
                androidx.compose.ui.res.b.b(R.string.ap_sale_user, arrayOf<Any>(sale.userName), `$composer`, 0),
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
                androidx.compose.material3.a0.a.d(`$composer`, 6).a(),
                `$composer`,
                0,
                0,
                131070,
            )
            // The two strings are joined with a middle dot, so the time always comes first. If
            // Formatters.time gives T and statusText gives S, the line reads T · S.
            v0.b(
                Formatters.time(sale.createdAtUtc) + " · " + statusText(sale.status, `$composer`, 0),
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
            // A refunded value of 0, or below 0, shows no refund line. Each branch passes its own
            // number to $composer.V, and both reach the single $composer.I() after the if.
            if (sale.refunded > 0L) {
                `$composer`.V(608397000)
                h.d(`$composer`, "316@17267L19,316@17225L62,316@17311L11,316@17220L109")
                // This text passes a value from androidx.compose.material3.a0.a.a(...).a() as its
                // third argument, where the other texts pass 0L, and its style argument is null.
                v0.b(
                    androidx.compose.ui.res.b.b(
                        R.string.ap_sale_refunded,
                        arrayOf<Any>(taka(sale.refunded, `$composer`, 0)),
                        `$composer`,
                        0,
                    ),
                    null,
                    androidx.compose.material3.a0.a.a(`$composer`, 6).a(),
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
                    null,
                    `$composer`,
                    0,
                    0,
                    262138,
                )
            } else {
                `$composer`.V(1680542567)
            }
            `$composer`.I()
            if (canReprint) {
                `$composer`.V(1680584851)
                h.d(`$composer`, "318@17417L17,318@17392L132")
                h.f(`$composer`, 608403212, "CC(remember):AdminPanelScreen.kt#9igjgp")
                // A new SalesTabSaleClick is built only when $composer.k(sale) returns true or the
                // value from $composer.f() equals g.a_4.a(). It is then handed to $composer.K so
                // later runs can fetch it again through f(). targetDelegate takes no part in this
                // check.
                val saleChanged = `$composer`.k(sale)
                var onReprint: Any? = `$composer`.f()
                if (saleChanged || onReprint == g.a_4.a()) {
                    onReprint = SalesTabSaleClick(sale, targetDelegate)
                    `$composer`.K(onReprint)
                }
                h.e(`$composer`)
                // The value from f() is typed Any? and is cast back to () -> Unit. It is either
                // the object just created or the one stored on an earlier run.
                androidx.compose.material3.f.c(
                    onReprint as () -> Unit,
                    l0.i(androidx.compose.ui.g.e, a.c(48.0F), 0.0F, 2, null),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    `ComposableSingletons$AdminPanelScreenKt`.`lambda$2050756631`,
                    `$composer`,
                    805306416,
                    508,
                )
                `$composer`.I()
            } else {
                `$composer`.V(1680757831)
                `$composer`.I()
            }
            // These calls close the column, balancing its five h.f calls the same way the row's
            // closing calls do.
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
            // On this path no field of sale is read and nothing in the card is built.
            `$composer`.x()
        }
    }
}
