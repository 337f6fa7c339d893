/*
 * Each composable block is kept as a property of one object, so only one instance of each lambda
 * exists and it can be passed repeatedly without a new allocation. All text comes from
 * stringResource, so it follows the current locale. The RowScope receiver lets a block fill a
 * row-scoped slot, such as a Material3 button's content.
 */
package com.example.happylandpos.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.happylandpos.R

// Shared composable lambdas used by the app lock screen.
internal object `ComposableSingletons$AppLockScreenKt` {
  internal val `lambda$599702135`: @Composable () -> Unit = {
    Text(stringResource(R.string.applock_title))
  }

  internal val `lambda$_1040946146`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.applock_continue))
  }

  /**
   * The icon's null content description makes accessibility services skip it, so the text beside
   * it serves as the label.
   */
  internal val `lambda$_1320132155`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Fingerprint, null)
    Text(stringResource(R.string.lock_biometric), Modifier.padding(start = 8.dp))
  }

  internal val `lambda$1542880410`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pin_save))
  }

  internal val `lambda$_1705085714`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.applock_remove_pin), textAlign = TextAlign.Center)
  }
}
