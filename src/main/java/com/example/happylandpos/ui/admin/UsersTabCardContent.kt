/*
 * Lays out one user as a column. The name comes first in bold, then one line joining username,
 * role label and state. For manageable users, a row with the activate or deactivate button and the
 * reset button follows. The item-limit button, when the role is in AdminAccess.CREATABLE_ROLES, is
 * added after that row is closed. Clicks never change user directly: they either write the user
 * into one of the three delegates or call viewModel. UsersTabItemContent decides manageable and
 * builds one instance per list element.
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
import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminUser

/**
 * Card body for one user: name, login, role and state, and for manageable users the
 * activate/deactivate and reset buttons plus, for creatable roles, the item-limit button.
 */
internal class UsersTabCardContent(
    private val user: AdminUser,
    private val manageable: Boolean,
    private val viewModel: AdminPanelViewModel,
    private val deactivatingDelegate: p<AdminUser?>,
    private val resettingDelegate: p<AdminUser?>,
    private val limitingDelegate: p<AdminUser?>,
) : (s, g, Int) -> Unit {
    override fun invoke(
        `$this$Card`: s,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "C398@21218L1755:AdminPanelScreen.kt#hbmgo9")
        // The first argument is false only when $changed and 0x11 equals 16, for example $changed
        // 16 or 18. In that case it depends on $composer.A whether $composer.x() is called instead
        // of building the card.
        if (`$composer`.A(`$changed` and 0x11 != 16, `$changed` and 1)) {
            // 1867084927 is the number UsersTabItemContent passes when wrapping this object. The
            // matching h.g call at the end uses the same h.c() guard.
            if (h.c()) {
                h.h(
                    1867084927,
                    `$changed`,
                    -1,
                    "com.example.happylandpos.ui.admin.UsersTab.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminPanelScreen.kt:398)",
                )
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
            // This is the same node setup as in the other cards. The row below repeats it, so
            // edits to the order here should be mirrored there.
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
            h.f(`$composer`, -1259971687, "C399@21360L10,399@21322L91,400@21463L20,401@21518L89,400@21434L174:AdminPanelScreen.kt#hbmgo9")
            val name = user.name
            val nameStyle = androidx.compose.material3.a0.a.d(`$composer`, 6).n()
            v0.b(
                name,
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
                nameStyle,
                `$composer`,
                1572864,
                0,
                131006,
            )
            // The three parts are joined with middle dots in fixed order: username, the roleLabel
            // result, then the active or inactive string chosen from user.isActive.
            v0.b(
                user.username + " · " + roleLabel(user.role, `$composer`, 0) + " · " + androidx.compose.ui.res.b.a(if (user.isActive) R.string.ap_user_active else R.string.ap_user_inactive, `$composer`, 0),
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
            if (manageable) {
                `$composer`.V(-1259661285)
                h.d(`$composer`, "403@21671L690")
                // The row's arrangement uses 8.0F through a.c, where the column uses 4.0F.
                val actions = androidx.compose.foundation.layout.g.a_4.i(a.c(8.0F))
                h.f(`$composer`, 844473419, "CC(Row)N(modifier,horizontalArrangement,verticalAlignment,content)99@5125L58,100@5188L131:Row.kt#2w3rfo")
                val rowModifier = androidx.compose.ui.g.e
                val rowPolicy = g0.a(actions, b.a_4.f(), `$composer`, 6)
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
                h.f(`$composer`, 59327383, "C405@21815L83,407@22005L103,404@21757L351,408@22162L20,408@22137L198:AdminPanelScreen.kt#hbmgo9")
                h.f(`$composer`, 1664483133, "CC(remember):AdminPanelScreen.kt#9igjgp")
                // The Kotlin or on two Booleans evaluates both sides, so $composer.k is called for
                // user and for viewModel on every run. A new UsersTabDeactivateClick is built when
                // either call returns true or when the value from f() equals g.a_4.a().
                // deactivatingDelegate takes no part in the check.
                val deactivateChanged = `$composer`.k(user) or `$composer`.k(viewModel)
                var onDeactivate: Any? = `$composer`.f()
                if (deactivateChanged || onDeactivate == g.a_4.a()) {
                    onDeactivate = UsersTabDeactivateClick(user, viewModel, deactivatingDelegate)
                    `$composer`.K(onDeactivate)
                }
                h.e(`$composer`)
                // The label is wrapped with the number -2147477704 and built from the same user,
                // so the button text and the click both follow user.isActive.
                androidx.compose.material3.f.c(
                    onDeactivate as () -> Unit,
                    l0.i(androidx.compose.ui.g.e, a.c(48.0F), 0.0F, 2, null),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    androidx.compose.runtime.internal.b.c(
                        -2147477704,
                        true,
                        UsersTabDeactivateLabel(user),
                        `$composer`,
                        54,
                    ) as (i0, g, Int) -> Unit,
                    `$composer`,
                    805306416,
                    508,
                )
                h.f(`$composer`, 1664494174, "CC(remember):AdminPanelScreen.kt#9igjgp")
                // Only user takes part in this check. A new UsersTabResetClick is built when it
                // returns true or when the stored value equals g.a_4.a().
                val resetChanged = `$composer`.k(user)
                var onReset: Any? = `$composer`.f()
                if (resetChanged || onReset == g.a_4.a()) {
                    onReset = UsersTabResetClick(user, resettingDelegate)
                    `$composer`.K(onReset)
                }
                h.e(`$composer`)
                androidx.compose.material3.f.c(
                    onReset as () -> Unit,
                    l0.i(androidx.compose.ui.g.e, a.c(48.0F), 0.0F, 2, null),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    `ComposableSingletons$AdminPanelScreenKt`.`lambda$_1393138463`,
                    `$composer`,
                    805306416,
                    508,
                )
                // These calls close the row and balance its five h.f calls. The two remember
                // blocks inside it were already closed by their own h.e calls.
                h.e(`$composer`)
                h.e(`$composer`)
                `$composer`.S()
                h.e(`$composer`)
                h.e(`$composer`)
                h.e(`$composer`)
                // The row is already closed at this point, so the item-limit button sits in the
                // column below the other two buttons, not beside them.
                if (user.role in AdminAccess.CREATABLE_ROLES) {
                    `$composer`.V(-1258905660)
                    h.d(`$composer`, "413@22487L19,413@22551L356,413@22462L445")
                    h.f(`$composer`, -2118818564, "CC(remember):AdminPanelScreen.kt#9igjgp")
                    // As with reset, only user is checked. limitingDelegate takes no part in
                    // whether a new UsersTabLimitClick is built.
                    val limitChanged = `$composer`.k(user)
                    var onLimit: Any? = `$composer`.f()
                    if (limitChanged || onLimit == g.a_4.a()) {
                        onLimit = UsersTabLimitClick(user, limitingDelegate)
                        `$composer`.K(onLimit)
                    }
                    h.e(`$composer`)
                    androidx.compose.material3.f.c(
                        onLimit as () -> Unit,
                        l0.i(androidx.compose.ui.g.e, a.c(48.0F), 0.0F, 2, null),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        androidx.compose.runtime.internal.b.c(
                            -1189627551,
                            true,
                            UsersTabLimitLabel(user),
                            `$composer`,
                            54,
                        ) as (i0, g, Int) -> Unit,
                        `$composer`,
                        805306416,
                        508,
                    )
                    `$composer`.I()
                } else {
                    `$composer`.V(-1258424199)
                    `$composer`.I()
                }
                `$composer`.I()
            } else {
                `$composer`.V(-1258402375)
                `$composer`.I()
            }
            // These calls close the column the same way the row was closed.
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
            // On this path no field of user is read.
            `$composer`.x()
        }
    }
}
