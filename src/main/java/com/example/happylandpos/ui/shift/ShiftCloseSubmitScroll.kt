/*
 * Suspends while animating the scroll to its maximum offset, the content's end.
 */
package com.example.happylandpos.ui.shift

import androidx.compose.foundation.ScrollState

// Scrolls the screen to the end so the submit area is in view.
internal suspend fun shiftCloseSubmitScroll(scroll: ScrollState) {
    scroll.animateScrollTo(scroll.maxValue)
}
