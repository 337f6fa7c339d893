/*
 * Stores three lambdas for the reprint card as singleton fields, each built once and reused. Two
 * take the composer and $changed and pass R.string.reprint_invoice or R.string.reprint_reason to
 * v0.b. The third also takes an i0 argument and passes R.string.reprint_button. Each sends a
 * marker to h.d, runs a composer.A bit test, then either calls only composer.x() or runs the body
 * wrapped in h.c()-guarded h.h and h.g calls.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b

import com.example.happylandpos.R

public object `ComposableSingletons$ReprintCardKt` {
  internal val `lambda$_1019255039`: Function2<g, Int, Unit> =
      b.b(-1019255039, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C83@4034L40,83@4029L46:ReprintCard.kt#hbmgo9")
      // Mixing 3 with 0x2 changes nothing: the test is false only when the low two bits are
      // exactly 2, as with $changed = 2 or 6.
      if (composer.A(`$changed` and 3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1019255039, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReprintCardKt.lambda\$-1019255039.<anonymous>" +
              " (ReprintCard.kt:83)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.reprint_invoice, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$_1043633480`: Function2<g, Int, Unit> =
      b.b(-1043633480, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C84@4191L39,84@4186L45:ReprintCard.kt#hbmgo9")
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1043633480, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReprintCardKt.lambda\$-1043633480.<anonymous>" +
              " (ReprintCard.kt:84)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.reprint_reason, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$_1731126313`: Function3<i0, g, Int, Unit> =
      b.b(-1731126313, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C89@4615L39,89@4610L45:ReprintCard.kt#hbmgo9")
      // With the extra i0 parameter the mask is 0x11, so $changed = 0x10 goes straight to
      // composer.x() and 0x11 runs the body; bit 0 is still passed on by itself.
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1731126313, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReprintCardKt.lambda\$-1731126313.<anonymous>" +
              " (ReprintCard.kt:89)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.reprint_button, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


}
