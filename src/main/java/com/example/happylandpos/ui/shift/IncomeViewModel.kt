/*
 * Drives the other-income card of the shift-close screen and its add-income dialog. The card's
 * panel follows the session through IncomeViewModelSpecialTransform (null hides the card). Opening
 * the dialog loads the tenant's income sources; confirming runs OtherIncomeUseCase and maps its
 * result to a message.
 */
package com.example.happylandpos.ui.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.shift.IncomeError
import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.domain.shift.IncomeSource
import com.example.happylandpos.domain.shift.OtherIncome
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.shift.IncomeResult
import com.example.happylandpos.domain.usecase.shift.OtherIncomeUseCase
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

/** The open shift's other-income entries, newest first, with their totals (poisha). */
data class IncomePanel(
    val incomes: List<OtherIncome> = emptyList(),
) {
    val total: Long get() = incomes.sumOf { it.amount }

    /** The part paid in cash, which is counted in the drawer. */
    val cash: Long get() = incomes.filter { it.method == IncomeMethod.CASH }.sumOf { it.amount }
}

/** The open add-income dialog; [amount] is the raw typed text. */
data class IncomeDialog(
    val loading: Boolean = true,
    val fresh: Boolean = true,
    val sources: List<IncomeSource> = emptyList(),
    val sourceId: String? = null,
    val amount: String = "",
    val method: IncomeMethod = IncomeMethod.CASH,
    val reference: String = "",
    val note: String = "",
    val busy: Boolean = false,
    val error: UiMessage? = null,
)

@HiltViewModel
class IncomeViewModel @Inject constructor(
    private val sessions: SessionManager,
    shifts: ShiftRepository,
    private val repository: OtherIncomeRepository,
    internal val takeIncome: OtherIncomeUseCase,
    private val parseMoney: ParseMoneyUseCase,
) : ViewModel() {

    /** Null while other income is not offered for the current session. */
    val panel: StateFlow<IncomePanel?> =
        IncomeViewModelSpecialTransform(this, shifts, repository, sessions.state.activeSession()).panel
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _dialog = MutableStateFlow<IncomeDialog?>(null)
    val dialog: StateFlow<IncomeDialog?> = _dialog.asStateFlow()

    /** The result of the last saved income, shown on the card. */
    private val _done = MutableStateFlow<UiMessage?>(null)
    val done: StateFlow<UiMessage?> = _done.asStateFlow()

    /** Opens the dialog and loads the income sources into it. */
    fun onOpen() {
        val session = sessions.currentSession() ?: return
        _done.value = null
        _dialog.value = IncomeDialog()
        viewModelScope.launch {
            val sources = repository.sources(session.tenantId)
            _dialog.update { it?.copy(loading = false, sources = sources.sources, fresh = sources.fresh) }
        }
    }

    /** Ignored while an income is being saved. */
    fun onDismiss() = _dialog.update { it?.takeIf { d -> d.busy } }

    fun canConfirm(d: IncomeDialog): Boolean =
        !d.busy && !d.loading && d.sourceId != null && d.amount.isNotBlank()

    fun onSource(id: String) = _dialog.update { it?.copy(sourceId = id, error = null) }

    fun onAmount(text: String) = _dialog.update { it?.copy(amount = text, error = null) }

    fun onMethod(method: IncomeMethod) = _dialog.update { it?.copy(method = method, error = null) }

    fun onReference(text: String) = _dialog.update { it?.copy(reference = text, error = null) }

    fun onNote(text: String) = _dialog.update { it?.copy(note = text, error = null) }

    fun onConfirm() {
        val d = _dialog.value ?: return
        if (!canConfirm(d)) return
        _dialog.value = d.copy(busy = true, error = null)
        viewModelScope.launch {
            // An unreadable amount goes in as 0, which the rules refuse as an invalid amount.
            val amount = (parseMoney(d.amount.trim()) as? MoneyParse.Valid)?.poisha ?: 0L
            val source = d.sources.firstOrNull { it.id == d.sourceId }
            when (val result = takeIncome(source, amount, d.method, d.reference, d.note)) {
                IncomeResult.Done -> {
                    _dialog.value = null
                    _done.value = UiMessage(R.string.income_done)
                }
                is IncomeResult.Invalid -> fail(
                    when (result.error) {
                        IncomeError.SOURCE_REQUIRED -> R.string.income_err_source
                        IncomeError.AMOUNT_INVALID -> R.string.handover_err_amount
                        IncomeError.TEXT_TOO_LONG -> R.string.handover_err_note
                    },
                )
                IncomeResult.NotAllowed -> fail(R.string.income_err_not_allowed)
            }
        }
    }

    private fun fail(res: Int) = _dialog.update { it?.copy(busy = false, error = UiMessage(res)) }
}
