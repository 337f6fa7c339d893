/*
 * Holds five fixed composable lambdas, each showing one localized string resource as Text; three
 * take a RowScope receiver for row-based slots such as button content, two are plain.
 */
package com.example.happylandpos.ui.sync

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

/**
 * Each member is a val set once when the object initializes, so every caller shares the same
 * lambda instance.
 */
internal object `ComposableSingletons$SyncScreenKt` {
    
    val `lambda$_663449614`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.backup_button))
    }
    
    val `lambda$_798505672`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sync_now))
    }
    
    val `lambda$_1600644013`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_confirm))
    }
    
    val `lambda$_2121828038`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.printer_back))
    }
    
    val `lambda$_2134814180`: @Composable () -> Unit = {
        Text(stringResource(R.string.backup_password))
    }
}
