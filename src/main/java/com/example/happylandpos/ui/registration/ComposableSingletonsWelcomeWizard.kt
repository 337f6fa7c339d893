/*
 * Keeps single-Text Compose blocks for the welcome wizard to pass to slot parameters. Every block
 * reads a string resource when composed, so its text follows the active locale. Only
 * lambda$1212432209 has no RowScope receiver, so only it fits slots without one.
 */
package com.example.happylandpos.ui.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.happylandpos.R

// Shared, capture-free content lambdas (button labels and field texts) used by the welcome wizard.
object `ComposableSingletons$WelcomeWizardKt` {

    internal val `lambda$-1643414183`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_skip))
    }

    /**
     * Four values here show R.string.wizard_open: this one, lambda$-911465247, lambda$1525093987
     * and lambda$306814370. Editing one leaves the other three unchanged.
     */
    internal val `lambda$-2129744864`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_open))
    }

    internal val `lambda$-911465247`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_open))
    }

    internal val `lambda$1084550796`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_first_sale))
    }

    internal val `lambda$1212432209`: @Composable () -> Unit = {
        Text(stringResource(R.string.wizard_branch_name))
    }

    internal val `lambda$1525093987`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_open))
    }

    /**
     * Uses the shared action_save resource rather than a wizard_ one.
     */
    internal val `lambda$2000247465`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_save))
    }

    internal val `lambda$306814370`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wizard_open))
    }
}
