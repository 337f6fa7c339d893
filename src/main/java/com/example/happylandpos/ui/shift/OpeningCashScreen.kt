/*
 * Renders the screen where a user enters the opening cash amount for a shift. OpeningCashScreen
 * gets its view model from Hilt, collects its state, and passes the view model's methods as
 * callbacks to the stateless OpeningCashContent. OpeningCashContent only reads OpeningCashUiState
 * and reports events. The text field is controlled, so typed characters appear only after the view
 * model puts them back into state.amount. A confirm can come from either the button or the
 * keyboard's Done action.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.ui.common.BackArrow
import com.example.happylandpos.ui.theme.HappylandPOSTheme

/**
 * Stateful entry point that wires the view model to the UI. Callers can pass their own view model
 * in place of the Hilt default.
 */
@Composable
fun OpeningCashScreen(
    userName: String,
    onBack: (() -> Unit)? = null,
    viewModel: OpeningCashViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // state value recomposes the content below.
    val state by viewModel.state.collectAsStateWithLifecycle()

    OpeningCashContent(
        state = state,
        userName = userName,
        onAmountChange = viewModel::onAmountChange,
        onConfirm = viewModel::onConfirm,
        onLogout = viewModel::onLogout,
        onBack = onBack,
    )
}

/**
 * Holds no state of its own, so the preview can drive it with a hand-built OpeningCashUiState.
 */
@Composable
fun OpeningCashContent(
    state: OpeningCashUiState,
    userName: String,
    onAmountChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onLogout: () -> Unit,
    onBack: (() -> Unit)? = null,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // System bar and IME padding come before verticalScroll, so the column shrinks above the
        // keyboard and stays scrollable. The 24dp padding comes after it and scrolls with the
        // content.
        Column(
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With the default null onBack, no back arrow is drawn and logging out is the only way
            // to leave.
            if (onBack != null) {
                BackArrow(onBack = onBack)
            }
            Text(
                text = stringResource(R.string.opening_hello, userName),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.opening_title),
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = stringResource(R.string.opening_desc),
                style = MaterialTheme.typography.bodyMedium,
            )

            // KeyboardType.Number only picks the soft keyboard layout and does not filter
            // characters. Every edit goes to onAmountChange as raw text. isError gives the field
            // its error styling exactly when state.error is non-null.
            OutlinedTextField(
                value = state.amount,
                onValueChange = onAmountChange,
                label = { Text(stringResource(R.string.opening_amount)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { onConfirm() }),
                isError = state.error != null,
                textStyle = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.fillMaxWidth(),
            )

            // The error is turned into a string by its text() function, and the line is shown only
            // while state.error is non-null.
            state.error?.let {
                Text(
                    text = it.text(),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // The button is disabled while isSaving is true, so repeated taps cannot call
            // onConfirm. The 56dp minimum height keeps its size steady when the 24dp spinner
            // replaces the label.
            Button(
                onClick = onConfirm,
                enabled = !state.isSaving,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
            ) {
                if (state.isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.opening_confirm),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
            // Logout does not check isSaving, so it stays available during a save.
            TextButton(
                onClick = onLogout,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
            ) {
                Text(
                    text = stringResource(R.string.action_logout),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}

/**
 * Shows the idle state with "200.00" typed in and the other OpeningCashUiState fields at their
 * defaults. The no-op callbacks make input inert, and onBack is left out, so no back arrow
 * appears.
 */
@Preview(showBackground = true)
@Composable
private fun OpeningCashPreview() {
    HappylandPOSTheme {
        OpeningCashContent(
            state = OpeningCashUiState(amount = "200.00"),
            userName = "Preview",
            onAmountChange = {},
            onConfirm = {},
            onLogout = {},
        )
    }
}
