/*
 * Builds the sync and backup screen from two view-model state flows. It shows the connection
 * status, backlog, last success time, running and limited-mode flags, and then the sync log, one
 * row per entry. When backup is allowed, it adds a password and confirm form whose start button
 * opens the system document picker. The picked URI is opened as an output stream here and passed
 * to backupViewModel.start. That call receives null when the user cancels or the stream cannot be
 * opened. Each log entry's string code maps to a text resource through codeText.
 */
package com.example.happylandpos.ui.sync

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.sync.SyncLogEntry
import com.example.happylandpos.ui.common.BackTitle
import com.example.happylandpos.ui.common.Formatters
import com.example.happylandpos.ui.common.rememberSecretVisibility
import java.io.IOException
import java.io.OutputStream

/**
 * Ekran synchronizacji i backupu danych.
 *
 * Pokazuje stan polaczenia i dziennik, a ponizej karte chronionego backupu plikowego,
 * gdy backup jest dozwolony.
 */
@Composable
fun SyncScreen(
    onBack: () -> Unit,
    viewModel: SyncViewModel = hiltViewModel(),
    backupViewModel: BackupViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen recomposes from the latest state whenever either view model emits.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val backup by backupViewModel.state.collectAsStateWithLifecycle()
    // The context is captured during composition because the launcher callback is not composable
    // and needs it later to open the chosen document.
    val context = LocalContext.current
    // Uzytkownik wybiera miejsce zapisu pliku backupu.
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/octet-stream"),
    ) { uri ->
        backupViewModel.start(uri?.let { openOutput(context, it) })
    }
    // The whole column scrolls because the log is drawn with a plain loop rather than a lazy list,
    // so every entry is composed at once and long logs grow the page.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BackTitle(title = stringResource(R.string.sync_title), onBack = onBack)
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The online flag only selects which of the two status strings is shown. It does
                // not change layout or enable anything.
                Text(
                    text = stringResource(
                        if (state.online) R.string.sync_online else R.string.sync_offline,
                    ),
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(stringResource(R.string.sync_backlog, state.backlog))
                // When lastSuccessUtc is null, the let block is skipped and the elvis operator
                // falls back to the never-synced text.
                Text(
                    text = state.info.lastSuccessUtc?.let {
                        stringResource(R.string.sync_last, Formatters.dateTime(it))
                    } ?: stringResource(R.string.sync_never),
                )
                if (state.info.running) {
                    Text(
                        text = stringResource(R.string.sync_running),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                if (state.info.limitedMode) {
                    Text(
                        text = stringResource(R.string.sync_limited),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }
        // The button is disabled while info.running is true, so a second syncNow cannot be started
        // from this screen while a sync is in progress.
        Button(
            onClick = viewModel::syncNow,
            enabled = !state.info.running,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
        ) {
            Text(stringResource(R.string.sync_now))
        }
        Text(
            text = stringResource(R.string.sync_log_title),
            style = MaterialTheme.typography.titleSmall,
        )
        // The empty-log text appears only for an empty list. In that case the loop below draws
        // nothing, so exactly one of the two shows.
        if (state.log.isEmpty()) Text(stringResource(R.string.sync_log_empty))
        for (entry in state.log) {
            LogLine(entry)
        }
        // When backup is not allowed, the whole card is left out. The document launcher above is
        // still registered but can only be launched from this card.
        if (backup.canStart) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = stringResource(R.string.backup_title),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        text = stringResource(R.string.backup_help),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // A single visibility state feeds both fields, so the toggle icon in either
                    // field reveals or hides the password and the confirmation together.
                    val visibility = rememberSecretVisibility()
                    OutlinedTextField(
                        value = backup.password,
                        onValueChange = backupViewModel::onPassword,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.backup_password)) },
                        trailingIcon = { visibility.ToggleIcon() },
                        visualTransformation = visibility.transformation,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = backup.confirm,
                        onValueChange = backupViewModel::onConfirm,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.backup_confirm)) },
                        trailingIcon = { visibility.ToggleIcon() },
                        visualTransformation = visibility.transformation,
                        singleLine = true,
                    )
                    // A message is shown only when one is set, and backup.done only picks its
                    // colour: primary for success, error otherwise.
                    backup.message?.let {
                        Text(
                            text = it.text(),
                            color = if (backup.done) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.error
                            },
                        )
                    }
                    // The string is only the file name suggested to the picker. The enabled flag
                    // comes from canStart, which the view model derives from its own state.
                    Button(
                        onClick = {
                            exportLauncher.launch("happyland-backup.db")
                        },
                        enabled = backup.canStart,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp),
                    ) {
                        Text(stringResource(R.string.backup_button))
                    }
                }
            }
        }
        OutlinedButton(
            onClick = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
        ) {
            Text(stringResource(R.string.printer_back))
        }
    }
}

/**
 * IOException and SecurityException become null, so a stream that cannot be opened reaches
 * start(null) the same way a cancelled pick does. The returned stream is handed on and never
 * closed here.
 */
private fun openOutput(context: Context, uri: Uri): OutputStream? = try {
    context.contentResolver.openOutputStream(uri)
} catch (e: IOException) {
    null
} catch (e: SecurityException) {
    null
}

/**
 * The row gives the left column weight 1f, so the date and code text take all width left over
 * after the failed count. The failed count is drawn only when positive.
 */
@Composable
private fun LogLine(entry: SyncLogEntry) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = Formatters.dateTime(entry.atUtc),
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                buildString {
                    append(stringResource(codeText(entry.code)))
                    // Counts are appended when the entry is ok or moved any rows. For example, a
                    // failed entry with uploaded 3 and downloaded 0 still shows its counts. A
                    // failed entry with 0 and 0 shows only the code text.
                    if (entry.ok || entry.uploaded + entry.downloaded > 0) {
                        append(" · ")
                        append(stringResource(R.string.sync_log_counts, entry.uploaded, entry.downloaded))
                    }
                },
            )
        }
        if (entry.failed > 0) {
            Text(
                text = stringResource(R.string.sync_log_failed, entry.failed),
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}

/**
 * Only the six listed codes get their own text. Any other code string, including one the server
 * adds later, falls back to the generic server text.
 */
private fun codeText(code: String): Int = when (code) {
    "OK" -> R.string.sync_code_ok
    "AUTH" -> R.string.sync_code_auth
    "NETWORK" -> R.string.sync_code_network
    "BAD_RESPONSE" -> R.string.sync_code_bad
    "REJECTED" -> R.string.sync_code_rejected
    "CLOCK" -> R.string.sync_code_clock
    else -> R.string.sync_code_server
}
