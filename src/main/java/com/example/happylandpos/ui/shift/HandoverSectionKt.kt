/*
 * Holds fixed composable lambdas for a handover flow. Two of them are button bodies with a
 * RowScope receiver, which matches the Material 3 button content slot. The rest are a person icon
 * and plain-text labels for a dialog title and for the amount, note, password and password-hint
 * fields. Each lambda reads its text through stringResource when it composes, so the labels follow
 * the current locale.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

/**
 * Each lambda is built once as a field, takes no parameters and captures no state, so every caller
 * gets the same instance. The suppression silences warnings for fields this file never reads.
 */
@Suppress("unused")
object `ComposableSingletons$HandoverSectionKt` {

    internal val `lambda$_2604379`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.handover_button),
        )
    }

    internal val `lambda$791741250`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_cancel),
        )
    }

    /**
     * A null contentDescription leaves the icon out of accessibility announcements.
     */
    internal val `lambda$1563022022`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Person,
            contentDescription = null,
        )
    }

    internal val `lambda$678286215`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_dialog_title),
        )
    }

    internal val `lambda$1018799832`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_amount),
        )
    }

    internal val `lambda$_373794033`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_note),
        )
    }

    internal val `lambda$_931778096`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_password),
        )
    }

    internal val `lambda$_748729187`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.handover_password_hint),
        )
    }
}
