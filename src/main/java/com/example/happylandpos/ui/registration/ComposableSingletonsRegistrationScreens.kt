/*
 * Keeps single-Text Compose blocks for the registration screens to pass to slot parameters. Values
 * typed RowScope.() -> Unit only fit slots with a RowScope receiver, and the plain () -> Unit ones
 * fit slots without one. Each block apart from the literal one looks up its string with
 * stringResource when composed, so it follows the active locale.
 */
package com.example.happylandpos.ui.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

// Shared, capture-free content lambdas (button labels and field texts) used by the registration screens.
object `ComposableSingletons$RegistrationScreensKt` {

    /**
     * A literal, not a resource, so it reads the same in every locale.
     */
    internal val `lambda$-1076844972`: @Composable () -> Unit = {
        Text("+8801XXXXXXXXX")
    }

    internal val `lambda$-1123786225`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.welcome_login))
    }

    internal val `lambda$-1487722731`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.reg_submit))
    }

    internal val `lambda$-165009866`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    internal val `lambda$-178478339`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.reg_next))
    }

    internal val `lambda$1054820115`: @Composable () -> Unit = {
        Text(stringResource(R.string.reg_mobile))
    }

    /**
     * Shows the same resource as lambda$-1123786225 but is a separate value, so changing one
     * leaves the other as it is.
     */
    internal val `lambda$1795262890`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.welcome_login))
    }

    internal val `lambda$1847858705`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.welcome_register))
    }

    internal val `lambda$550001991`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.reg_change_mobile))
    }
}
