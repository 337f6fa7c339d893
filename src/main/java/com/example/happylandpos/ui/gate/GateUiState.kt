/*
 * The gate screen's state: the typed code, whether a check is running, the last verdict (with the
 * ticket it used, when the server found one), a message for a failed scan or call, and today's
 * entry count.
 */
package com.example.happylandpos.ui.gate

import androidx.annotation.StringRes
import com.example.happylandpos.ui.common.UiMessage

/** The server's verdict on one ticket; [ok] means the visitor may enter. */
data class GateVerdict(
    val ok: Boolean,
    @StringRes val text: Int,
    val invoiceNo: String?,
    val ticketNo: Int?,
    val ticketCount: Int?,
)

/** What [GateScreen] shows; [today] is null until the count has loaded. */
data class GateUiState(
    val code: String = "",
    val busy: Boolean = false,
    val verdict: GateVerdict? = null,
    val message: UiMessage? = null,
    val today: Int? = null,
)
