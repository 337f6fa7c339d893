/*
 * Keeps one shared composable lambda that draws a link button's label.
 */
package com.example.happylandpos.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

internal object ComposableSingletonsSiteLinksKt {
  /**
   * The RowScope receiver fits button content slots, and the text is read from a string resource
   * at composition.
   */
  public val visitWebsiteLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.site_visit_website)
    )
  }
}
