/*
 * Holds fixed composable lambdas for closing a shift. These include labels for the retained
 * amount, expense amount and expense note, and a confirmation dialog title. There are also button
 * bodies with a RowScope receiver for confirm, cancel, print retry and a final done-and-logout
 * action. All text is resolved from string resources when each lambda composes.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

@Suppress("unused")
object `ComposableSingletons$ShiftCloseScreenKt` {

    internal val `lambda$_468113084`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.close_retained_label),
        )
    }

    internal val `lambda$_1131439891`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.close_expense_label),
        )
    }

    internal val `lambda$18392396`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.close_expense_note),
        )
    }

    internal val `lambda$1479004510`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.close_confirm_yes),
        )
    }

    /**
     * Cancel uses the shared action_cancel string, the same one the handover and income flows use.
     */
    internal val `lambda$2127597280`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_cancel),
        )
    }

    internal val `lambda$1110848805`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.close_confirm_title),
        )
    }

    internal val `lambda$_2085923793`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.close_print_retry),
        )
    }

    /**
     * Only this label sets a style. It takes titleMedium from the current MaterialTheme instead of
     * the button's default text style.
     */
    internal val `lambda$2083157458`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.close_done_logout),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
