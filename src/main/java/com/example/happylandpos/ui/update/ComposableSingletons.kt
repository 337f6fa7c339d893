/*
 * Holds fixed composable lambdas for the update dialog's text. Each lambda reads one string
 * resource during composition, so the shown text follows the current locale.
 */
package com.example.happylandpos.ui.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

object `ComposableSingletons$UpdateDialogKt` {
    // Dialog title.
    internal val `lambda$530366804`: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.update_title,
            ),
        )
    }

    /**
     * This lambda and the next two take a RowScope receiver, so they can only be passed where
     * row-scoped content is expected. This one shows update_allow.
     */
    internal val `lambda$185841319`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.update_allow,
            ),
        )
    }

    /**
     * Shows the update_now string.
     */
    internal val `lambda$_983871609`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.update_now,
            ),
        )
    }

    /**
     * Shows update_later. The Text sets no style of its own, so it takes whatever style its
     * enclosing slot provides.
     */
    internal val `lambda$_1907109383`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.update_later,
            ),
        )
    }
}
