/*
 * Shows a button whose click first calls syncNow() on the injected view model and then shows a
 * short toast with the sync_now_started text.
 */
package com.example.happylandpos.ui.common

import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.happylandpos.R

@Composable
fun SyncNowButton(
    viewModel: SyncNowViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The string is resolved during composition because stringResource is composable and cannot be
    // called inside the onClick callback.
    val msg = stringResource(R.string.sync_now_started)
    Button(onClick = {
        viewModel.syncNow()
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }) {
        Icon(imageVector = Icons.Filled.Sync, contentDescription = stringResource(R.string.action_sync_now))
    }
}
