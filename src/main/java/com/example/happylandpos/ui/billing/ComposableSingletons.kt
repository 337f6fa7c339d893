/*
 * Holds fixed composable lambdas that each show one localized billing-plan label, so callers reuse
 * the same instances instead of building new ones.
 */
package com.example.happylandpos.ui.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.happylandpos.R
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
    /**
     * The text is looked up when the lambda is composed, so it follows the current locale.
     */
    val lambda657378749: @Composable () -> Unit = { Text(stringResource(R.string.plan_monthly)) }
    val lambda831523180: @Composable () -> Unit = { Text(stringResource(R.string.plan_yearly)) }
    /**
     * The RowScope receiver allows this label only in a slot that gives row scope.
     */
    val lambda1567893688: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.plan_submit)) }
    val lambda1195679203: @Composable () -> Unit = { Text(stringResource(R.string.plan_choose)) }
    val lambda546118350: @Composable () -> Unit = { Text(stringResource(R.string.plan_trx)) }
}
