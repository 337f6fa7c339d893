/*
 * Draws the signed-out flow. A host picks among the welcome, login and registration pages using a
 * saved string, and the registration form shows whichever step its view model's state holds. Every
 * page change is a plain assignment to that string, made from button callbacks and Back handlers,
 * so the host owns all transitions. The form never changes its own state: each field, chip and
 * checkbox passes a copy-based update to the view model's edit, and the step buttons call next,
 * back and submit. Busy, error and the created details are read back from the collected state on
 * each recomposition.
 */
package com.example.happylandpos.ui.registration

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.registration.BusinessType
import com.example.happylandpos.ui.common.rememberSecretVisibility

// ─────────────────────────── welcome ────────────────────────────────────────

/**
 * The signed‑out pages: welcome, login and registration. Pressing Back from login returns to
 * welcome when the install is fresh; Back from registration returns to welcome or login.
 *
 * Navigation between the pages is plain in‑composable state rather than nav Routes.
 */
@Composable
fun WelcomeHost(
    viewModel: WelcomeViewModel = hiltViewModel(),
    /** The login screen; [openSignUp] switches this host to the registration page. */
    login: @Composable (openSignUp: () -> Unit) -> Unit,
) {
    // fresh has three values: null while still unknown, then true or false; every branch below
    // checks for one of them explicitly.
    val fresh by viewModel.fresh.collectAsStateWithLifecycle()
    // A non-fresh install opens on login, anything else on welcome.
    var page by rememberSaveable { mutableStateOf(if (fresh == false) "login" else "welcome") }
    // Until it is known whether the install is fresh, only a spinner is shown.
    if (fresh == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // Returning here means no page and no BackHandler is composed until freshness is known.
        return
    }
    // The saveable initializer runs only once, often while fresh is still null, so page starts as
    // "welcome"; once fresh turns false, this write moves a non-fresh install to login and
    // triggers another recomposition.
    if (fresh == false && page == "welcome") {
        page = "login"
    }
    // Any value other than "register" or "login", including "welcome", shows the welcome page.
    when (page) {
        "register" -> {
            // Back and Cancel lead to welcome on a fresh install, otherwise to login.
            val goBack: () -> Unit = { page = if (fresh == true) "welcome" else "login" }
            // System Back runs the same lambda as Cancel, so both leave the form the same way,
            // even on the done step where Cancel is hidden.
            BackHandler { goBack() }
            RegistrationScreen(
                onCancel = goBack,
                onLoginInstead = { page = "login" },
            )
        }
        "login" -> {
            // Only a fresh install has a welcome page to go back to.
            BackHandler(enabled = fresh == true) { page = "welcome" }
            // The login screen receives the sign-up callback, so it can only switch this host to
            // "register".
            login { page = "register" }
        }
        else -> WelcomeScreen(
            onLogin = { page = "login" },
            onRegister = { page = "register" },
        )
    }
}

/**
 * The unconfigured face — two doors: login, and registration of a new tenant.
 */
@Composable
fun WelcomeScreen(
    onLogin: () -> Unit,
    onRegister: () -> Unit,
) {
    // The column's items are stacked with 16dp gaps and centred vertically on the screen.
    Column(
        Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(
            stringResource(R.string.welcome_title),
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
        )
        Text(
            stringResource(R.string.welcome_body),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        // The primary call to action.
        Button(
            onClick = onLogin,
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 480.dp)
                .heightIn(min = 56.dp),
        ) { Text(stringResource(R.string.welcome_login)) }

        // This is the second door, which opens the registration page through onRegister.
        FilledTonalButton(
            onClick = onRegister,
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 480.dp)
                .heightIn(min = 56.dp),
        ) { Text(stringResource(R.string.welcome_register)) }
    }
}

// ─────────────────────────── registration ───────────────────────────────────

/**
 * The self‑registration form: a mobile step, a details step and a done step.
 */
@Composable
fun RegistrationScreen(
    onCancel: () -> Unit,
    /** Continues to login once registration is done. */
    onLoginInstead: () -> Unit,
    viewModel: RegistrationViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading state while the screen is not at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // verticalScroll: the detail form is taller than a phone.
    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.reg_title), style = MaterialTheme.typography.headlineSmall)
        Text(
            stringResource(R.string.reg_online_only),
            style = MaterialTheme.typography.bodyMedium,
        )

        // The progress bar sits above the step content and is shown for any step while busy is
        // true.
        if (state.busy) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())

        when (state.step) {
            // On each keystroke the whole text goes through edit, which builds a new state by
            // copying the old one.
            RegStep.MOBILE -> {
                // Mobile is the account identity and the login username; the IME shows a phone pad.
                OutlinedTextField(
                    value = state.mobile,
                    onValueChange = { v -> viewModel.edit { copy(mobile = v.take(17)) } },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.reg_mobile)) },
                    placeholder = { Text(stringResource(R.string.reg_mobile)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                )
                Text(
                    stringResource(R.string.reg_mobile_is_login),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The button is disabled while busy, so it cannot call next again until the
                // current work ends.
                Button(
                    onClick = { viewModel.next() },
                    enabled = !state.busy,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                ) { Text(stringResource(R.string.reg_next)) }
            }

            RegStep.DETAILS -> {
                // The mobile entered on the first step is shown read-only here; going back is the
                // only way to change it.
                Text(
                    stringResource(R.string.reg_mobile_line, state.mobile),
                    style = MaterialTheme.typography.titleSmall,
                )
                OutlinedButton(
                    onClick = { viewModel.back() },
                ) { Text(stringResource(R.string.reg_change_mobile)) }

                // DetailsForm writes through the same view model and reads the same state
                // snapshot.
                DetailsForm(state = state, model = viewModel)
            }

            RegStep.DONE -> {
                Text(stringResource(R.string.reg_done), style = MaterialTheme.typography.titleMedium)
                // createdLogin holds two values, first and second, which are formatted into the done
                // message; if it is null, only the done title appears and there is no continue
                // button.
                state.createdLogin?.let { created ->
                    Text(
                        stringResource(R.string.reg_done_manual, created.first, created.second),
                    )
                    Button(
                        onClick = onLoginInstead,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp),
                    ) { Text(stringResource(R.string.welcome_login)) }
                }
            }
        }

        // The error is shown under whatever step is current, and the polite live region makes
        // accessibility services announce it when it changes.
        state.message?.let { error ->
            Text(
                error.text(),
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
        }
        // Once the step is DONE, Cancel is hidden and forward movement goes through the continue
        // button.
        if (state.step != RegStep.DONE) {
            OutlinedButton(
                onClick = onCancel,
            ) { Text(stringResource(R.string.action_cancel)) }
        }
    }
}

/**
 * The business + owner details and the password pair — behind the mobile step.
 */
@Composable
private fun DetailsForm(state: RegUiState, model: RegistrationViewModel) {
    // One details text field; secret fields get a show/hide toggle.
    @Composable
    fun field(
        value: String,
        label: Int,
        keyboard: KeyboardType = KeyboardType.Text,
        secret: Boolean = false,
        onChange: (String) -> Unit,
    ) {
        // Each field call remembers its own visibility, so the password and confirm fields toggle
        // independently.
        val visibility = rememberSecretVisibility()
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(label)) },
            trailingIcon = if (secret) {
                { visibility.ToggleIcon() }
            } else {
                // A null trailing icon leaves non-secret fields with no icon slot at all.
                null
            },
            visualTransformation = if (secret) visibility.transformation else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = keyboard),
            singleLine = true,
        )
    }

    // The owner and business names are each cut to their first 120 characters before being stored.
    field(state.ownerName, R.string.reg_owner) { v -> model.edit { copy(ownerName = v.take(120)) } }
    field(state.businessName, R.string.reg_business) { v -> model.edit { copy(businessName = v.take(120)) } }

    Text(
        stringResource(R.string.reg_business_type),
        style = MaterialTheme.typography.labelLarge,
    )
    // Horizontal scrolling keeps every chip in one row when they don't fit the width, instead of
    // wrapping them.
    Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // There is one chip per enum entry, in declaration order; tapping always sets that type,
        // so the selected chip can't be cleared.
        BusinessType.entries.forEach { type ->
            FilterChip(
                selected = state.businessType == type,
                onClick = { model.edit { copy(businessType = type) } },
                label = { Text(stringResource(businessTypeRes(type))) },
            )
        }
    }

    // District is capped at 60 characters, address at 300 and email at 160.
    field(state.district, R.string.reg_district) { v -> model.edit { copy(district = v.take(60)) } }
    field(state.address, R.string.reg_address) { v -> model.edit { copy(address = v.take(300)) } }
    field(state.email, R.string.reg_email, KeyboardType.Email) { v ->
        model.edit { copy(email = v.take(160)) }
    }
    // The password and confirm values are stored without a length cap.
    field(state.password, R.string.reg_password, KeyboardType.Password, secret = true) { v ->
        model.edit { copy(password = v) }
    }
    field(state.confirm, R.string.reg_password_confirm, KeyboardType.Password, secret = true) { v ->
        model.edit { copy(confirm = v) }
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // The submit button's enabled state doesn't read these two flags; it depends only on busy.
        Checkbox(
            checked = state.acceptTerms,
            onCheckedChange = { model.edit { copy(acceptTerms = it) } },
        )
        Text(stringResource(R.string.reg_accept_terms))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = state.acceptPrivacy,
            onCheckedChange = { model.edit { copy(acceptPrivacy = it) } },
        )
        Text(stringResource(R.string.reg_accept_privacy))
    }

    // Disabled only while a submit is in flight.
    Button(
        onClick = { model.submit() },
        enabled = !state.busy,
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
    ) { Text(stringResource(R.string.reg_submit)) }
}

/** The label resource for a [BusinessType]. */
fun businessTypeRes(t: BusinessType): Int = when (t) {
    // The when covers every enum entry with no else, so a new BusinessType won't compile until it
    // is mapped here; the chip row above relies on this for its labels.
    BusinessType.PARK -> R.string.bt_park
    BusinessType.SHOP -> R.string.bt_shop
    BusinessType.RESTAURANT -> R.string.bt_restaurant
    BusinessType.EVENT -> R.string.bt_event
    BusinessType.OTHER -> R.string.bt_other
}
