/*
 * Builds a back-navigation header in which the title row hands its onBack callback straight to the
 * arrow button, so one caller-supplied lambda drives both pieces and no state is held here.
 */
package com.example.happylandpos.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.example.happylandpos.R

/**
 * Reusable header pieces:
 *  - `BackArrow`: an icon button showing a back arrow that calls `onBack`
 *  - `BackTitle`: a row with a `BackArrow` followed by a title
 */

@Composable
fun BackArrow(
    onBack: () -> Unit,
    description: String = stringResource(R.string.action_back)
) {
    IconButton(onClick = onBack) {
        // AutoMirrored flips the arrow in right-to-left layouts, and the description is the label
        // accessibility services read for this icon-only button.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = description)
    }
}

@Composable
fun BackTitle(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier sizes and pads the whole row, not the arrow or the text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only onBack is passed, so this arrow always uses the default string-resource
        // description.
        BackArrow(onBack)
        Text(text = title, style = MaterialTheme.typography.titleLarge)
    }
}
