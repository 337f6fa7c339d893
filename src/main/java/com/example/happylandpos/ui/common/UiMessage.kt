/*
 * A message a ViewModel hands to the screen without holding a Context: either a string resource
 * with its format arguments, or a raw line of text (for example a server's own wording). The
 * screen turns it into text while composing.
 */
package com.example.happylandpos.ui.common

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A user-facing message. [res] with [args] is resolved through stringResource; a message built
 * by [raw] carries its text as is.
 */
data class UiMessage(
    @StringRes val res: Int,
    val args: List<Any> = emptyList(),
    val rawText: String? = null,
) {
    /** Resolves the message to display text in the current composition. */
    @Composable
    fun text(): String = rawText ?: stringResource(res, *args.toTypedArray())

    companion object {
        /** A message whose text is shown verbatim. */
        fun raw(text: String): UiMessage = UiMessage(0, emptyList(), text)
    }
}
