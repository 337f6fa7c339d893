/*
 * Supplies fixed composable lambdas for an income-entry flow. Two are button bodies taking a
 * RowScope receiver, one is an add icon, and the rest are labels for the dialog title, amount,
 * sale reference and note. Text comes from string resources resolved each time a lambda composes.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

@Suppress("unused")
object `ComposableSingletons$IncomeSectionKt` {

    internal val `lambda$1942827003`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.income_button),
        )
    }

    internal val `lambda$135180889`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_cancel),
        )
    }

    /**
     * A null contentDescription keeps accessibility services from announcing this icon.
     */
    internal val `lambda$921173213`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
        )
    }

    internal val `lambda$1102906462`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.income_dialog_title),
        )
    }

    internal val `lambda$851323503`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.income_amount),
        )
    }

    internal val `lambda$_815390525`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.sale_reference),
        )
    }

    /**
     * The note label reuses the handover note string, so editing that resource changes both flows.
     */
    internal val `lambda$_1704861210`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_note),
        )
    }
}
