/*
 * The login screen: business code (only until the device belongs to a business), username and
 * password, the login button, the way to sign up, and the import of a setup file with its
 * passcode prompt. LoginScreen wires LoginViewModel and the file picker to the stateless
 * LoginContent.
 */
package com.example.happylandpos.ui.login

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R

/** The login page; [openSignUp] switches to registration. */
@Composable
fun LoginScreen(
    openSignUp: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Each change of LoginUiState recomposes LoginContent, and collection pauses while the
    // screen's lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The setup file is picked through the system document picker; a cancelled pick gives null.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(viewModel::onProvisioningFileChosen)
    }
    LoginContent(
        state,
        viewModel::onTenantCodeChange,
        viewModel::onUsernameChange,
        viewModel::onPasswordChange,
        viewModel::onTogglePasswordVisible,
        viewModel::onLoginClick,
        openSignUp,
        { picker.launch(arrayOf("*/*")) },
        viewModel::onProvisioningPasscode,
        viewModel::onProvisioningDismiss,
    )
}

/** Stateless login form; every edit and action is reported through the callbacks. */
@Composable
fun LoginContent(
    state: LoginUiState,
    onTenantCodeChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onTogglePasswordVisible: () -> Unit,
    onLogin: () -> Unit,
    onSignUp: () -> Unit,
    onImportFile: () -> Unit,
    onProvisioningPasscode: (String) -> Unit,
    onProvisioningDismiss: () -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // systemBarsPadding and imePadding come before verticalScroll, so the scroll area shrinks
        // above the bars and the keyboard and the lower fields can still be scrolled into view.
        // The 24 dp padding comes after it and pads the content inside the scroll.
        // CenterVertically centres the form only when it is shorter than the screen.
        Column(
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineMedium)
            Text(
                stringResource(R.string.login_tagline),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            // A provisioned device already knows its business, so the code is asked only before.
            if (state.tenantCodeEditable) {
                // ImeAction.Next moves focus from this field to the username field.
                OutlinedTextField(
                    value = state.tenantCode,
                    onValueChange = onTenantCodeChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.login_tenant_code)) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                )
            }
            OutlinedTextField(
                value = state.username,
                onValueChange = onUsernameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_username)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
            )
            // PasswordVisualTransformation only masks what is drawn, and state.password holds the
            // real text in both modes. No keyboardActions are given, so pressing Done on the
            // keyboard does not call onLogin; only the button does.
            OutlinedTextField(
                value = state.password,
                onValueChange = onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_password)) },
                trailingIcon = {
                    IconButton(onClick = onTogglePasswordVisible) {
                        // The icon shows the action a tap will perform: VisibilityOff while the
                        // password is visible, Visibility while it is masked. The content
                        // description follows the same rule.
                        Icon(
                            if (state.passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = stringResource(
                                if (state.passwordVisible) R.string.login_hide_password
                                else R.string.login_show_password
                            ),
                        )
                    }
                },
                visualTransformation = if (state.passwordVisible) VisualTransformation.None
                else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                singleLine = true,
            )
            // Any non-null lockedUntil shows the same fixed notice, and the time itself is not
            // displayed.
            if (state.lockedUntil != null) {
                Text(stringResource(R.string.login_locked), color = MaterialTheme.colorScheme.error)
            }
            // error and notice are rendered independently, so when both are set both lines appear,
            // with the error above the notice.
            state.error?.let { Text(it.text(), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center) }
            state.notice?.let { Text(it.text(), color = MaterialTheme.colorScheme.primary, textAlign = TextAlign.Center) }
            // enabled comes straight from state.canSubmit, and this screen adds no check of its
            // own, so whether empty fields or a running login disable the button is decided by
            // that property.
            Button(
                onClick = onLogin,
                enabled = state.canSubmit,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            ) {
                // The label switches while a login is running, but nothing here disables the
                // button because of submitting.
                Text(stringResource(if (state.submitting) R.string.login_logging_in else R.string.login_button))
            }
            // This uses the same flag as the business code field, so the first-time hint
            // disappears together with that field.
            if (state.tenantCodeEditable) {
                Text(
                    stringResource(R.string.login_first_time_hint),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
            // Sign-up calls the navigation callback directly, and the view model is not involved.
            TextButton(onClick = onSignUp, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login_sign_up), textAlign = TextAlign.Center)
            }
            // This only opens the picker; the passcode dialog appears once the view model moves
            // provisioning to AskPasscode for the chosen file.
            TextButton(onClick = onImportFile, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login_import_file), textAlign = TextAlign.Center)
            }
        }
    }

    // The safe cast gives null for every other provisioning state and for null, so the dialog
    // shows only while the state is AskPasscode and disappears as soon as the state changes.
    val ask = state.provisioning as? ProvisioningUi.AskPasscode
    if (ask != null) {
        PasscodeDialog(ask, onProvisioningPasscode, onProvisioningDismiss)
    }
}

/** Asks the passcode of the chosen setup file. */
@Composable
private fun PasscodeDialog(
    ask: ProvisioningUi.AskPasscode,
    onImport: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The passcode lives only in this dialog, not in the view model. It survives recomposition and
    // is kept after a failed attempt, but it is discarded when the dialog leaves composition, so a
    // later dialog starts empty. Because plain remember is used, it does not survive a
    // configuration change.
    var passcode by remember { mutableStateOf("") }
    // A back press or a tap outside still calls onDismiss while ask.working, and Cancel also stays
    // enabled; only the field and the import button are locked during an import.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.provisioning_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.provisioning_desc))
                // Disabling the field while working keeps the passcode from changing during an
                // import.
                OutlinedTextField(
                    value = passcode,
                    onValueChange = { passcode = it },
                    label = { Text(stringResource(R.string.provisioning_passcode)) },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                    enabled = !ask.working,
                )
                ask.error?.let { Text(it.text(), color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = { onImport(passcode) }, enabled = !ask.working) {
                // The current text is sent as it is, even when empty, since this dialog does not
                // check it.
                Text(stringResource(R.string.provisioning_import))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
    )
}
