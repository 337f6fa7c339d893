/*
 * Stores five lambdas for the item access dialog as fields of a singleton object, so each is built
 * once and every reader gets the same instance. Each lambda passes a marker string to h.d and
 * tests its $changed bits through composer.A. If the test fails, it only calls composer.x().
 * Otherwise it passes one R.string id and the composer to v0.b, wrapped in h.c()-guarded calls to
 * h.h before and h.g after. The first two take an extra i0 argument ahead of the composer.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.i0
import androidx.compose.material3.v0
import androidx.compose.runtime.g
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.b

import com.example.happylandpos.R

public object `ComposableSingletons$ItemAccessDialogKt` {
  internal val `lambda$537941507`: Function3<i0, g, Int, Unit> =
      b.b(537941507, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C134@7180L32,134@7175L38:ItemAccessDialog.kt#hbmgo9")
      // Three-argument lambdas mask with 0x11. For $changed = 0x10, 0x10 != 0x10 is false, so only
      // composer.x() runs; 0x00 or 0x11 give true and the body runs. Bit 0 alone goes in as the
      // second argument.
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(537941507, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ItemAccessDialogKt.lambda\$537941507.<anonymous>" +
              " (ItemAccessDialog.kt:134)")
          }
        // Only the resource id differs between these calls; every other argument, including the
        // trailing 262142, is identical in each lambda.
        v0.b(androidx.compose.ui.res.b.a(R.string.ap_save, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


  /**
   * Same shape as the save lambda but keyed -1825900155; the field name writes the key's minus
   * sign as an underscore.
   */
  internal val `lambda$_1825900155`: Function3<i0, g, Int, Unit> =
      b.b(-1825900155, false) { it: i0, composer: g, `$changed`: Int ->
      h.d(composer, "C136@7335L38,136@7330L44:ItemAccessDialog.kt#hbmgo9")
      if (composer.A(`$changed` and 0x11 != 0x10, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1825900155, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ItemAccessDialogKt.lambda\$-1825900155.<anonymous>" +
              " (ItemAccessDialog.kt:136)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.action_cancel, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function3<i0, g, Int, Unit>


  internal val `lambda$1893790076`: Function2<g, Int, Unit> =
      b.b(1893790076, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C75@3527L37,75@3522L43:ItemAccessDialog.kt#hbmgo9")
      // Two-argument lambdas test the low two bits instead. For $changed = 2, 2 != 2 is false and
      // the else branch runs; 0, 1 or 3 give true.
      if (composer.A(`$changed` and 3 != 2, `$changed` and 1)) {
        if (h.c()) {
          h.h(1893790076, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ItemAccessDialogKt.lambda\$1893790076.<anonymous>" +
              " (ItemAccessDialog.kt:75)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.ap_items_all, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$_1427338445`: Function2<g, Int, Unit> =
      b.b(-1427338445, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C76@3663L38,76@3658L44:ItemAccessDialog.kt#hbmgo9")
      if (composer.A(`$changed` and 3 != 2, `$changed` and 1)) {
        if (h.c()) {
          h.h(-1427338445, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ItemAccessDialogKt.lambda\$-1427338445.<anonymous>" +
              " (ItemAccessDialog.kt:76)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.ap_items_some, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


  internal val `lambda$123180478`: Function2<g, Int, Unit> =
      b.b(123180478, false) { composer: g, `$changed`: Int ->
      h.d(composer, "C85@4282L40,85@4277L46:ItemAccessDialog.kt#hbmgo9")
      // 0x3 and 0x2 equal the 3 and 2 used just above, so the branch choice is the same.
      if (composer.A(`$changed` and 0x3 != 0x2, `$changed` and 1)) {
        if (h.c()) {
          h.h(123180478, `$changed`, -1,
              "com.example.happylandpos.ui.admin.ComposableSingletons\$ItemAccessDialogKt.lambda\$123180478.<anonymous>" +
              " (ItemAccessDialog.kt:85)")
          }
        v0.b(androidx.compose.ui.res.b.a(R.string.ap_items_search, composer, 0), null, 0L, null, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (h.c()) {
          h.g()
          }
      } else {
        composer.x()
        }
      } as Function2<g, Int, Unit>


}
