/*
 * Composable blocks are kept in one object so each lambda is created once and reused. There is a
 * fingerprint row label, two labels for receiver-less slots, and two row-scoped labels. Text is
 * read through stringResource at composition time, so the labels follow the locale.
 */
package com.example.happylandpos.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.happylandpos.R

// Shared composable lambdas used by the PIN setup screen.
internal object `ComposableSingletons$PinSetupScreenKt` {
  /**
   * The icon has a null description, so the text supplies the accessible label. The start padding
   * separates the text from the icon, and centering keeps it tidy if it wraps.
   */
  internal val `lambda$_2099528695`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Fingerprint, null)
    Text(stringResource(R.string.applock_use_phone), Modifier.padding(start = 8.dp), textAlign = TextAlign.Center)
  }

  internal val `lambda$1008779736`: @Composable () -> Unit = {
    Text(stringResource(R.string.pin_new))
  }

  internal val `lambda$_1192943985`: @Composable () -> Unit = {
    Text(stringResource(R.string.pin_confirm))
  }

  /**
   * titleMedium replaces the inherited text style that the other blocks keep, which makes this
   * label stand out.
   */
  internal val `lambda$_835410`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pin_save), style = MaterialTheme.typography.titleMedium)
  }

  internal val `lambda$565044016`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pin_skip))
  }
}
