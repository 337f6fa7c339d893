/*
 * Keeps the activity's composable content as stored lambdas, with the theme lambda wrapping the
 * app root lambda.
 */
package com.example.happylandpos

import androidx.compose.runtime.Composable
import com.example.happylandpos.ui.app.AppRoot
import com.example.happylandpos.ui.theme.HappylandPOSTheme

/** Composable content blocks used by the main activity. */
object ComposableSingletonsMainActivity {
  /**
   * Composes appRoot inside HappylandPOSTheme, so AppRoot draws with the theme applied.
   */
  internal val themedAppRoot: @Composable () -> Unit = {
    HappylandPOSTheme { appRoot() }
  }

  internal val appRoot: @Composable () -> Unit = {
    AppRoot()
  }
}
