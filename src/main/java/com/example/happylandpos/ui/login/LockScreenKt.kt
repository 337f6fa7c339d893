/*
 * Composable blocks are kept in one object so each exists once: a label for a receiver-less slot,
 * a fingerprint row label, a centered row label and a preview. The preview builds a LockUiState
 * that has a PIN and biometrics available. It then calls LockContent with true and four empty
 * callbacks, so the layout renders with no real handlers.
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

// Shared composable lambdas used by the lock screen.
internal object `ComposableSingletons$LockScreenKt` {
  internal val `lambda$2147439324`: @Composable () -> Unit = {
    Text(stringResource(R.string.lock_pin))
  }

  /**
   * The 8dp start padding keeps the text from touching the icon placed before it in the same row.
   */
  internal val `lambda$_387558922`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Fingerprint, null)
    Text(stringResource(R.string.lock_biometric), Modifier.padding(start = 8.dp))
  }

  /**
   * Center alignment keeps the label balanced if it wraps onto several lines in a narrow row.
   */
  internal val `lambda$1922956936`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.lock_use_password), textAlign = TextAlign.Center)
  }

  // Preview content with sample state and no-op callbacks.
  internal val `lambda$794253219`: @Composable () -> Unit = {
    val pinState = LockUiState(lockUsername = "রহিম", hasPin = true, biometricAvailable = true)
    LockContent(pinState, true, {
    }, {
    }, {
    }, {
    })
  }
}
