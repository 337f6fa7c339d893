/*
 * Holds composable lambdas that each draw one Text, reading its string through stringResource at
 * composition so it follows the current locale; as object properties, each lambda is one shared
 * instance reused by every caller.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

// Shared text contents for the buttons and dialog fields of the super users tab.
internal object `ComposableSingletons$SuperUsersTabKt` {
    /**
     * The RowScope receiver matches the Material 3 button content slot; the body never uses the
     * scope.
     */
    val `lambda$1085466884`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ap_users_new))
    }

    val `lambda$1067007298`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.su_refresh))
    }

    val `lambda$-496143078`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.su_reset))
    }

    /**
     * Receiver-less lambdas like this one fit plain composable slots such as dialog titles and
     * text field labels.
     */
    val `lambda$-209181690`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_reset_new))
    }

    /**
     * Save and cancel repeat below with identical bodies but as separate instances, so editing one
     * pair leaves the other unchanged.
     */
    val `lambda$1839962468`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_save))
    }

    val `lambda$-1297472538`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    val `lambda$-1329145076`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_users_new))
    }

    val `lambda$-538282213`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_new_name))
    }

    val `lambda$1824370308`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_new_username))
    }

    val `lambda$1339425059`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_new_mobile))
    }

    val `lambda$854479810`: @Composable () -> Unit = {
        Text(stringResource(R.string.ap_new_password))
    }

    val `lambda$353573683`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_save))
    }

    val `lambda$-1263866767`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }
}
