/*
 * Holds a fixed set of lambdas, each built once when the object initializes by passing an integer
 * key, false and a body to b.b. Every body follows the same path: it gives the composer and a
 * trace string to h.d, then asks composer.A whether to run, based on bits of changed. If
 * composer.A says yes, the body passes one R.string entry through androidx.compose.ui.res.b.a and
 * hands the result to v0.b; one field calls z.b with an icon value instead. If composer.A says no,
 * only composer.x() is called. The fields share no state, and each reads only its own arguments
 * and R.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material.icons.a
import androidx.compose.material3.v0
import androidx.compose.material3.z
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b

import com.example.happylandpos.R

// Cached composable lambdas shared by AdminPanelScreen.
internal object `ComposableSingletons$AdminPanelScreenKt` {
    /**
     * Two-parameter field keyed -71195863; the field name spells that key with _ in place of the
     * minus sign, and the same key is repeated in the h.h call and its trace text, so any change
     * to one should be made to all three.
     */
    internal val `lambda$_71195863`: Function2<g, Int, Unit> = b.b(-71195863, false,
            {
                // changed is a bit set supplied by the caller; this body reads only its low two
                // bits (mask 3) and its lowest bit.
                composer: g, changed: Int ->
                h.d(composer, "C163@8401L36,163@8396L42:AdminPanelScreen.kt#hbmgo9")
                // composer.A gets two values: true unless changed and 3 equals exactly 2, and the
                // lowest bit of changed. For example, changed = 2 gives 2 and 3 = 2, so it gets
                // false and 0; changed = 6 also masks to 2 and gets false and 0; changed = 1 gives
                // true and 1; changed = 3 gives true and 1.
                if (composer.A((changed and 3) != 2, 1 and changed)) {
                    // h.h is reached only when h.c() is true; it receives the same key that b.b
                    // was given, then changed, -1, and a trace string naming this lambda.
                    if (h.c()) {
                        h.h(-71195863, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-71195863.<anonymous> (AdminPanelScreen.kt:163)")
                    }
                    // The only argument that varies is the first, the result of
                    // androidx.compose.ui.res.b.a for R.string.admin_title. The composer sits
                    // after the run of nulls and defaults, followed by 0, 0 and 262142, and the
                    // other v0.b fields repeat this exact list.
                    v0.b(androidx.compose.ui.res.b.a(R.string.admin_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    // h.g sits behind the same h.c() test as h.h, so h.g is called after v0.b only
                    // when that test passes.
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    // Path taken when composer.A returns false: v0.b and both h.c() checks are
                    // skipped, and composer.x() is the only call.
                    composer.x()
                }
            }
    )
    /**
     * Three-parameter shape: the first argument, of type i0, is bound to _ and never read, so the
     * output depends only on composer, changed and R.string.admin_start_selling.
     */
    internal val `lambda$132147821`: Function3<i0, g, Int, Unit> = b.b(132147821, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C171@9057L44,171@9052L50:AdminPanelScreen.kt#hbmgo9")
                // With three parameters the mask is 17 and the value that skips is 16, so bit 4
                // and bit 0 are tested together. For example, changed = 16 masks to 16, so the
                // first value is false; changed = 17 masks to 17, giving true; changed = 0 gives
                // true. The lowest bit is passed as the second value, as in the two-parameter
                // form.
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(132147821, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$132147821.<anonymous> (AdminPanelScreen.kt:171)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.admin_start_selling, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    // Same fallback as the two-parameter form: when composer.A refuses, the body
                    // ends with composer.x().
                    composer.x()
                }
            }
    )
    /**
     * The only field that calls z.b rather than v0.b. It takes no leading receiver, tests mask 3
     * against 2, and puts R.string.action_logout second behind an icon value.
     */
    internal val `lambda$_486052100`: Function2<g, Int, Unit> = b.b(-486052100, false, {
        composer: g, changed: Int ->
        h.d(composer, "C174@9280L38,174@9220L99:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(-486052100, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-486052100.<anonymous> (AdminPanelScreen.kt:174)")
            }
            // The first argument comes from
            // androidx.compose.material.icons.automirrored.filled.b.a applied to a.a_2.a_3.a, and
            // the second from R.string.action_logout. The trailing 0 and 12 differ from the 0, 0,
            // 262142 that every v0.b call uses, so this argument list cannot be copied from the
            // others.
            z.b(androidx.compose.material.icons.automirrored.filled.b.a(a.a_2.a_3.a), androidx.compose.ui.res.b.a(R.string.action_logout,
                    composer, 0), null, 0L, composer, 0, 12)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * i0-receiver field that passes R.string.plan_buy to v0.b. The i0 argument is ignored, and
     * mask 17 with skip value 16 decides whether it runs.
     */
    internal val `lambda$_25249967`: Function3<i0, g, Int, Unit> = b.b(-25249967, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C196@10301L33,196@10296L39:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-25249967, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-25249967.<anonymous> (AdminPanelScreen.kt:196)")
                    }
                    // The resource id is the only thing that separates this call from the other
                    // plain v0.b calls.
                    v0.b(androidx.compose.ui.res.b.a(R.string.plan_buy, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.ap_prev. This field and the next (ap_next) have the same i0 shape, so they
     * can be used in the same kind of slot.
     */
    internal val `lambda$629431554`: Function3<i0, g, Int, Unit> = b.b(629431554, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C225@12241L32,225@12236L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(629431554, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$629431554.<anonymous> (AdminPanelScreen.kt:225)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_prev, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.ap_next, keyed -1490368455. Apart from the resource and key, it is identical
     * to the ap_prev field.
     */
    internal val `lambda$_1490368455`: Function3<i0, g, Int, Unit> = b.b(-1490368455, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C228@12560L32,228@12555L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1490368455, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1490368455.<anonymous> (AdminPanelScreen.kt:228)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_next, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * First field whose ignored leading parameter is androidx.compose.foundation.lazy.b rather
     * than i0; it still uses mask 17 and skip value 16, and passes R.string.ap_empty.
     */
    internal val `lambda$_1136712298`: Function3<androidx.compose.foundation.lazy.b, g, Int, Unit> = b.b(-1136712298, false,
            {
                _: androidx.compose.foundation.lazy.b, composer: g, changed: Int ->
                h.d(composer, "C250@13417L33,250@13412L39:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1136712298, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1136712298.<anonymous> (AdminPanelScreen.kt:250)")
                    }
                    // R.string.ap_empty is also used by the fields keyed 1087129630 and
                    // 1668826072. Changing the resource text affects all three, while changing
                    // this line affects only this field.
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_empty, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * lazy.b-receiver field for R.string.ap_by_cashier. It is one of only two fields whose v0.b
     * call fills the slot just before the composer.
     */
    internal val `lambda$631381306`: Function3<androidx.compose.foundation.lazy.b, g, Int, Unit> = b.b(631381306, false,
            {
                _: androidx.compose.foundation.lazy.b, composer: g, changed: Int ->
                h.d(composer, "C264@14278L38,264@14340L10,264@14273L90:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(631381306, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$631381306.<anonymous> (AdminPanelScreen.kt:264)")
                    }
                    // That slot gets androidx.compose.material3.a0.a.d(composer, 6).n(), so
                    // composer is read twice here. The last integer is 131070 instead of 262142,
                    // and the two go together, so editing one without the other changes the call.
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_by_cashier, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, androidx.compose.material3.a0.a.d(composer, 6).n(), composer, 0, 0,
                            131070)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Second lazy.b field that passes R.string.ap_empty; its key 1087129630 is what keeps it apart
     * from the field keyed -1136712298.
     */
    internal val `lambda$1087129630`: Function3<androidx.compose.foundation.lazy.b, g, Int, Unit> = b.b(1087129630, false,
            {
                _: androidx.compose.foundation.lazy.b, composer: g, changed: Int ->
                h.d(composer, "C265@14412L33,265@14407L39:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1087129630, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1087129630.<anonymous> (AdminPanelScreen.kt:265)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_empty, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * i0-receiver field passing R.string.rp_open to v0.b; the ignored i0 value has no effect on
     * what is produced.
     */
    internal val `lambda$716421581`: Function3<i0, g, Int, Unit> = b.b(716421581, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C279@15161L32,279@15156L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(716421581, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$716421581.<anonymous> (AdminPanelScreen.kt:279)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.rp_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.refund_report_open. Its structure matches the rp_open field above, apart
     * from key and resource.
     */
    internal val `lambda$695470503`: Function3<i0, g, Int, Unit> = b.b(695470503, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C284@15370L43,284@15365L49:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(695470503, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$695470503.<anonymous> (AdminPanelScreen.kt:284)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.refund_report_open, composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Third lazy.b field for R.string.ap_empty, keyed 1668826072. An empty-string check elsewhere
     * would not reach this lambda, because it always passes the same resource.
     */
    internal val `lambda$1668826072`: Function3<androidx.compose.foundation.lazy.b, g, Int, Unit> = b.b(1668826072, false,
            {
                _: androidx.compose.foundation.lazy.b, composer: g, changed: Int ->
                h.d(composer, "C306@16283L33,306@16278L39:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1668826072, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1668826072.<anonymous> (AdminPanelScreen.kt:306)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_empty, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.ap_reprint. The field keyed 1597072005 passes the same resource with the
     * same i0 shape.
     */
    internal val `lambda$2050756631`: Function3<i0, g, Int, Unit> = b.b(2050756631, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C318@17486L35,318@17481L41:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(2050756631, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$2050756631.<anonymous> (AdminPanelScreen.kt:318)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_reprint, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Two-parameter field for R.string.ap_reprint_reason. It tests changed and 3 against 2, unlike
     * the i0 fields around it, which test 17 against 16.
     */
    internal val `lambda$_734662749`: Function2<g, Int, Unit> = b.b(-734662749, false,
            {
                composer: g, changed: Int ->
                h.d(composer, "C353@18796L42,353@18791L48:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 3) != 2, 1 and changed)) {
                    if (h.c()) {
                        h.h(-734662749, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-734662749.<anonymous> (AdminPanelScreen.kt:353)")
                    }
                    // Besides the resource, the arguments are the defaults shared by every plain
                    // v0.b call, ending with 0, 0, 262142.
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_reprint_reason, composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Second i0 field for R.string.ap_reprint, with key 1597072005. Because it is a separate
     * instance, changes to the field keyed 2050756631 do not carry over to it.
     */
    internal val `lambda$1597072005`: Function3<i0, g, Int, Unit> = b.b(1597072005, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C362@19190L35,362@19185L41:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1597072005, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1597072005.<anonymous> (AdminPanelScreen.kt:362)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_reprint, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * First of five i0 or two-parameter fields that pass R.string.action_cancel; the others are
     * keyed 319206036, 1032981359, -777209748 and -1302953301.
     */
    internal val `lambda$_20368445`: Function3<i0, g, Int, Unit> = b.b(-20368445, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C364@19348L38,364@19343L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-20368445, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-20368445.<anonymous> (AdminPanelScreen.kt:364)")
                    }
                    // Same call shape as every plain field; only R.string.action_cancel and the
                    // key identify it.
                    v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * lazy.b field for R.string.ap_users_note and the second field that fills the slot before the
     * composer.
     */
    internal val `lambda$_1301193595`: Function3<androidx.compose.foundation.lazy.b, g, Int, Unit> = b.b(-1301193595, false,
            {
                _: androidx.compose.foundation.lazy.b, composer: g, changed: Int ->
                h.d(composer, "C381@20184L38,381@20246L10,381@20179L89:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1301193595, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1301193595.<anonymous> (AdminPanelScreen.kt:381)")
                    }
                    // The slot value is androidx.compose.material3.a0.a.d(composer, 6).b(), where
                    // the ap_by_cashier field uses .n(). Both pair that value with 131070 as the
                    // final integer.
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_users_note, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, androidx.compose.material3.a0.a.d(composer, 6).b(), composer, 0, 0,
                            131070)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * i0-receiver field for R.string.ap_users_new. The field keyed 48528884 passes the same
     * resource but has the two-parameter shape, so the two cannot replace each other.
     */
    internal val `lambda$846054270`: Function3<i0, g, Int, Unit> = b.b(846054270, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C393@20954L37,393@20949L43:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(846054270, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$846054270.<anonymous> (AdminPanelScreen.kt:393)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_users_new, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.ap_user_reset; the i0 argument is dropped, and the 17/16 mask test applies.
     */
    internal val `lambda$_1393138463`: Function3<i0, g, Int, Unit> = b.b(-1393138463, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C409@22266L38,409@22261L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1393138463, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1393138463.<anonymous> (AdminPanelScreen.kt:409)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_user_reset, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Two-parameter field for R.string.ap_user_deactivate, tested with mask 3 against 2. The field
     * keyed 327205010 passes the same resource with an i0 receiver.
     */
    internal val `lambda$11893785`: Function2<g, Int, Unit> = b.b(11893785, false, {
        composer: g, changed: Int ->
        h.d(composer, "C431@23389L43,431@23384L49:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(11893785, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$11893785.<anonymous> (AdminPanelScreen.kt:431)")
            }
            // Unlike the i0 version, this call is reached when changed and 3 is anything but 2,
            // for example changed = 0, 1 or 3.
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_user_deactivate, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * i0 version of the ap_user_deactivate lambda; it runs unless changed and 17 is exactly 16.
     */
    internal val `lambda$327205010`: Function3<i0, g, Int, Unit> = b.b(327205010, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C435@23725L43,435@23720L49:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(327205010, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$327205010.<anonymous> (AdminPanelScreen.kt:435)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_user_deactivate, composer, 0), null, 0L, null, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Second action_cancel field, keyed 319206036, with the i0 shape and the same v0.b arguments
     * as the others.
     */
    internal val `lambda$319206036`: Function3<i0, g, Int, Unit> = b.b(319206036, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C438@23929L38,438@23924L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(319206036, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$319206036.<anonymous> (AdminPanelScreen.kt:438)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Two-parameter field for R.string.ap_users_new, keyed 48528884; it takes no receiver
     * argument, which is what sets it apart from the i0 field keyed 846054270.
     */
    internal val `lambda$48528884`: Function2<g, Int, Unit> = b.b(48528884, false, {
        composer: g, changed: Int ->
        h.d(composer, "C457@24748L37,457@24743L43:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(48528884, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$48528884.<anonymous> (AdminPanelScreen.kt:457)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_users_new, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Two-parameter field for R.string.ap_new_name. It is the first of four two-parameter fields
     * in a row (ap_new_name, ap_new_username, ap_new_mobile, ap_new_password), all tested with
     * mask 3 against 2.
     */
    internal val `lambda$_1005579643`: Function2<g, Int, Unit> = b.b(-1005579643, false, {
        composer: g, changed: Int ->
        h.d(composer, "C460@25006L36,460@25001L42:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(-1005579643, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1005579643.<anonymous> (AdminPanelScreen.kt:460)")
            }
            // Apart from the resource, the argument list matches the other plain calls, ending
            // with 0, 0, 262142.
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_new_name, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Passes R.string.ap_new_username; keyed 1472286588, with the same body as its neighbours.
     */
    internal val `lambda$1472286588`: Function2<g, Int, Unit> = b.b(1472286588, false, {
        composer: g, changed: Int ->
        h.d(composer, "C461@25189L40,461@25184L46:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(1472286588, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1472286588.<anonymous> (AdminPanelScreen.kt:461)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_new_username, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Passes R.string.ap_new_mobile; the key -1007193219 appears in b.b, in h.h and in the field
     * name.
     */
    internal val `lambda$_1007193219`: Function2<g, Int, Unit> = b.b(-1007193219, false, {
        composer: g, changed: Int ->
        h.d(composer, "C463@25393L38,463@25388L44:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(-1007193219, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1007193219.<anonymous> (AdminPanelScreen.kt:463)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_new_mobile, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Passes R.string.ap_new_password; when changed and 3 equals 2, only composer.x() is called.
     */
    internal val `lambda$808294270`: Function2<g, Int, Unit> = b.b(808294270, false, {
        composer: g, changed: Int ->
        h.d(composer, "C467@25698L40,467@25693L46:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(808294270, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$808294270.<anonymous> (AdminPanelScreen.kt:467)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_new_password, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * First of three i0 fields for R.string.ap_save; the others are keyed 145957678 and
     * 1097680109.
     */
    internal val `lambda$_863998099`: Function3<i0, g, Int, Unit> = b.b(-863998099, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C497@27556L32,497@27551L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-863998099, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-863998099.<anonymous> (AdminPanelScreen.kt:497)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_save, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Third action_cancel field, keyed 1032981359; the i0 receiver is ignored.
     */
    internal val `lambda$1032981359`: Function3<i0, g, Int, Unit> = b.b(1032981359, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C499@27711L38,499@27706L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1032981359, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1032981359.<anonymous> (AdminPanelScreen.kt:499)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Two-parameter field for R.string.ap_reset_new, tested with mask 3 against 2 like the other
     * receiver-less fields.
     */
    internal val `lambda$_1050300650`: Function2<g, Int, Unit> = b.b(-1050300650, false, {
        composer: g, changed: Int ->
        h.d(composer, "C514@28353L37,514@28348L43:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(-1050300650, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1050300650.<anonymous> (AdminPanelScreen.kt:514)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_reset_new, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Second ap_save field, keyed 145957678, with the i0 shape. Only its key separates it from the
     * fields keyed -863998099 and 1097680109.
     */
    internal val `lambda$145957678`: Function3<i0, g, Int, Unit> = b.b(145957678, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C532@29295L32,532@29290L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(145957678, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$145957678.<anonymous> (AdminPanelScreen.kt:532)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_save, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Fourth action_cancel field, keyed -777209748; its call is identical to the other cancel
     * fields.
     */
    internal val `lambda$_777209748`: Function3<i0, g, Int, Unit> = b.b(-777209748, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C534@29450L38,534@29445L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-777209748, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-777209748.<anonymous> (AdminPanelScreen.kt:534)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * i0 field for R.string.plan_title. It is the first of a run of seven i0 fields, each passing
     * one distinct resource.
     */
    internal val `lambda$_1565583558`: Function3<i0, g, Int, Unit> = b.b(-1565583558, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C554@30323L35,554@30318L41:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1565583558, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1565583558.<anonymous> (AdminPanelScreen.kt:554)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.plan_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.wizard_title through the same i0, mask 17, skip 16 path.
     */
    internal val `lambda$2049227953`: Function3<i0, g, Int, Unit> = b.b(2049227953, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C555@30474L37,555@30469L43:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(2049227953, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$2049227953.<anonymous> (AdminPanelScreen.kt:555)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.wizard_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.printer_open_settings. Its v0.b arguments are wrapped over three lines but
     * match the standard list, ending with 0, 0, 262142.
     */
    internal val `lambda$1951259871`: Function3<i0, g, Int, Unit> = b.b(1951259871, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C557@30646L46,557@30641L52:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1951259871, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1951259871.<anonymous> (AdminPanelScreen.kt:557)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.printer_open_settings, composer, 0), null, 0L, null, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.applock_title; the key 66493206 ties this field to its h.h trace text.
     */
    internal val `lambda$66493206`: Function3<i0, g, Int, Unit> = b.b(66493206, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C558@30805L38,558@30800L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(66493206, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$66493206.<anonymous> (AdminPanelScreen.kt:558)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.applock_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.cat_open with the standard i0 body.
     */
    internal val `lambda$519219889`: Function3<i0, g, Int, Unit> = b.b(519219889, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C561@31174L33,561@31169L39:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(519219889, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$519219889.<anonymous> (AdminPanelScreen.kt:561)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.cat_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.preview_open; when changed and 17 equals 16, only composer.x() is called.
     */
    internal val `lambda$_491490857`: Function3<i0, g, Int, Unit> = b.b(-491490857, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C563@31330L37,563@31325L43:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-491490857, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-491490857.<anonymous> (AdminPanelScreen.kt:563)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.preview_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Passes R.string.sync_open, the last of the run of seven i0 fields that starts with
     * plan_title.
     */
    internal val `lambda$_1049474920`: Function3<i0, g, Int, Unit> = b.b(-1049474920, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C564@31477L34,564@31472L40:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1049474920, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1049474920.<anonymous> (AdminPanelScreen.kt:564)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.sync_open, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Two-parameter field for R.string.ap_days_custom_title, tested with mask 3 against 2, so
     * changed = 2 leads to composer.x().
     */
    internal val `lambda$_356769658`: Function2<g, Int, Unit> = b.b(-356769658, false, {
        composer: g, changed: Int ->
        h.d(composer, "C629@35475L45,629@35470L51:AdminPanelScreen.kt#hbmgo9")
        if (composer.A((changed and 3) != 2, 1 and changed)) {
            if (h.c()) {
                h.h(-356769658, changed, -1,
                        "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-356769658.<anonymous> (AdminPanelScreen.kt:629)")
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.ap_days_custom_title, composer, 0), null, 0L, null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    262142)
            if (h.c()) {
                h.g()
            }
        } else {
            composer.x()
        }
    })
    /**
     * Third ap_save field, keyed 1097680109, with the i0 receiver ignored like the other two.
     */
    internal val `lambda$1097680109`: Function3<i0, g, Int, Unit> = b.b(1097680109, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C641@36200L32,641@36195L38:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(1097680109, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$1097680109.<anonymous> (AdminPanelScreen.kt:641)")
                    }
                    v0.b(androidx.compose.ui.res.b.a(R.string.ap_save, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
    /**
     * Fifth and last action_cancel field, keyed -1302953301. Editing the action_cancel text
     * changes all five, while editing one field's call changes only that field.
     */
    internal val `lambda$_1302953301`: Function3<i0, g, Int, Unit> = b.b(-1302953301, false,
            {
                _: i0, composer: g, changed: Int ->
                h.d(composer, "C643@36372L38,643@36367L44:AdminPanelScreen.kt#hbmgo9")
                if (composer.A((changed and 17) != 16, 1 and changed)) {
                    if (h.c()) {
                        h.h(-1302953301, changed, -1,
                                "com.example.happylandpos.ui.admin.ComposableSingletons\$AdminPanelScreenKt.lambda\$-1302953301.<anonymous> (AdminPanelScreen.kt:643)")
                    }
                    // Same arguments as every other plain v0.b call; the composer is the only live
                    // value besides the resource result.
                    v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (h.c()) {
                        h.g()
                    }
                } else {
                    composer.x()
                }
            }
    )
}
