/*
 * Shows a blocking update prompt driven by the view model's state flow. A None state renders
 * nothing. Available, Downloading, NeedsPermission and Failed all share the title and the version
 * and size body, and each adds its own status line and confirm button. Button clicks call straight
 * back into the view model, and the dialog only shows whatever state the flow emits next.
 */
package com.example.happylandpos.ui.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R

@Composable
fun UpdateDialog(
    viewModel: UpdateViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the dialog does not react to
    // state changes while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Notify the view model every time the screen resumes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }

    if (state == UpdateUiState.None) return
    // The None branch keeps the when exhaustive even though the check above has already returned
    // for that state.
    val update = when (val s = state) {
        is UpdateUiState.Available -> s.update
        is UpdateUiState.Downloading -> s.update
        is UpdateUiState.NeedsPermission -> s.update
        is UpdateUiState.Failed -> s.update
        UpdateUiState.None -> return
    }
    // The state is copied into a local because a delegated property cannot be smart-cast, and this
    // cast gives typed access to the progress value.
    val downloading = state as? UpdateUiState.Downloading

    // The no-op dismiss callback and the disabled back-press and outside-tap dismissal mean only
    // the buttons can act on the dialog.
    AlertDialog(
        onDismissRequest = { /* not cancelable */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
        title = { Text(stringResource(R.string.update_title)) },
        text = {
            Column {
                Text(
                    stringResource(R.string.update_body, update.versionName, update.sizeMB),
                )
                when (state) {
                    is UpdateUiState.Downloading -> {
                        // Progress is a fraction from 0 to 1, which is what the indicator expects.
                        // For example, 0.437 becomes 43.7 and truncates to 43, so the shown
                        // percentage never rounds up early.
                        val pct = (downloading!!.progress * 100).toInt()
                        Text(
                            stringResource(R.string.update_downloading, pct),
                            modifier = Modifier.padding(top = 12.dp),
                        )
                        LinearProgressIndicator(
                            progress = { downloading.progress },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                        )
                    }
                    is UpdateUiState.NeedsPermission -> Text(
                        stringResource(R.string.update_permission),
                        modifier = Modifier.padding(top = 12.dp),
                    )
                    is UpdateUiState.Failed -> Text(
                        stringResource(R.string.update_failed),
                        modifier = Modifier.padding(top = 12.dp),
                    )
                    else -> Text(
                        stringResource(R.string.update_data_safe),
                        modifier = Modifier.padding(top = 12.dp),
                    )
                }
            }
        },
        confirmButton = {
            if (state is UpdateUiState.Downloading) {
                // no confirm while downloading
            } else if (state is UpdateUiState.NeedsPermission) {
                Button(onClick = viewModel::openPermissionSettings) {
                    Text(stringResource(R.string.update_allow))
                }
            } else {
                // Available and Failed both reach this branch, so after a failure the user can
                // call update again.
                Button(onClick = viewModel::update) {
                    Text(stringResource(R.string.update_now))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = viewModel::later) {
                // Unlike the confirm button, Later appears in every state, including during a
                // download.
                Text(stringResource(R.string.update_later))
            }
        },
    )
}
