/*
 * Shows a dialog where an admin sets which menu items one user may reach, either every item or a
 * hand-picked set. The item list and current setting come from loadItemAccess in a launched
 * effect. Local Compose state holds the mode, the picked IDs and the search text while the user
 * edits. Save passes null for "all" or the picked ID set to saveItemAccess and closes the dialog
 * only when the result is Ok.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AccessItem
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.ItemAccessLoad
import com.example.happylandpos.domain.admin.ItemAccessRules
import com.example.happylandpos.ui.common.Formatters

/**
 * Which menu items a user may get to (item access).
 *
 * "All items" is saved as no personal list (a null selection) rather than a list of every
 * current item.
 */
@Composable
fun ItemAccessDialog(
    user: AdminUser,
    viewModel: AdminPanelViewModel,
    onDismiss: () -> Unit
) {
    val locale = Locale.current.platformLocale
    // Holds a string resource ID, not message text, so load and save failures can share the one
    // error line at the bottom.
    var error: Int? by remember { mutableStateOf(null) }
    // Starts true so "All" is selected until the load says otherwise. Switching chips never clears
    // picked, so going from Some to All and back restores the earlier ticks.
    var loadedAll by remember { mutableStateOf(true) }
    var picked: Set<String> by remember { mutableStateOf(emptySet()) }
    var query by remember { mutableStateOf("") }
    var saving by remember { mutableStateOf(false) }
    var list: List<AccessItem>? by remember { mutableStateOf(null) }

    // Keyed on user.id, so a different user triggers a fresh load. On Failed, list stays null,
    // which keeps Save disabled and hides the spinner.
    LaunchedEffect(user.id) {
        when (val load = viewModel.loadItemAccess(user.id)) {
            is ItemAccessLoad.Ready -> {
                // A null allowed set means no personal list, so the dialog opens in "All" mode
                // with nothing ticked.
                loadedAll = load.allowed == null
                picked = load.allowed ?: emptySet()
                list = load.items
            }

            is ItemAccessLoad.Failed -> {
                error = adminErrorRes(load.error)
            }
        }
    }

    val items = list
    // Save needs a loaded list. In "All" mode no selection check applies. In "Some" mode
    // ItemAccessRules.isValid decides against the full item list.
    val saveReady = items != null && (loadedAll || ItemAccessRules.isValid(picked, items))

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                enabled = saveReady && !saving,
                modifier = Modifier.heightIn(min = 48.dp),
                onClick = {
                    saving = true
                    error = null
                    viewModel.saveItemAccess(user.id, if (loadedAll) null else picked) { r ->
                        saving = false
                        when (r) {
                            AdminResult.Ok -> onDismiss()

                            is AdminResult.Failed -> {
                                error = adminErrorRes(r.error)
                            }
                        }
                    }
                }
            ) { Text(stringResource(R.string.ap_save)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.heightIn(min = 48.dp)) {
                Text(stringResource(R.string.action_cancel))
            }
        },
        title = { Text(stringResource(R.string.ap_items_title, user.name)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // While items is null, the body shows only the spinner or the error line, never
                // the chips.
                if (items == null) {
                    // Spinner only while loading; a load error is shown below instead
                    if (error == null) {
                        CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip(
                            selected = loadedAll,
                            onClick = { loadedAll = true },
                            label = { Text(stringResource(R.string.ap_items_all)) }
                        )
                        FilterChip(
                            selected = !loadedAll,
                            onClick = { loadedAll = false },
                            label = { Text(stringResource(R.string.ap_items_some)) }
                        )
                    }
                    if (loadedAll) {
                        Text(
                            stringResource(R.string.ap_items_all_note),
                            style = MaterialTheme.typography.bodySmall
                        )
                    } else {
                        // A blank or whitespace-only query matches every item. Both names are
                        // searched whatever the display language, so a Bangla name can match while
                        // the English one shows.
                        val q = query.trim()
                        val filtered = items.filter { item ->
                            q.isEmpty() ||
                                item.nameBn.contains(q, ignoreCase = true) ||
                                item.nameEn.contains(q, ignoreCase = true)
                        }
                        // The search field appears only for lists larger than SEARCH_FROM. With 8
                        // items there is no field, and since query then stays empty the filter
                        // passes everything. With 9 items the field shows.
                        if (items.size > SEARCH_FROM) {
                            TextField(
                                value = query,
                                onValueChange = { query = it.take(60) },
                                label = { Text(stringResource(R.string.ap_items_search)) },
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // Counts come from the whole list, not the filtered one. Ticking 3 of 12
                        // items shows 3 of 12 even when a search shows just 2 rows.
                        Text(
                            stringResource(
                                R.string.ap_items_picked,
                                Formatters.count(picked.size, locale),
                                Formatters.count(items.size, locale)
                            ),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // A weight with fill=false lets the list take only the space left in the
                        // Column and scroll there, instead of growing without bound.
                        LazyColumn(modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)) {
                            // Keying rows by item ID keeps each row's identity stable as the
                            // filter adds or drops rows.
                            items(filtered, key = { it.id }) { item ->
                                val on = item.id in picked
                                // The whole row is the toggle target with a checkbox role. The
                                // Checkbox has no handler of its own, so a tap changes picked once
                                // and the box only mirrors the state.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 48.dp)
                                        .toggleable(
                                            value = on,
                                            role = Role.Checkbox,
                                            onValueChange = { selected ->
                                                picked = if (selected) picked + item.id else picked - item.id
                                            }
                                        )
                                ) {
                                    Checkbox(checked = item.id in picked, onCheckedChange = null)
                                    Column(Modifier.weight(1f)) {
                                        // Items show their Bangla name only when the locale
                                        // language is "bn". Any other language shows the English
                                        // name.
                                        Text(if (locale.language == "bn") item.nameBn else item.nameEn)
                                        if (item.isCombo) {
                                            Text(
                                                stringResource(R.string.ap_items_combo),
                                                style = MaterialTheme.typography.labelSmall
                                            )
                                        }
                                        // Inactive items stay selectable. They only get a warning
                                        // label in the error color.
                                        if (!item.isActive) {
                                            Text(
                                                stringResource(R.string.ap_items_off),
                                                color = MaterialTheme.colorScheme.error,
                                                style = MaterialTheme.typography.labelSmall
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        Text(
                            stringResource(R.string.ap_items_some_note),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // This one line serves both load and save failures, and it stays visible in either
                // mode.
                error?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            }
        }
    )
}

/**
 * The item count a list must exceed before the search field is offered.
 */
private const val SEARCH_FROM = 8
