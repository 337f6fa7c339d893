/*
 * One object holds each block as a single instance: four labels for receiver-less slots and four
 * row-scoped labels, two of them centered. Each label resolves its text through stringResource
 * during composition, so it must run inside a composable context. The preview builds a
 * LoginUiState with a saved username and isBindingMode set to true. It then calls LoginContent
 * with eight empty callbacks, so every action does nothing while the layout renders.
 */
package com.example.happylandpos.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.example.happylandpos.R

// Shared composable lambdas used by the login screen.
internal object `ComposableSingletons$LoginScreenKt` {
  internal val `lambda$_1089614340`: @Composable () -> Unit = {
    Text(stringResource(R.string.login_username))
  }

  internal val `lambda$157943333`: @Composable () -> Unit = {
    Text(stringResource(R.string.login_password))
  }

  /**
   * Centering keeps this label balanced if it wraps in a narrow row, and the next block does the
   * same.
   */
  internal val `lambda$792119570`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login_sign_up), textAlign = TextAlign.Center)
  }

  internal val `lambda$_165017692`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login_import_file), textAlign = TextAlign.Center)
  }

  internal val `lambda$_434784688`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.provisioning_import))
  }

  internal val `lambda$_518750111`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_cancel))
  }

  internal val `lambda$620845500`: @Composable () -> Unit = {
    Text(stringResource(R.string.provisioning_title))
  }

  internal val `lambda$_1188385397`: @Composable () -> Unit = {
    Text(stringResource(R.string.provisioning_passcode))
  }

  // Preview content with sample state and no-op callbacks.
  internal val `lambda$_251107979`: @Composable () -> Unit = {
    val state = LoginUiState(savedUsername = "rahim", isBindingMode = true)
    LoginContent(state, {
    }, {
    }, {
    }, {
    }, {
    }, {
    }, {
    }, {
    })
  }
}
