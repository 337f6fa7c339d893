/*
 * The super-admin's users tab: a business picker, the cashier-difference switch, refresh and
 * new-user buttons, and one card per user of the picked business (SuperUsersItemContent). The
 * reset-password and new-user dialogs keep their text locally and hand it to the view model.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.data.admin.BusinessUserDto
import com.example.happylandpos.ui.common.Formatters
import com.example.happylandpos.ui.common.NewPasswordDialog
import com.example.happylandpos.ui.common.rememberSecretVisibility

/** Users of the businesses, for the super-admin. */
@Composable
fun SuperUsersTab(viewModel: SuperUsersViewModel = hiltViewModel()) {
    // The State object is kept rather than delegated, because it is handed as is to
    // SuperUsersItemContent, while ui below is this composition's snapshot.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Holds the user whose reset-password dialog is open, with null meaning no dialog; it is
    // passed to the item content so that a card can open the dialog.
    val resetFor = remember { mutableStateOf<BusinessUserDto?>(null) }
    // Whether the new-user dialog is open; this flag lives only in the composable and is not in
    // the view model.
    var creating by remember { mutableStateOf(false) }
    val ui = state.value

    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.su_note), style = MaterialTheme.typography.bodySmall)
        Text(stringResource(R.string.su_pick_business), style = MaterialTheme.typography.titleSmall)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips are keyed by business id, and selection is matched by id, so a reloaded
            // business object with the same id stays highlighted.
            items(ui.businesses, key = { it.id }) { b ->
                FilterChip(
                    selected = ui.selected?.id == b.id,
                    onClick = { viewModel.pick(b) },
                    label = { Text("${b.name} (${b.code})") },
                )
            }
        }
        // The count, refresh, new-user and switch controls appear only once a business has been
        // picked.
        if (ui.selected != null) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    "${stringResource(R.string.su_users_count)}: ${Formatters.count(ui.users.size)}",
                    modifier = Modifier.weight(1f),
                )
                // Refresh and New are disabled while the view model is busy, which prevents
                // overlapping requests from these buttons.
                OutlinedButton(onClick = viewModel::refresh, enabled = !ui.busy) {
                    Text(stringResource(R.string.su_refresh))
                }
                Button(onClick = { creating = true }, enabled = !ui.busy) {
                    Text(stringResource(R.string.ap_users_new))
                }
            }
            // The switch row is part of the picked-business block, so the setting always applies
            // to ui.selected.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.su_cashier_sees_difference), modifier = Modifier.weight(1f))
                // The switch shows the value held in state; it moves only after the view model
                // updates cashierSeesDifference.
                Switch(
                    checked = ui.cashierSeesDifference,
                    onCheckedChange = viewModel::setCashierSeesDifference,
                    enabled = !ui.busy,
                )
            }
        }
        // The last outcome is shown above the list in the primary colour, whether it reports
        // success or failure.
        ui.message?.let { Text(it.text(), color = MaterialTheme.colorScheme.primary) }
        // The list is read once so that the count, the keys, the content types and each item all
        // index the same snapshot.
        val users = ui.users
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are addressed by index; SuperUsersItemKey and SuperUsersItemContentType each
            // get the same list, and SuperUsersItemContent returns a function that is called with
            // the item scope and the index.
            items(
                count = users.size,
                key = SuperUsersItemKey({ it.id }, users),
                contentType = SuperUsersItemContentType(SuperUsersNullKey, users),
            ) { index ->
                SuperUsersItemContent(users, viewModel, state, resetFor)(this, index)
            }
        }
    }

    // key(user.id) gives each user a fresh dialog, so text typed for one user is not carried over
    // when the dialog opens for another.
    resetFor.value?.let { user ->
        key(user.id) {
            // Dismissing clears resetFor directly; confirming passes the password to resetPassword
            // along with a callback that clears it.
            NewPasswordDialog("${stringResource(R.string.su_reset)}: ${user.name}", ui.busy, { resetFor.value = null }) { password ->
                viewModel.resetPassword(user, password) { resetFor.value = null }
            }
        }
    }

    // The field state is remembered inside this branch, so closing the dialog drops it and the
    // next opening starts with blank fields.
    if (creating) {
        var name by remember { mutableStateOf("") }
        var username by remember { mutableStateOf("") }
        var mobile by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        // Controls whether the password is masked; the trailing icon toggles the transformation
        // used by the password field.
        val secret = rememberSecretVisibility()
        // Tapping outside closes the dialog and discards the input. Save calls createUser with the
        // four raw strings and a callback that closes the dialog, and is disabled while busy;
        // Cancel stays enabled.
        AlertDialog(
            onDismissRequest = { creating = false },
            title = { Text(stringResource(R.string.ap_users_new)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.ap_new_name)) }, singleLine = true)
                    OutlinedTextField(username, { username = it }, label = { Text(stringResource(R.string.ap_new_username)) }, singleLine = true)
                    OutlinedTextField(mobile, { mobile = it }, label = { Text(stringResource(R.string.ap_new_mobile)) }, singleLine = true)
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it },
                        label = { Text(stringResource(R.string.ap_new_password)) },
                        singleLine = true,
                        visualTransformation = secret.transformation,
                        trailingIcon = { secret.ToggleIcon() },
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.createUser(name, username, mobile, password) { creating = false } },
                    enabled = !ui.busy,
                ) { Text(stringResource(R.string.action_save)) }
            },
            dismissButton = {
                TextButton(onClick = { creating = false }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }
}
