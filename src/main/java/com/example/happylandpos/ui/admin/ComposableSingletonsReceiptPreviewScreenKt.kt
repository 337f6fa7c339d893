/*
 * Stores eight lambdas for the receipt preview screen as singleton fields, each built once and
 * shared by every reader. The first five take the composer and $changed. The last three also take
 * an i0 argument and test a different bit mask. Each passes a marker string to h.d, then runs a
 * composer.A test on $changed. If the test fails, only composer.x() runs; otherwise the body
 * passes one R.string id and the composer to v0.b, wrapped in h.c()-guarded h.h and h.g calls.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b

import com.example.happylandpos.R

public object `ComposableSingletons$ReceiptPreviewScreenKt` {
  internal val `lambda$_331830651`: Function2<g, Int, Unit> =
      b.b(-331830651, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C48@2239L45,48@2234L51:ReceiptPreviewScreen.kt#hbmgo9")
      // $changed and 3 keeps the low two bits, and only a result of exactly 2 makes the first
      // argument false and sends control to composer.x(). For example, $changed = 6 gives 2 and
      // skips the body.
      if (composer.A(`$changed` and 3 != 2, `$changed` and 1)) {
        if (h.c()) {
          h.h(-331830651, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$-331830651.<anonymous>" +
              " (ReceiptPreviewScreen.kt:48)")
          }
        // R.string.preview_invoice_hint is the only value that differs from the other calls here;
        // the remaining arguments are fixed and shared.
        v0.b(androidx.compose.ui.res.b.a(R.string.preview_invoice_hint, composer, 0), null, 0L, null, 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$1382191022`: Function2<g, Int, Unit> =
      b.b(1382191022, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C67@3512L40,67@3507L46:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(1382191022, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$1382191022.<anonymous>" +
              " (ReceiptPreviewScreen.kt:67)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_footer, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$2144072333`: Function2<g, Int, Unit> =
      b.b(2144072333, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C68@3663L39,68@3658L45:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(2144072333, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$2144072333.<anonymous>" +
              " (ReceiptPreviewScreen.kt:68)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_terms, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$729614271`: Function2<g, Int, Unit> =
      b.b(729614271, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C71@3974L49,71@3969L55:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(729614271, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$729614271.<anonymous>" +
              " (ReceiptPreviewScreen.kt:71)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_verify_url_help, composer, 0), null, 0L, null, 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$_1389013652`: Function2<g, Int, Unit> =
      b.b(-1389013652, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C71@3901L44,71@3896L50:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1389013652, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$-1389013652.<anonymous>" +
              " (ReceiptPreviewScreen.kt:71)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_verify_url, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  /**
   * First of three lambdas that take an extra i0 parameter ahead of the composer.
   */
  internal val `lambda$_693459857`: Function3<i0, g, Int, Unit> =
      b.b(-693459857, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C77@4316L38,77@4311L44:ReceiptPreviewScreen.kt#hbmgo9")
      // The mask becomes 0x11, so bits 0 and 4 decide. For $changed = 0x10 the test is false and
      // only composer.x() runs; for 0x01, 0x01 != 0x10 is true and the body runs.
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(-693459857, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$-693459857.<anonymous>" +
              " (ReceiptPreviewScreen.kt:77)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_save, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        // h.c() is tested again here rather than reusing the earlier result, so h.g runs only if
        // it is true at the end of the body.
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


  internal val `lambda$919612461`: Function3<i0, g, Int, Unit> =
      b.b(919612461, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C80@4515L39,80@4510L45:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(919612461, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$919612461.<anonymous>" +
              " (ReceiptPreviewScreen.kt:80)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.template_reset, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


  internal val `lambda$1428178774`: Function3<i0, g, Int, Unit> =
      b.b(1428178774, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C92@5019L37,92@5014L43:ReceiptPreviewScreen.kt#hbmgo9")
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(1428178774, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ReceiptPreviewScreenKt.lambda\$1428178774.<anonymous>" +
              " (ReceiptPreviewScreen.kt:92)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.printer_back, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


}
