/*
 * Lets a screen open the printer settings: the host shows its content with an openSettings
 * callback, and while the settings are open it shows them in the content's place until back.
 */
package com.example.happylandpos.ui.printer

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/** Shows [content], or the printer settings after content calls its openSettings. */
@Composable
fun PrinterSettingsHost(content: @Composable (openSettings: () -> Unit) -> Unit) {
    var open by rememberSaveable { mutableStateOf(false) }
    if (open) {
        // System back closes the settings, the same as the back arrow.
        BackHandler { open = false }
        PrinterSettingsScreen(onBack = { open = false })
    } else {
        content { open = true }
    }
}
