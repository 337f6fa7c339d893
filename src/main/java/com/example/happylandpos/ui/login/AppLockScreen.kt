/*
 * Compose screen for managing the app lock, driven entirely by AppLockViewModel's state flow, with
 * every user action forwarded to a view-model method. The view model's onOpen is called once when
 * the screen enters composition. Until the state reports loaded, only error and info messages
 * appear. After that, ConfirmLock acts as a gate until the state is confirmed, and only then does
 * LockSettings appear. Biometric prompts go through BiometricHelper and can only run when the
 * hosting context is a FragmentActivity.
 */
package com.example.happylandpos.ui.login

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.BackArrow
import com.example.happylandpos.ui.common.rememberSecretVisibility

/**
 * Reads state, builds a biometric launcher, and chooses between the confirmation gate and the
 * settings based on the loaded and confirmed flags.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppLockScreen(
    onBack: () -> Unit,
    viewModel: AppLockViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen reads the latest value
    // whenever it becomes visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once per entry into composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onOpen() }

    val context = LocalContext.current
    // A safe cast: any other kind of context gives null, which makes phoneReady false and turns
    // the prompt into a no-op.
    val activity = context as? FragmentActivity
    val phoneReady = activity != null && BiometricHelper.isAvailable(context)
    val promptTitle = stringResource(R.string.biometric_prompt_title)
    // Remembered per activity and title so recompositions reuse the same launcher; the caller
    // supplies what to run once the prompt reports success.
    val biometricPrompt: (() -> Unit) -> Unit = remember(activity, promptTitle) {
        { onSuccess ->
            if (activity != null) {
                BiometricHelper.prompt(activity, promptTitle, onSuccess = onSuccess)
            }
        }
    }

    // System back and the toolbar arrow both use the same onBack.
    BackHandler(onBack = onBack)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.applock_title)) },
                navigationIcon = { BackArrow(onBack) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Messages render before the loaded check, so load failures are still visible.
            state.error?.let {
                Text(it.text(), color = MaterialTheme.colorScheme.error)
            }
            state.info?.let {
                Text(it.text(), color = MaterialTheme.colorScheme.primary)
            }
            // Leaves the Column lambda early, so nothing below renders until loading finishes.
            if (!state.loaded) return@Column

            if (!state.confirmed) {
                // Confirming by phone passes onConfirmedByPhone as the success callback, so it
                // only reaches the view model through a successful prompt.
                ConfirmLock(
                    state = state,
                    phoneReady = phoneReady,
                    viewModel = viewModel,
                    onPhone = { biometricPrompt(viewModel::onConfirmedByPhone) }
                )
                return@Column
            }

            // Turning phone lock on first requires a biometric success, while turning it off calls
            // onPhoneLock(false) directly.
            LockSettings(
                state = state,
                phoneReady = phoneReady,
                viewModel = viewModel,
                onEnablePhone = { biometricPrompt { viewModel.onPhoneLock(true) } }
            )
        }
    }
}

@Composable
private fun ConfirmLock(
    state: AppLockUiState,
    phoneReady: Boolean,
    viewModel: AppLockViewModel,
    onPhone: () -> Unit
) {
    Text(
        stringResource(R.string.applock_confirm_first),
        style = MaterialTheme.typography.titleMedium
    )
    // PIN entry appears only when a PIN exists. With neither a PIN nor a usable phone lock, only
    // the forgot text is shown.
    if (state.hasPin) {
        PinField(
            value = state.currentPin,
            onChange = viewModel::onCurrentPin,
            label = R.string.lock_pin
        )
        // Enabled at four or more characters while not busy, so "123" keeps the button disabled
        // and "1234" enables it.
        Button(
            onClick = viewModel::onConfirmPin,
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            enabled = state.currentPin.length >= 4 && !state.busy
        ) { Text(stringResource(R.string.lock_unlock)) }
    }
    // Requires both a stored phone-lock setting and a device ready for biometrics.
    if (state.phoneLock && phoneReady) {
        OutlinedButton(
            onClick = onPhone,
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp)
        ) { Text(stringResource(R.string.lock_biometric)) }
    }
    Text(
        stringResource(R.string.applock_forgot),
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
private fun LockSettings(
    state: AppLockUiState,
    phoneReady: Boolean,
    viewModel: AppLockViewModel,
    onEnablePhone: () -> Unit
) {
    // Reports the lock as on if either a PIN or phone lock is set.
    Text(
        stringResource(
            if (state.hasPin || state.phoneLock) R.string.applock_on
            else R.string.applock_off
        ),
        style = MaterialTheme.typography.titleMedium
    )

    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.applock_phone),
            modifier = Modifier.weight(1f).padding(end = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        // With phoneReady false and phoneLock true, the switch stays enabled so it can still be
        // turned off. With both false, it is disabled and cannot be turned on.
        Switch(
            checked = state.phoneLock,
            onCheckedChange = {
                if (it) onEnablePhone() else viewModel.onPhoneLock(false)
            },
            enabled = !state.busy && (phoneReady || state.phoneLock)
        )
    }
    Text(
        stringResource(
            if (phoneReady) R.string.applock_shared_phone
            else R.string.applock_phone_unavailable
        ),
        style = MaterialTheme.typography.bodyMedium
    )

    // The heading reads as "change" when a PIN exists and as first-time setup otherwise.
    Text(
        stringResource(if (state.hasPin) R.string.applock_change_pin else R.string.pin_setup_title),
        modifier = Modifier.padding(top = 12.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyLarge
    )
    if (state.isAdmin) {
        Text(
            stringResource(R.string.applock_admin_pin),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // ImeAction.Next moves focus from the new PIN to the repeat field.
    PinField(
        value = state.newPin,
        onChange = viewModel::onNewPin,
        label = R.string.pin_new,
        ime = ImeAction.Next
    )
    PinField(
        value = state.repeatPin,
        onChange = viewModel::onRepeatPin,
        label = R.string.pin_confirm
    )
    // Here the repeat field only has to be non-empty, so whether it matches the new PIN is left to
    // onSavePin.
    Button(
        onClick = viewModel::onSavePin,
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
        enabled = state.newPin.length >= 4 && state.repeatPin.isNotEmpty() && !state.busy
    ) { Text(stringResource(R.string.pin_save)) }

    // Removal is offered only when there is a PIN to remove.
    if (state.hasPin) {
        OutlinedButton(
            onClick = viewModel::onRemovePin,
            modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
            enabled = !state.busy
        ) { Text(stringResource(R.string.applock_remove_pin)) }
    }
}

/**
 * Each field gets its own visibility state from rememberSecretVisibility, so toggling one field
 * does not reveal the others. Text is passed to onChange unfiltered, and the NumberPassword
 * keyboard only influences which keys are offered.
 */
@Composable
private fun PinField(
    value: String,
    onChange: (String) -> Unit,
    @StringRes label: Int,
    ime: ImeAction = ImeAction.Default
) {
    val visibility = rememberSecretVisibility()
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(label)) },
        trailingIcon = { visibility.ToggleIcon() },
        visualTransformation = visibility.transformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ime),
        singleLine = true
    )
}
