/*
 * Lets the user set up an app lock, either by confirming the phone's own biometric lock or by
 * entering and confirming a numeric PIN with optional biometric unlock. The screen holds no state
 * of its own apart from PIN visibility: it renders the view model's state flow and forwards every
 * edit, toggle and save to the view model. Saving with biometrics enabled goes through a prompt
 * first, so the view model only sees the save once the prompt reports success. Skipping is handed
 * to the caller.
 */
package com.example.happylandpos.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.rememberSecretVisibility

/**
 * Renders the PIN setup form from the view model's state and triggers onOpen once when the screen
 * first enters composition.
 */
@Composable
fun PinSetupScreen(
    onSkip: () -> Unit,
    viewModel: PinSetupViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val activity = context as? FragmentActivity
    // When the context is not a FragmentActivity, activity is null and the check stops before
    // calling isAvailable, so every biometric control stays hidden.
    val biometricAvailable = activity != null && BiometricHelper.isAvailable(context)
    // stringResource is composable and cannot be called inside the onClick lambdas below, so the
    // prompt title is read here during composition.
    val promptTitle = stringResource(R.string.biometric_prompt_title)

    // Keying on Unit runs onOpen once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.onOpen() }

    // The same visibility holder is passed to both PIN fields, so either toggle icon shows or
    // hides both values together.
    val visibility = rememberSecretVisibility()

    Surface(modifier = Modifier.fillMaxSize()) {
        // imePadding is applied before verticalScroll so the fields can still scroll into view
        // above the on-screen keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .systemBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(stringResource(R.string.lock_setup_title), style = MaterialTheme.typography.headlineMedium)
            Text(stringResource(R.string.pin_setup_desc), style = MaterialTheme.typography.bodyMedium)

            if (biometricAvailable) {
                Button(
                    onClick = {
                        activity?.let {
                            // onPhoneLockConfirmed is passed as the success callback, so the view
                            // model is only told after the prompt succeeds.
                            BiometricHelper.prompt(
                                activity = it,
                                title = promptTitle,
                                onSuccess = viewModel::onPhoneLockConfirmed
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
                ) { Text(stringResource(R.string.applock_use_phone)) }
                Text(
                    stringResource(R.string.applock_shared_phone),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // Each keystroke goes to onPinChange, and the field shows whatever value the view
            // model stores back into state.pin.
            OutlinedTextField(
                value = state.pin,
                onValueChange = viewModel::onPinChange,
                label = { Text(stringResource(R.string.pin_new)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Next
                ),
                trailingIcon = { visibility.ToggleIcon() },
                visualTransformation = visibility.transformation,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = state.confirm,
                onValueChange = viewModel::onConfirmChange,
                label = { Text(stringResource(R.string.pin_confirm)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                ),
                trailingIcon = { visibility.ToggleIcon() },
                visualTransformation = visibility.transformation,
                modifier = Modifier.fillMaxWidth()
            )
            if (biometricAvailable) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The switch only reflects state.enableBiometric, so the view model decides
                    // whether a toggle takes effect.
                    Switch(checked = state.enableBiometric, onCheckedChange = viewModel::onBiometricChange)
                    Text(stringResource(R.string.pin_biometric), style = MaterialTheme.typography.bodyMedium)
                }
            }
            // The error line only appears while state.error is non-null.
            state.error?.let {
                Text(
                    it.text(),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // With the switch on, saving waits for a successful biometric prompt. Without an
            // activity the prompt cannot run, so onSave is called directly even if enableBiometric
            // is true.
            Button(
                onClick = {
                    if (state.enableBiometric && activity != null) {
                        BiometricHelper.prompt(
                            activity = activity,
                            title = promptTitle,
                            onSuccess = viewModel::onSave
                        )
                    } else {
                        viewModel.onSave()
                    }
                },
                enabled = state.pin.length >= 4 && state.confirm.isNotEmpty() && !state.isSaving,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
            ) { Text(stringResource(R.string.pin_save)) }
            // Skip is never disabled, not even while a save is in progress.
            OutlinedButton(
                onClick = onSkip,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
            ) { Text(stringResource(R.string.pin_skip)) }
        }
    }
}
