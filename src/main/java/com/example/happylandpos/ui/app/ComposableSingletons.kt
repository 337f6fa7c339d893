/*
 * Keeps one shared composable lambda that takes an openSignUp callback and renders LoginScreen
 * with it. The object holds this single instance so the same lambda is used wherever it is
 * referenced.
 */
package com.example.happylandpos.ui.app

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInCompositionEnabled
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.example.happylandpos.ui.login.LoginScreen

public object `ComposableSingletons$AppRootKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1648956893`: Function3<Function0<Unit>, Composer, Int, Unit> = composableLambdaInstance(
      1648956893, false) { openSignUp: () -> Unit, composer: Composer, changed: Int ->
    sourceInformation(composer, "CN(openSignUp)77@3846L34:AppRoot.kt#og3rgl")
    var dirty = changed
    if (changed and 0b0110 == 0) {
      // If the caller passed no change bits for openSignUp, the composer compares it with its last
      // value and records changed or unchanged in dirty.
      dirty = dirty or if (composer.changed(openSignUp)) 0b0100 else 0b0010
    }
    // The body runs only when shouldExecute allows it. Otherwise the whole group is skipped and
    // the earlier output stays.
    if (composer.shouldExecute(dirty and 0b10011 != 0b10010, dirty and 0b0001)) {
      if (isTraceInCompositionEnabled()) {
        traceEventStart(1648956893, dirty, -1,
            "com.example.happylandpos.ui.app.ComposableSingletons${'$'}AppRootKt.lambda${'$'}1648956893.<anonymous> (AppRoot.kt:77)")
      }
      // Only openSignUp's bits from dirty are passed on, and null is given for LoginScreen's
      // second parameter.
      LoginScreen(openSignUp, null, composer, dirty and 0b1110, 0b0010)
      if (isTraceInCompositionEnabled()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  } as Function3<Function0<Unit>, Composer, Int, Unit>
}
