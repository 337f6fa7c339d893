/*
 * Draws the lock screen a user sees before returning to the app and connects it to LockViewModel.
 * LockScreen collects the view model's state, decides whether biometric unlock can be offered, and
 * opens the biometric prompt by itself once the screen is resumed. LockContent holds no screen
 * state of its own: it draws from LockUiState alone and reports PIN edits, unlock requests,
 * biometric requests and the switch to the password back through callbacks. The preview feeds it a
 * fixed state with biometrics turned off.
 */
package com.example.happylandpos.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.withResumed
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.rememberSecretVisibility
import com.example.happylandpos.ui.theme.HappylandPOSTheme

/** Lock screen: unlock with the PIN, biometrics or the password. */
@Composable
fun LockScreen(viewModel: LockViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The safe cast yields null when the context is not a FragmentActivity, and then biometric
    // unlock is never offered.
    val activity = context as? FragmentActivity

    // All four conditions must hold, so a password-required state hides biometrics even when the
    // user has enabled them.
    val biometricReady = state.biometricEnabled &&
        !state.passwordRequired &&
        activity != null &&
        BiometricHelper.isAvailable(context)

    val title = stringResource(R.string.biometric_prompt_title)
    // Keyed on activity, title and viewModel, the same lambda is reused across recompositions and
    // rebuilt only when one of them changes; the trailing Unit makes it return Unit whatever let
    // returns.
    val askBiometric = remember(activity, title, viewModel) {
        {
            activity?.let {
                BiometricHelper.prompt(it, title, viewModel::onBiometricSuccess)
            }
            Unit
        }
    }

    // Show the biometric prompt as soon as the screen is resumed.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on biometricReady, the effect restarts only when that flag changes, so the prompt
    // opens once each time it turns true rather than on every recomposition; withResumed waits
    // until the lifecycle is at least resumed before calling the block.
    LaunchedEffect(biometricReady) {
        if (biometricReady) {
            lifecycle.withResumed { askBiometric() }
        }
    }

    // The biometric button reuses the same remembered lambda as the automatic prompt.
    LockContent(
        state = state,
        biometricReady = biometricReady,
        onPinChange = viewModel::onPinChange,
        onUnlock = viewModel::onUnlockClick,
        onBiometric = { askBiometric() },
        onUsePassword = viewModel::onUsePassword,
    )
}

@Composable
fun LockContent(
    state: LockUiState,
    biometricReady: Boolean,
    onPinChange: (String) -> Unit,
    onUnlock: () -> Unit,
    onBiometric: () -> Unit,
    onUsePassword: () -> Unit,
) {
    // The visibility holder is shared by the toggle icon and the field's visual transformation, so
    // tapping the icon shows or masks the PIN.
    val visibility = rememberSecretVisibility()
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.lock_title), style = MaterialTheme.typography.headlineMedium)
            // The subtitle resource depends on hasPin, and both variants take the user's name as
            // their format argument.
            Text(
                stringResource(
                    if (state.hasPin) R.string.lock_subtitle else R.string.lock_subtitle_phone,
                    state.userName,
                ),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )

            // Branches are tried in order and the first match wins: for example, loaded with
            // hasPin true and passwordRequired true shows the password notice and no PIN field,
            // while a state that is not loaded and has no PIN shows neither.
            when {
                state.loaded && (state.passwordRequired || (!state.hasPin && !biometricReady)) -> {
                    // No PIN or biometric unlock is possible here: only the notice is shown.
                    Text(
                        stringResource(if (state.hasPin) R.string.lock_password_required else R.string.lock_phone_missing),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                    )
                }
                // Reached when a PIN exists and either the state is not loaded yet or no password
                // is required.
                state.hasPin -> {
                    OutlinedTextField(
                        value = state.pin,
                        onValueChange = onPinChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.lock_pin)) },
                        trailingIcon = { visibility.ToggleIcon() },
                        visualTransformation = visibility.transformation,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(onDone = { onUnlock() }),
                        singleLine = true,
                    )
                    // An unlock error appears only in the PIN branch, between the field and the
                    // button.
                    state.error?.let {
                        Text(
                            it.text(),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // The button needs at least four characters and no check in progress: a PIN of
                    // "123" leaves it disabled, "1234" enables it.
                    Button(
                        onClick = onUnlock,
                        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                        enabled = state.pin.length >= 4 && !state.isChecking,
                    ) {
                        // While a check runs, a small spinner replaces the label; the minimum
                        // height keeps the button the same size.
                        if (state.isChecking) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                        } else {
                            Text(stringResource(R.string.lock_unlock), style = MaterialTheme.typography.labelLarge)
                        }
                    }
                }
            }

            // Lets the user open the biometric prompt again after the automatic one.
            if (biometricReady) {
                OutlinedButton(
                    onClick = onBiometric,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                ) {
                    Text(stringResource(R.string.lock_biometric))
                }
            }
            // The password button is shown in every branch, so leaving the PIN path is always
            // possible.
            OutlinedButton(
                onClick = onUsePassword,
                modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            ) {
                Text(stringResource(R.string.lock_use_password))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LockPreview() {
    // With loaded and hasPin true and biometrics off, the preview renders the PIN branch without
    // the biometric button.
    HappylandPOSTheme { LockContent(LockUiState(loaded = true, hasPin = true), false, {}, {}, {}, {}) }
}
