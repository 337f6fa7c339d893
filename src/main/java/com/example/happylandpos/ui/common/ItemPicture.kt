/*
 * Supplies item visuals: a faint, cropped backdrop of an item's picture loaded through the
 * injected ItemPicturesViewModel's store, and a fill color parsed from a stored hex string. The
 * load runs in a coroutine keyed to the item and its image version, and the composable draws only
 * after a bitmap arrives.
 */
package com.example.happylandpos.ui.common

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import android.graphics.Color as AndroidColor

/**
 * Faint backdrop of the item's uploaded picture. Renders nothing when the
 * item has no picture (and nothing while it loads).
 */
@Composable
fun ItemBackdrop(
    itemId: String,
    imageVer: Long?,
    alpha: Float = 0.22f,
    modifier: Modifier = Modifier.fillMaxSize(),
    viewModel: ItemPicturesViewModel = hiltViewModel(),
) {
    // Keyed on itemId only, so switching items clears the old picture, while a new imageVer keeps
    // the current picture visible until the reload finishes.
    var bitmap: Bitmap? by remember(itemId) { mutableStateOf(null) }
    LaunchedEffect(itemId, imageVer) {
        bitmap = viewModel.store.bitmap(itemId, imageVer)
    }
    bitmap?.let { img ->
        Image(
            bitmap = img.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
            alpha = alpha,
        )
    }
}

/** Parse a stored "#RRGGBB" hex into a fill color; null or malformed ⇒ null. */
fun itemColor(hex: String?): Color? {
    if (hex.isNullOrBlank()) return null
    // Only "#" plus exactly six hex digits passes, so "#FFF" or "#80FF0000" yield null rather than
    // reaching parseColor.
    if (!hex.matches(Regex("^#[0-9A-Fa-f]{6}$"))) return null
    return Color(AndroidColor.parseColor(hex))
}
