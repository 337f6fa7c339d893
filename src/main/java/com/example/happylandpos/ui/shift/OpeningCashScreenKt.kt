/*
 * Provides the opening-amount field label and a logout button body with a RowScope receiver. It
 * also provides preview content that renders OpeningCashContent with fixed sample values.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

/**
 * The preview's callbacks are held by remember, so each keeps one instance across recompositions.
 * The amount callback is typed (String) -> Unit explicitly, because a bare {} would be inferred as
 * taking no argument.
 */
@Suppress("unused")
object `ComposableSingletons$OpeningCashScreenKt` {

    internal val `lambda$2100615062`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.opening_amount),
        )
    }

    internal val `lambda$_484309698`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_logout),
        )
    }

    // Preview content with sample data and no-op callbacks
    internal val `lambda$_211074422`: @Composable () -> Unit = {
        val state = OpeningCashUiState("৫০০")
        val onAmountChange = remember<(String) -> Unit> { {} }
        val onOpenShift = remember { {} }
        val onLogout = remember { {} }
        OpeningCashContent(
            state,
            "ক্যাশিয়ার",
            onAmountChange,
            onOpenShift,
            onLogout,
        )
    }
}
