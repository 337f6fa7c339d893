/*
 * Holds four composable lambdas for the admin dashboard. Each is built once through b.b, with an
 * integer key that matches its property name, and is kept for the life of the object. Every lambda
 * takes the composer and an Int value and tests that value's two low bits. It then either emits
 * its content or calls composer.x(). The first emits nothing, the second a title text, the third a
 * logout icon, and the fourth AdminDashboardScreen with a fixed session and a no-op logout.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.material.icons.a
import androidx.compose.material3.v0
import androidx.compose.material3.z
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b

import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole

// Composable lambdas cached as singletons for AdminDashboardScreen.
object `ComposableSingletons$AdminDashboardScreenKt` {
    /**
     * Apart from the paired h calls keyed by -845586670, the true branch emits no content at all.
     */
    internal val `lambda$_845586670`: Function2<g, Int, Unit> =
        b.b(
            -845586670,
            false,
            { composer: g, i: Int ->
                h.d(composer, "C:AdminDashboardScreen.kt#hbmgo9")
                // The first argument is false only when the two low bits equal 2. For example, i =
                // 2 or i = 6 gives 2 and so false, while i = 0, 1 or 3 gives true. The low bit
                // alone is passed as the second argument.
                if (composer.A((i and 0x3) != 0x2, i and 0x1)) {
                    if (h.c()) {
                        h.h(
                            -845586670,
                            i,
                            -1,
                            "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminDashboardScreenKt.lambda\$-845586670.<anonymous> (AdminDashboardScreen.kt:43)",
                        )
                    }
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    // Reached when composer.A returns false, so nothing is emitted for this call.
                    composer.x()
                }
            },
        ) as Function2<g, Int, Unit>

    /**
     * Supplies the title slot, a text built from the admin_title string resource read through the
     * composer.
     */
    internal val `lambda$526708941`: Function2<g, Int, Unit> =
        b.b(
            526708941,
            false,
            { composer: g, i: Int ->
                h.d(composer, "C49@2102L36,49@2097L42:AdminDashboardScreen.kt#hbmgo9")
                if (composer.A((i and 0x3) != 0x2, i and 0x1)) {
                    if (h.c()) {
                        h.h(
                            526708941,
                            i,
                            -1,
                            "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminDashboardScreenKt.lambda\$526708941.<anonymous> (AdminDashboardScreen.kt:49)",
                        )
                    }
                    // Only the text is set. Every other argument is null, zero or false, and
                    // 262142 is passed as the last Int after the composer.
                    v0.b(
                        androidx.compose.ui.res.b.a(R.string.admin_title, composer, 0),
                        null,
                        0.toLong(),
                        null,
                        0.toLong(),
                        null,
                        null,
                        null,
                        0.toLong(),
                        null,
                        null,
                        0.toLong(),
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            },
        ) as Function2<g, Int, Unit>

    /**
     * Supplies the logout icon slot used by the dashboard.
     */
    internal val `lambda$146252064`: Function2<g, Int, Unit> =
        b.b(
            146252064,
            false,
            { composer: g, i: Int ->
                h.d(composer, "C52@2324L38,52@2264L99:AdminDashboardScreen.kt#hbmgo9")
                if (composer.A((i and 0x3) != 0x2, i and 0x1)) {
                    if (h.c()) {
                        h.h(
                            146252064,
                            i,
                            -1,
                            "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminDashboardScreenKt.lambda\$146252064.<anonymous> (AdminDashboardScreen.kt:52)",
                        )
                    }
                    // The auto-mirrored filled icon from a.a_2.a_3.a is paired with the
                    // action_logout string resource. The remaining arguments are null, zero and
                    // the flags 0 and 12.
                    z.b(
                        androidx.compose.material.icons.automirrored.filled.b.a(a.a_2.a_3.a),
                        androidx.compose.ui.res.b.a(R.string.action_logout, composer, 0),
                        null,
                        0.toLong(),
                        composer,
                        0,
                        12,
                    )
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            },
        ) as Function2<g, Int, Unit>

    /**
     * Renders the whole dashboard from literal inputs, so the only stored state it touches is the
     * remembered callback.
     */
    internal val `lambda$_1471862253`: Function2<g, Int, Unit> =
        b.b(
            -1471862253,
            false,
            { composer: g, i: Int ->
                h.d(composer, "C77@3385L2,75@3242L156:AdminDashboardScreen.kt#hbmgo9")
                if (composer.A((i and 0x3) != 0x2, i and 0x1)) {
                    if (h.c()) {
                        h.h(
                            -1471862253,
                            i,
                            -1,
                            "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminDashboardScreenKt.lambda\$-1471862253.<anonymous> (AdminDashboardScreen.kt:75)",
                        )
                    }
                    // Built anew on every run of this lambda from literal values with role
                    // UserRole.TENANT_ADMIN. None of these values come from the caller.
                    val session = Session(
                        "u1",
                        "t1",
                        "HL",
                        null,
                        "রহিম",
                        "rahim",
                        UserRole.TENANT_ADMIN,
                        true,
                        30,
                        0.toLong(),
                    )
                    // Remembers the no-op logout callback across recompositions.
                    h.f(composer, -1415379851, "CC(remember):AdminDashboardScreen.kt#9igjgp")
                    var onLogout = composer.f()
                    // A value equal to g.a_4.a() means nothing has been stored yet. Only then is
                    // the empty lambda created and handed to composer.K, so later runs read the
                    // same instance back instead of creating a new one.
                    if (onLogout === g.a_4.a()) {
                        onLogout = { }
                        composer.K(onLogout)
                    }
                    h.e(composer)
                    // Null goes to the third parameter. The flag argument is Session.$stable or
                    // 0x30, so when $stable is 0 it is 48, and 4 fills the last slot.
                    AdminDashboardScreen(
                        session,
                        onLogout as () -> Unit,
                        null,
                        composer,
                        Session.`$stable` or 0x30,
                        4,
                    )
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            },
        ) as Function2<g, Int, Unit>
}
