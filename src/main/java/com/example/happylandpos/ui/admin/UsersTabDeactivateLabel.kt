/*
 * Draws one text whose resource follows user.isActive: R.string.ap_user_deactivate while active,
 * R.string.ap_user_activate otherwise. The label therefore tracks the same flag
 * UsersTabDeactivateClick branches on for that user.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.ui.res.b

import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AdminUser

/** Label of the activate/deactivate button. */
internal class UsersTabDeactivateLabel(
    private val user: AdminUser,
) : (i0, g, Int) -> Unit {
    override fun invoke(
        `$this$OutlinedButton`: i0,
        `$composer`: g,
        `$changed`: Int,
    ) {
        h.d(`$composer`, "C407@22012L93,407@22007L99:AdminPanelScreen.kt#hbmgo9")
        // The body is reached or $composer.x() is called according to $composer.A. Its first
        // argument is false only when $changed and 0x11 equals 16, for example for $changed 16.
        if (`$composer`.A(`$changed` and 0x11 != 16, 1 and `$changed`)) {
            if (h.c()) {
                // -2147477704 is the number UsersTabCardContent passes when it wraps this label.
                h.h(-2147477704, `$changed`, -1, "com.example.happylandpos.ui.admin.UsersTab.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminPanelScreen.kt:407)")
            }
            v0.b(
                b.a(
                    if (user.isActive) R.string.ap_user_deactivate else R.string.ap_user_activate,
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
            // On this path user.isActive is not read.
            `$composer`.x()
        }
    }
}
