/*
 * Draws one text for the item-limit button. The text is chosen in two steps: first a formatted
 * string when itemLimit is set, then a fallback resource when the first step left key null.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.ui.platform.b
import androidx.compose.ui.text.intl.a

import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.ui.common.Formatters

/** Label of the item-limit button: the limit if one is set, otherwise the "all items" text. */
internal class UsersTabLimitLabel(
    private val user: AdminUser,
) : (i0, g, Int) -> Unit {
    override fun invoke(
        `$this$OutlinedButton`: i0,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "C414@22585L292:AdminPanelScreen.kt#hbmgo9")
        if (`$composer`.A(`$changed` and 0x11 != 16, 1 and `$changed`)) {
            if (h.c()) {
                h.h(-1189627551, `$changed`, -1, "com.example.happylandpos.ui.admin.UsersTab.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminPanelScreen.kt:414)")
            }
            // A null itemLimit leaves key null. Otherwise the limit goes through Formatters.count,
            // together with a value taken from the a read through $composer.y(b.c()), and becomes
            // the only argument of R.string.ap_items_button_some.
            val it: Int? = user.itemLimit
            var key: String? = if (it == null) {
                `$composer`.V(1875849457)
                null
            } else {
                `$composer`.V(1875849458)
                h.d(`$composer`, "*415@22728L7,415@22649L103")
                val localeLocal = b.c()
                h.f(`$composer`, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
                val current = `$composer`.y(localeLocal)
                h.e(`$composer`)
                androidx.compose.ui.res.b.b(
                    R.string.ap_items_button_some,
                    arrayOf<Any>(Formatters.count(it, (current as a).a())),
                    `$composer`,
                    0,
                )
            }
            `$composer`.I()
            // Only a null key reaches the fallback. An itemLimit of 0 still yields the
            // ap_items_button_some string, never ap_items_button_all.
            if (key == null) {
                `$composer`.V(-770767827)
                h.d(`$composer`, "416@22798L44")
                key = androidx.compose.ui.res.b.a(R.string.ap_items_button_all, `$composer`, 0)
            } else {
                `$composer`.V(-770773128)
            }
            // Both fallback branches pass their own number to V and meet at this single I.
            `$composer`.I()
            v0.b(
                key,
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
                null,
                `$composer`,
                0,
                0,
                262142,
            )
            if (h.c()) {
                h.g()
            }
        } else {
            // On this path itemLimit is not read.
            `$composer`.x()
        }
    }
}
