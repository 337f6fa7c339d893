/*
 * Checks tickets at the entrance. A code comes from a photo of the receipt's QR code (decoded here
 * with ZXing) or is typed; it is sent to the server, whose verdict is shown, and an entry that was
 * let in refreshes the day's count. A photo without a readable code, or a call that fails, leaves
 * a message instead.
 */
package com.example.happylandpos.ui.gate

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.data.gate.CheckinResponse
import com.example.happylandpos.data.gate.GateRemote
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import com.example.happylandpos.ui.common.UiMessage
import com.example.happylandpos.ui.common.decodeQr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Gate check-in of the signed-in device. */
@HiltViewModel
class GateViewModel @Inject constructor(
    private val remote: GateRemote,
) : ViewModel() {
    private val _state = MutableStateFlow(GateUiState())
    val state: StateFlow<GateUiState> = _state.asStateFlow()

    init {
        refreshToday()
    }

    fun onCode(value: String) = _state.update { it.copy(code = value) }

    /** Checks the typed code. */
    fun check() {
        val code = _state.value.code.trim()
        if (code.isNotEmpty()) checkin(code)
    }

    /** Checks the code in a photo of a receipt; null when the camera was cancelled. */
    fun onScanned(photo: Bitmap?) {
        if (photo == null || _state.value.busy) return
        viewModelScope.launch {
            val code = withContext(Dispatchers.Default) { decodeQr(photo) }
            if (code == null) {
                _state.update { it.copy(verdict = null, message = UiMessage(R.string.gate_scan_failed)) }
            } else {
                checkin(code)
            }
        }
    }

    private fun checkin(code: String) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, verdict = null, message = null) }
        viewModelScope.launch {
            when (val r = remote.checkin(code)) {
                is Online.Ok -> {
                    val verdict = verdictOf(r.value)
                    // A let-in clears the field for the next visitor.
                    _state.update { it.copy(busy = false, verdict = verdict, code = if (verdict.ok) "" else it.code) }
                    if (verdict.ok) refreshToday()
                }
                is Online.Failed -> _state.update {
                    val text = if (r.error == OnlineError.OFFLINE) R.string.gate_offline else R.string.gate_error
                    it.copy(busy = false, message = UiMessage(text))
                }
            }
        }
    }

    /** Today's entries; a failed call keeps the count shown before. */
    private fun refreshToday() {
        viewModelScope.launch {
            val r = remote.today()
            if (r is Online.Ok) _state.update { it.copy(today = r.value.count) }
        }
    }
}

/** The verdict's text; a verdict this app does not know reads as an error. */
private fun verdictOf(r: CheckinResponse): GateVerdict {
    val text = when (r.verdict) {
        "OK" -> R.string.gate_ok
        "ALREADY_USED" -> R.string.gate_already_used
        "ALL_USED" -> R.string.gate_all_used
        "USED_BEFORE" -> R.string.gate_used_before
        "EXPIRED" -> R.string.gate_expired
        "NOT_YET_VALID" -> R.string.gate_not_yet_valid
        "REFUNDED" -> R.string.gate_refunded
        "WRONG_BRANCH" -> R.string.gate_wrong_branch
        "NOT_FOUND" -> R.string.gate_not_found
        "INVALID" -> R.string.gate_invalid
        "FEATURE_OFF" -> R.string.gate_feature_off
        else -> R.string.gate_error
    }
    return GateVerdict(r.verdict == "OK", text, r.invoiceNo, r.ticketNo, r.ticketCount)
}
