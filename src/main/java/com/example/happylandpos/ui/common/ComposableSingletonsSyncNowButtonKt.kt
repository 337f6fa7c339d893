/*
 * Keeps one shared composable lambda that draws the sync icon.
 */
package com.example.happylandpos.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

internal object ComposableSingletonsSyncNowButtonKt {
  /**
   * The sync action's string doubles as the icon's accessibility description, so an icon-only
   * button still has a spoken label.
   */
  public val syncNowIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Sync, contentDescription = stringResource(id
        = R.string.action_sync_now))
  }
}
