/*
 * Invoked with a list index, this casts the element at that index to AdminUser and computes
 * manageable from session and AdminAccess. It wraps a UsersTabCardContent carrying the user, the
 * flag, viewModel and the three delegates, then hands it to j.a with a modifier from l0.f. The
 * delegates are passed through untouched. Only the card's click objects write to them.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.layout.s
import androidx.compose.foundation.lazy.b
import androidx.compose.material3.j
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.auth.Session

/**
 * Lazy-list item for one user. The actions are offered only for other users whose role
 * the session's role may manage.
 */
class UsersTabItemContent(
    private val items: List<Any?>,
    private val session: Session,
    private val viewModel: AdminPanelViewModel,
    private val deactivatingDelegate: p<AdminUser?>,
    private val resettingDelegate: p<AdminUser?>,
    private val limitingDelegate: p<AdminUser?>,
) : (b, Int, g, Int) -> Unit {
    override fun invoke(
        `$this$items`: b,
        index: Int,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = `$changed`
        // The operands of or appear in the opposite order from the sale and summary items, with
        // the same result. For example, $changed 0 with both checks false gives 18, which runs the
        // body; $changed 128 gives 146, which does not.
        if (`$changed` and 6 == 0) {
            dirty = `$changed` or (if (`$composer`.U(`$this$items`)) 4 else 2)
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
            // Every element reached here must be an AdminUser, or this cast throws
            // ClassCastException.
            val user = items.get(index) as AdminUser
            `$composer`.V(1520550192)
            h.d(`$composer`, "CN(user)*397@21200L1787,397@21170L1817:AdminPanelScreen.kt#hbmgo9")
            // The && stops at the first false. When user.id equals session.userId, manageable is
            // false and AdminAccess.canManage is never called, so a user gets no actions on their
            // own row whatever the roles.
            val manageable = (user.id != session.userId) && AdminAccess.canManage(
                session.role,
                user.role,
            )
            j.a(
                l0.f(androidx.compose.ui.g.e, 0.0F, 1, null),
                null,
                null,
                null,
                null,
                androidx.compose.runtime.internal.b.c(
                    1867084927,
                    true,
                    UsersTabCardContent(
                        user,
                        manageable,
                        viewModel,
                        deactivatingDelegate,
                        resettingDelegate,
                        limitingDelegate,
                    ),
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
