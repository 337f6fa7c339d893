/*
 * Drives the cash-handover card of the shift-close screen and its dialog. The card's panel follows
 * the session through sessionPanelFlow and panelForEnabled (null hides the card). The dialog keeps
 * the picked collector, the typed amount, note and the collector's password; confirming runs
 * CashHandoverUseCase and maps its result to a message.
 */
package com.example.happylandpos.ui.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.shift.CashHandover
import com.example.happylandpos.domain.shift.Collector
import com.example.happylandpos.domain.shift.HandoverError
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.shift.CashHandoverUseCase
import com.example.happylandpos.domain.usecase.shift.HandoverResult
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The collectors the cashier may pick and the open shift's handovers, newest first. */
data class HandoverPanel(
    val collectors: List<Collector>,
    val handovers: List<CashHandover>,
) {
    /** Cash handed over in this shift (poisha). */
    val total: Long get() = handovers.sumOf { it.amount }
}

/** The open handover dialog; [amount] is the raw typed text. */
data class HandoverDialog(
    val collectorId: String? = null,
    val amount: String = "",
    val note: String = "",
    val password: String = "",
    val busy: Boolean = false,
    val error: UiMessage? = null,
)

@HiltViewModel
class HandoverViewModel @Inject constructor(
    sessions: SessionManager,
    shifts: ShiftRepository,
    repository: CashHandoverRepository,
    private val handOver: CashHandoverUseCase,
    private val parseMoney: ParseMoneyUseCase,
) : ViewModel() {

    /** Null while handover is not offered for the current session. */
    val panel: StateFlow<HandoverPanel?> =
        sessionPanelFlow(sessions.state.activeSession(), handOver, repository, shifts)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _dialog = MutableStateFlow<HandoverDialog?>(null)
    val dialog: StateFlow<HandoverDialog?> = _dialog.asStateFlow()

    /** The result of the last handover, shown on the card. */
    private val _done = MutableStateFlow<UiMessage?>(null)
    val done: StateFlow<UiMessage?> = _done.asStateFlow()

    fun onOpen() {
        _done.value = null
        _dialog.value = HandoverDialog()
    }

    /** Ignored while a handover is running. */
    fun onDismiss() = _dialog.update { it?.takeIf { d -> d.busy } }

    fun onCollector(id: String) = _dialog.update { it?.copy(collectorId = id, error = null) }

    fun onAmount(text: String) = _dialog.update { it?.copy(amount = text, error = null) }

    fun onNote(text: String) = _dialog.update { it?.copy(note = text, error = null) }

    fun onPassword(text: String) = _dialog.update { it?.copy(password = text, error = null) }

    fun canConfirm(d: HandoverDialog): Boolean =
        !d.busy && d.collectorId != null && d.amount.isNotBlank() && d.password.isNotEmpty()

    fun onConfirm() {
        val d = _dialog.value ?: return
        if (d.busy) return
        _dialog.value = d.copy(busy = true, error = null)
        viewModelScope.launch {
            // An unreadable amount goes in as 0, which the rules refuse as an invalid amount.
            val amount = (parseMoney(d.amount.trim()) as? MoneyParse.Valid)?.poisha ?: 0L
            val password = d.password.toCharArray()
            val result = try {
                handOver(d.collectorId, amount, d.note, password)
            } finally {
                password.fill('\u0000')
            }
            if (result is HandoverResult.Done) {
                _dialog.value = null
                _done.value = UiMessage(if (result.printed) R.string.handover_done else R.string.handover_done_no_print)
            } else {
                _dialog.update { it?.copy(busy = false, error = UiMessage(errorRes(result))) }
            }
        }
    }

    private fun errorRes(result: HandoverResult): Int = when (result) {
        is HandoverResult.Invalid -> when (result.error) {
            HandoverError.COLLECTOR_INVALID, HandoverError.SELF_HANDOVER -> R.string.handover_err_collector
            HandoverError.AMOUNT_INVALID -> R.string.handover_err_amount
            HandoverError.NOTE_TOO_LONG -> R.string.handover_err_note
        }
        HandoverResult.PasswordRequired -> R.string.handover_err_password_required
        is HandoverResult.WrongPassword -> R.string.handover_err_password
        is HandoverResult.Locked -> R.string.handover_err_locked
        HandoverResult.NotAllowed, is HandoverResult.Done -> R.string.handover_err_not_allowed
    }
}
