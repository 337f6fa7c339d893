/*
 * Renders two status indicators for the cashier top bar. The first is a rounded pill that maps
 * each sync state to an icon, a localized label and a container/on-container colour pair. The
 * second is a circular printer icon that shows its state with a coloured dot and a screen-reader
 * description. SyncStatusChip cross-fades between states and passes non-null ones to SyncPill.
 * SyncPill picks a style and wraps PillRow in a Surface. All colours come from the current
 * MaterialTheme, so both indicators follow theme changes.
 */
package com.example.happylandpos.ui.cashier

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.PrintDisabled
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.example.happylandpos.R
import com.example.happylandpos.domain.sync.PrinterStatus
import com.example.happylandpos.domain.sync.SyncIndicator

/**
 * Sync status indicator — animated pill in the top bar.
 * Nothing is shown while [indicator] is null.
 */
@Composable
fun SyncStatusChip(
    indicator: SyncIndicator?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // AnimatedContent fades whenever targetState stops being equal to the previous value. When the
    // indicator becomes null, the lambda draws nothing, so the pill fades out instead of
    // vanishing.
    AnimatedContent(
        modifier = modifier,
        targetState = indicator,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "sync"
    ) { ind ->
        if (ind != null) SyncPill(indicator = ind, onClick = onClick)
    }
}

@Composable
private fun SyncPill(indicator: SyncIndicator, onClick: (() -> Unit)?) {
    val cs = MaterialTheme.colorScheme
    // The when is exhaustive over SyncIndicator: Synced is matched as a value and the other cases
    // by type so their counts can be read. Offline with 0 unsynced uses the plain offline string,
    // while a count of 3 goes through the pending format with 3.
    val style = when (indicator) {
        SyncIndicator.Synced -> PillStyle(
            Icons.Filled.CloudDone,
            stringResource(R.string.sync_ok),
            cs.primaryContainer,
            cs.onPrimaryContainer
        )
        is SyncIndicator.Offline -> PillStyle(
            Icons.Filled.CloudOff,
            if (indicator.unsynced > 0)
                stringResource(R.string.sync_offline_pending, indicator.unsynced)
            else
                stringResource(R.string.sync_offline),
            cs.secondaryContainer,
            cs.onSecondaryContainer
        )
        is SyncIndicator.Waiting -> PillStyle(
            Icons.Filled.HourglassBottom,
            stringResource(R.string.sync_waiting, indicator.pending),
            cs.tertiaryContainer,
            cs.onTertiaryContainer
        )
        is SyncIndicator.Failed -> PillStyle(
            Icons.Filled.ErrorOutline,
            stringResource(R.string.sync_failed, indicator.failed),
            cs.errorContainer,
            cs.onErrorContainer
        )
    }
    // Destructuring is positional, so the values bind by PillStyle's component order rather than
    // by name.
    val (icon, label, container, content) = style
    val frameModifier = Modifier
        .heightIn(min = 48.dp) // a11y tap target
    // The argument 50 is a percentage, so each corner radius is half the pill's height and the
    // ends stay fully round at any width.
    val shape = RoundedCornerShape(50)
    // Only the Surface overload that takes onClick reacts to taps, so without a callback the pill
    // is purely informational.
    if (onClick != null) {
        Surface(
            onClick = onClick,
            modifier = frameModifier,
            shape = shape,
            color = container,
            contentColor = content
        ) { PillRow(icon = icon, text = label) }
    } else {
        Surface(
            modifier = frameModifier,
            shape = shape,
            color = container,
            contentColor = content
        ) { PillRow(icon = icon, text = label) }
    }
}

@Composable
private fun PillRow(icon: ImageVector, text: String) {
    // The padding sits inside the Surface, so it enlarges the tappable area rather than shrinking
    // it.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the neighbouring Text already gives the same information
        // to accessibility services.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        // A single ellipsized line keeps the pill at one row height when a translated or
        // large-count label runs long.
        Text(
            text = text,
            modifier = Modifier.padding(start = 6.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Printer indicator — printer icon with a coloured status dot; the status
 * label is exposed as the content description. [onClick] makes it clickable.
 */
@Composable
fun PrinterBadge(
    status: PrinterStatus,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    val label = stringResource(
        when (status) {
            PrinterStatus.CONNECTED -> R.string.printer_connected
            PrinterStatus.DISCONNECTED -> R.string.printer_disconnected
            PrinterStatus.ERROR -> R.string.printer_error
            PrinterStatus.NOT_CONFIGURED -> R.string.printer_not_configured
        }
    )
    val cs = MaterialTheme.colorScheme
    // NOT_CONFIGURED maps to Transparent, which is tested later to skip drawing the dot entirely.
    val color = when (status) {
        PrinterStatus.CONNECTED -> cs.primary
        PrinterStatus.DISCONNECTED -> cs.tertiary
        PrinterStatus.ERROR -> cs.error
        PrinterStatus.NOT_CONFIGURED -> Color.Transparent
    }
    // Clipping before clickable confines the touch feedback to the 48dp circle. The semantics
    // description on the Box is the only spoken label, since the inner Icon has none.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center
    ) {
        // Only CONNECTED gets the normal print icon. DISCONNECTED and NOT_CONFIGURED share the
        // disabled icon and differ only by the dot, while ERROR also tints the icon with the error
        // colour.
        Icon(
            imageVector = if (status == PrinterStatus.CONNECTED) Icons.Filled.Print else Icons.Filled.PrintDisabled,
            contentDescription = null,
            tint = if (status == PrinterStatus.ERROR) cs.error
            else cs.onSurfaceVariant
        )
        // status dot in the top-end corner; hidden when no printer is configured
        if (color != Color.Transparent) {
            // Inside the 48dp box, TopEnd alignment with 10dp padding places the 10dp dot at x
            // 28–38dp and y 10–20dp, over the icon's upper-right corner.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/** One sync pill look: its icon, label and container/content colours, in destructuring order. */
private data class PillStyle(
    val icon: ImageVector,
    val label: String,
    val container: Color,
    val content: Color,
)
