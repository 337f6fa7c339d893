/*
 * Holds fixed composable lambdas for a logout confirmation dialog's button labels, title and body
 * text, each resolving its string resource when composed.
 */
package com.example.happylandpos.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

internal object ComposableSingletonsLogoutDialogKt {
  /**
   * The RowScope receiver lets these labels serve as button content, and since they capture
   * nothing, one shared instance is reused across compositions.
   */
  public val logoutButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_logout))
  }

  public val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_cancel))
  }

  public val logoutConfirmTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.logout_confirm_title))
  }

  public val logoutConfirmText: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.logout_confirm_text))
  }
}
