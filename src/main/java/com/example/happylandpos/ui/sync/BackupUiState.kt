/*
 * The backup card's state: whether this user may export, the two password fields, the running
 * flag, the last outcome's message and whether that outcome was a finished export.
 */
package com.example.happylandpos.ui.sync

import com.example.happylandpos.ui.common.UiMessage

/** What the backup card shows; [done] marks the last export as successful. */
data class BackupUiState(
    val canStart: Boolean = false,
    val password: String = "",
    val confirm: String = "",
    val busy: Boolean = false,
    val message: UiMessage? = null,
    val done: Boolean = false,
)
