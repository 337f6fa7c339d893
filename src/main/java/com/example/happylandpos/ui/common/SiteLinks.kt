/*
 * Two full-width buttons that read site settings from a shared view model and open a URL through
 * the composition's URI handler. Each wraps openUri in runCatching, so an exception from opening
 * is dropped instead of crashing the UI.
 */
package com.example.happylandpos.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R

/**
 * Large button that opens the public site in the system browser. Hidden while no
 * website URL is set.
 */
@Composable
fun WebsiteLink(model: SiteLinksViewModel = hiltViewModel()) {
    val settings by model.settings.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current
    // Returning early emits nothing, so the button disappears while websiteUrl is null and
    // reappears when the settings update.
    val url = settings.websiteUrl ?: return
    Button(
        onClick = { runCatching { uriHandler.openUri(url) } },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
    ) {
        Text(stringResource(R.string.site_visit_website))
    }
}

/**
 * Opens the back-office (web settings panel) in the system browser.
 * Disabled + explanatory text when the web URL is unset.
 */
@Composable
fun BackOfficeLink(model: SiteLinksViewModel = hiltViewModel()) {
    val settings by model.settings.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current
    val url = settings.webUrl
    OutlinedButton(
        onClick = { if (url != null) runCatching { uriHandler.openUri(url) } },
        enabled = url != null,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
    ) {
        // The label switches to the unset text, so a disabled button still explains why.
        Text(
            stringResource(
                if (url != null) R.string.site_back_office
                else R.string.site_back_office_unset,
            ),
        )
    }
}
