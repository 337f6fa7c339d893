/*
 * Holds five UI bodies for the gate screen: three texts and an icon built from string resources,
 * plus one more text. Each body is built once in the static block and kept in a private static
 * field, so every read through a getter returns that same object. Three bodies take a composer and
 * change flags, and two also take an i0 receiver. Each body tests its flags against a mask. When
 * the test passes it emits content through the composer; otherwise it calls composer.x() instead.
 */
package com.example.happylandpos.ui.gate;

import androidx.compose.foundation.layout.i0;
import androidx.compose.material.icons.a;
import androidx.compose.material.icons.filled.s;
import androidx.compose.material3.v0;
import androidx.compose.material3.z;
import androidx.compose.runtime.g;
import androidx.compose.runtime.h;
import androidx.compose.runtime.internal.b;

import com.example.happylandpos.R;

import kotlin.a0;
import kotlin.jvm.functions.c;
import kotlin.jvm.functions.d;
import kotlin.m;

// Composable lambdas of GateScreen.kt kept as singletons.
@m(k = 3, mv = {2, 4, 0}, xi = 48)
public final class ComposableSingletons$GateScreenKt {
    // Created when the class loads; the getters are instance methods, so callers reach the fields
    // through this object.
    public static final ComposableSingletons$GateScreenKt INSTANCE = new ComposableSingletons$GateScreenKt();

    private static c<g, Integer, a0> _lambda$_1625098808;

    private static c<g, Integer, a0> _lambda$_1913922013;

    private static d<i0, g, Integer, a0> _lambda$_48923023;

    private static c<g, Integer, a0> _lambda$_834642131;

    private static d<i0, g, Integer, a0> lambda$759448011;

    static {
        // Each field is wrapped by b.b with the number from its own name, where a leading
        // underscore in the name stands for the minus sign. These assignments run in a different
        // order from the declarations, but all five finish during class initialization, before any
        // getter can run.
        _lambda$_1625098808 = (c) b.b(-1625098808, false,
                (c<g, Integer, a0>) ComposableSingletons$GateScreenKt::lambda__1625098808$lambda$0);
        _lambda$_48923023 = (d) b.b(-48923023, false,
                (d<i0, g, Integer, a0>) ComposableSingletons$GateScreenKt::lambda__48923023$lambda$0);
        _lambda$_1913922013 = (c) b.b(-1913922013, false,
                (c<g, Integer, a0>) ComposableSingletons$GateScreenKt::lambda__1913922013$lambda$0);
        lambda$759448011 = (d) b.b(759448011, false,
                (d<i0, g, Integer, a0>) ComposableSingletons$GateScreenKt::lambda_759448011$lambda$0);
        _lambda$_834642131 = (c) b.b(-834642131, false,
                (c<g, Integer, a0>) ComposableSingletons$GateScreenKt::lambda__834642131$lambda$0);
    }

    // Gate title text.
    static final a0 lambda__1625098808$lambda$0(g composer, int changed) {
        h.d(composer, "C134@6014L35,134@6009L41:GateScreen.kt#nh3hf5");
        // Worked example: changed = 2 gives (2 & 3) == 2, so the body is skipped and composer.x()
        // runs, while changed = 0 or 3 passes. The low bit (changed & 1) goes in as the second
        // argument.
        if (composer.A((changed & 3) != 2, 1 & changed)) {
            // h.h and h.g are each guarded by h.c(), so they bracket the text call. The label
            // passed to h.h names this lambda and its GateScreen.kt line.
            if (h.c()) {
                h.h(-1625098808, changed, -1,
                        "com.example.happylandpos.ui.gate.ComposableSingletons$GateScreenKt.lambda$-1625098808.<anonymous> (GateScreen.kt:134)");
            }
            // The title is looked up through the composer at this call. Apart from the text and
            // composer, every argument is zero, null or false.
            v0.b(androidx.compose.ui.res.b.a(R.string.gate_title, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.x();
        }
        return a0.a;
    }

    // Scan button label, 20sp.
    static final a0 lambda__48923023$lambda$0(i0 $this$Button, g composer, int changed) {
        h.d(composer, "C143@6628L34,143@6623L58:GateScreen.kt#nh3hf5");
        // Bodies with an i0 receiver use mask 0x11: changed = 16 gives (16 & 17) == 16 and skips,
        // while changed = 0 or 17 passes.
        if (composer.A((changed & 0x11) != 16, 1 & changed)) {
            if (h.c()) {
                h.h(-48923023, changed, -1,
                        "com.example.happylandpos.ui.gate.ComposableSingletons$GateScreenKt.lambda$-48923023.<anonymous> (GateScreen.kt:143)");
            }
            // Unlike the plain texts, the fifth argument carries the size built from 20, and the
            // first trailing int is 24576 rather than 0.
            v0.b(androidx.compose.ui.res.b.a(R.string.gate_scan, composer, 0), null, 0L, null,
                    androidx.compose.ui.unit.b.d(20), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 24576, 0, 262126);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.x();
        }
        return a0.a;
    }

    // Hint for typing a code by hand.
    static final a0 lambda__1913922013$lambda$0(g composer, int changed) {
        h.d(composer, "C148@6982L39,148@6977L45:GateScreen.kt#nh3hf5");
        if (composer.A((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(-1913922013, changed, -1,
                        "com.example.happylandpos.ui.gate.ComposableSingletons$GateScreenKt.lambda$-1913922013.<anonymous> (GateScreen.kt:148)");
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.gate_type_hint, composer, 0), null, 0L, null, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.x();
        }
        return a0.a;
    }

    // Check button label.
    static final a0 lambda_759448011$lambda$0(i0 $this$OutlinedButton, g composer, int changed) {
        h.d(composer, "C151@7220L35,151@7215L41:GateScreen.kt#nh3hf5");
        // Same 0x11 test as the scan label, because this body also receives an i0 receiver.
        if (composer.A((changed & 0x11) != 16, 1 & changed)) {
            if (h.c()) {
                h.h(759448011, changed, -1,
                        "com.example.happylandpos.ui.gate.ComposableSingletons$GateScreenKt.lambda$759448011.<anonymous> (GateScreen.kt:151)");
            }
            v0.b(androidx.compose.ui.res.b.a(R.string.gate_check, composer, 0), null, 0L, null, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.x();
        }
        return a0.a;
    }

    // Icon for opening the gate.
    static final a0 lambda__834642131$lambda$0(g composer, int changed) {
        h.d(composer, "C165@7671L34,163@7592L124:GateScreen.kt#nh3hf5");
        if (composer.A((changed & 3) != 2, 1 & changed)) {
            if (h.c()) {
                h.h(-834642131, changed, -1,
                        "com.example.happylandpos.ui.gate.ComposableSingletons$GateScreenKt.lambda$-834642131.<anonymous> (GateScreen.kt:163)");
            }
            // Draws an icon rather than text, and the resolved gate_open string is passed as its
            // second argument, next to the value from s.a.
            z.b(s.a(a.b.a), androidx.compose.ui.res.b.a(R.string.gate_open, composer, 0), null, 0L, composer, 0, 12);
            if (h.c()) {
                h.g();
            }
        } else {
            composer.x();
        }
        return a0.a;
    }

    // All five getters return fields that are only assigned in the static block, so repeated calls
    // yield the same object.
    public final c<g, Integer, a0> getLambda$_1625098808$app() {
        return _lambda$_1625098808;
    }

    public final d<i0, g, Integer, a0> getLambda$_48923023$app() {
        return _lambda$_48923023;
    }

    public final c<g, Integer, a0> getLambda$_1913922013$app() {
        return _lambda$_1913922013;
    }

    public final d<i0, g, Integer, a0> getLambda$759448011$app() {
        return lambda$759448011;
    }

    public final c<g, Integer, a0> getLambda$_834642131$app() {
        return _lambda$_834642131;
    }
}
