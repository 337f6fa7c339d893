/*
 * Asks for confirmation before logging out. The caller decides when the dialog is shown and acts
 * through the two callbacks, and the dialog itself keeps no state.
 */
package com.example.happylandpos.ui.common

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Asks for confirmation before ending the session.
 */
@Composable
fun LogoutDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside or pressing back calls onDismiss, the same as "Stay signed in", so only the
    // confirm button reaches onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onConfirm, modifier = Modifier.heightIn(min = 48.dp)) {
                Text("Log out")
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.heightIn(min = 48.dp)) {
                Text("Stay signed in")
            }
        },
        title = { Text("Log out?") },
        text = { Text("End this session? You'll need your PIN to continue.") },
    )
}
