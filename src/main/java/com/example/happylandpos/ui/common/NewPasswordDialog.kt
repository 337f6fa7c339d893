/*
 * The dialog that sets another user's new password, shared by the admin's team list and the super
 * admin's business users: one hidden-by-default field, save and cancel.
 */
package com.example.happylandpos.ui.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

/** Asks for a new password under [title]; save, enabled while not [busy], hands it to [onSave]. */
@Composable
fun NewPasswordDialog(title: String, busy: Boolean, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var password by remember { mutableStateOf("") }
    val secret = rememberSecretVisibility()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.ap_reset_new)) },
                singleLine = true,
                visualTransformation = secret.transformation,
                trailingIcon = { secret.ToggleIcon() },
            )
        },
        confirmButton = {
            TextButton(onClick = { onSave(password) }, enabled = !busy && password.isNotEmpty()) {
                Text(stringResource(R.string.ap_save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
    )
}
