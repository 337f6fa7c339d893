/*
 * Drives the shift-close form and the closed-shift screen. The raw text of every field is kept in
 * state; live note totals come from ShiftCloseInput. The first submit validates the form and asks
 * for confirmation; submitting again while confirming closes the shift through CloseShiftUseCase,
 * which also prints the slip. A failed print can be retried, and finishing logs the user out and
 * clears the form for the next shift.
 */
package com.example.happylandpos.ui.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.ShiftCloseRepository
import com.example.happylandpos.domain.shift.Denominations
import com.example.happylandpos.domain.shift.ShiftCloseError
import com.example.happylandpos.domain.shift.ShiftCloseForm
import com.example.happylandpos.domain.shift.ShiftCloseInput
import com.example.happylandpos.domain.shift.ShiftCloseValidator
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.refund.ComputeExpectedCashUseCase
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.domain.usecase.shift.CloseShiftResult
import com.example.happylandpos.domain.usecase.shift.CloseShiftUseCase
import com.example.happylandpos.domain.usecase.shift.PrintShiftCloseUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A closed shift and how its slip printed. */
data class ClosedShift(
    val shiftId: String,
    val printed: Boolean,
    val printing: Boolean = false,
)

/**
 * The shift-close form. [counts] holds the typed text per denomination (poisha); [opening],
 * [cashSales] and [cashRefunds] feed the calculation shown while [showCalculation] is true.
 */
data class ShiftCloseUiState(
    val retained: String = "",
    val counts: Map<Long, String> = emptyMap(),
    val totalNotes: Int = 0,
    val totalAmount: Long = 0L,
    val expense: String = "",
    val expenseNote: String = "",
    val showCalculation: Boolean = false,
    val opening: Long = 0L,
    val cashSales: Long = 0L,
    val cashRefunds: Long = 0L,
    val error: UiMessage? = null,
    val confirming: Boolean = false,
    val confirmRetained: Long = 0L,
    val submitting: Boolean = false,
    val closed: ClosedShift? = null,
)

@HiltViewModel
class ShiftCloseViewModel @Inject constructor(
    private val parseMoney: ParseMoneyUseCase,
    private val closeShift: CloseShiftUseCase,
    private val printSlip: PrintShiftCloseUseCase,
    private val logout: LogoutUseCase,
    private val expectedCash: ComputeExpectedCashUseCase,
    private val sessions: SessionManager,
    private val closeRepository: ShiftCloseRepository,
) : ViewModel() {

    /** The denominations the drawer is counted in, largest first (poisha). */
    val denominations: List<Long> = Denominations.ALL

    private val _state = MutableStateFlow(ShiftCloseUiState())
    val state: StateFlow<ShiftCloseUiState> = _state.asStateFlow()

    /**
     * Reloads the expected-cash figures of the open shift. The calculation is shown only when
     * there is an open shift and the user is not a cashier or the tenant lets cashiers see it.
     */
    fun refreshCalculation() {
        viewModelScope.launch {
            val session = sessions.currentSession() ?: return@launch
            val cash = expectedCash()
            val show = cash != null &&
                (session.role != UserRole.CASHIER || closeRepository.cashierSeesDifference(session.tenantId))
            _state.update {
                it.copy(
                    showCalculation = show,
                    opening = cash?.openingCash ?: 0L,
                    cashSales = cash?.cashSales ?: 0L,
                    cashRefunds = cash?.cashRefunds ?: 0L,
                )
            }
        }
    }

    fun onRetainedChange(text: String) = _state.update { it.copy(retained = text, error = null) }

    fun onCountChange(bill: Long, text: String) = _state.update {
        val counts = it.counts + (bill to text)
        val (notes, amount) = ShiftCloseInput.liveTotals(counts)
        it.copy(counts = counts, totalNotes = notes, totalAmount = amount, error = null)
    }

    fun onExpenseChange(text: String) = _state.update { it.copy(expense = text, error = null) }

    fun onExpenseNoteChange(text: String) = _state.update { it.copy(expenseNote = text, error = null) }

    /** The typed retained cash in poisha; 0 while empty or unreadable. */
    fun retainedPoisha(state: ShiftCloseUiState): Long =
        (parseMoney(state.retained.trim()) as? MoneyParse.Valid)?.poisha ?: 0L

    /** The typed expense in poisha; 0 while empty, negative or unreadable. */
    fun expensePoisha(state: ShiftCloseUiState): Long =
        ShiftCloseInput.expense(state.expense, parseMoney)?.takeIf { it >= 0 } ?: 0L

    /** First press validates and asks for confirmation; pressed again while confirming, it closes. */
    fun onSubmit() {
        val s = _state.value
        if (s.submitting || s.closed != null) return
        if (s.confirming) return onConfirm()
        when (val checked = ShiftCloseValidator.validate(form(s))) {
            is ShiftCloseValidator.Result.Invalid ->
                _state.update { it.copy(error = UiMessage(errorRes(checked.error))) }
            is ShiftCloseValidator.Result.Valid ->
                _state.update {
                    it.copy(error = null, confirming = true, confirmRetained = checked.form.retainedPoisha)
                }
        }
    }

    fun onDismissConfirm() = _state.update { it.copy(confirming = false) }

    /** Closes the shift with the confirmed form; the slip prints as part of the close. */
    fun onConfirm() {
        val s = _state.value
        if (s.submitting || s.closed != null) return
        _state.update { it.copy(confirming = false, submitting = true, error = null) }
        viewModelScope.launch {
            val result = closeShift(form(s))
            _state.update {
                when (result) {
                    is CloseShiftResult.Closed -> it.copy(
                        submitting = false,
                        closed = ClosedShift(result.shiftId, printed = printedOk(result.print)),
                    )
                    is CloseShiftResult.Invalid -> it.copy(submitting = false, error = UiMessage(errorRes(result.error)))
                    CloseShiftResult.NotAllowed -> it.copy(submitting = false, error = UiMessage(R.string.close_err_not_allowed))
                    CloseShiftResult.NoBranch -> it.copy(submitting = false, error = UiMessage(R.string.close_err_no_branch))
                    CloseShiftResult.NoOpenShift -> it.copy(submitting = false, error = UiMessage(R.string.close_err_no_open_shift))
                    CloseShiftResult.ClockLimited -> it.copy(submitting = false, error = UiMessage(R.string.close_err_clock))
                    CloseShiftResult.Failed -> it.copy(submitting = false, error = UiMessage(R.string.close_err_failed))
                }
            }
        }
    }

    /** Prints the closed shift's slip again after a failed print. */
    fun onRetryPrint() {
        val closed = _state.value.closed ?: return
        if (closed.printing) return
        _state.update { it.copy(closed = closed.copy(printing = true)) }
        viewModelScope.launch {
            val printed = printedOk(printSlip(closed.shiftId))
            _state.update { it.copy(closed = it.closed?.copy(printed = printed, printing = false)) }
        }
    }

    /** Logs out, then clears the form so the next shift starts empty. */
    fun onFinish() {
        viewModelScope.launch {
            logout()
            _state.value = ShiftCloseUiState()
        }
    }

    private fun form(s: ShiftCloseUiState): ShiftCloseForm =
        ShiftCloseInput.form(s.retained, s.counts, parseMoney, s.expense, s.expenseNote)

    /** A slip printed earlier counts as printed. */
    private fun printedOk(outcome: PrintOutcome): Boolean =
        outcome is PrintOutcome.Printed || outcome is PrintOutcome.AlreadyPrinted

    private fun errorRes(error: ShiftCloseError): Int = when (error) {
        ShiftCloseError.RETAINED_MISSING -> R.string.close_err_retained_missing
        ShiftCloseError.NEGATIVE -> R.string.close_err_negative
        ShiftCloseError.TOO_LARGE -> R.string.close_err_too_large
        ShiftCloseError.INCOMPLETE -> R.string.close_err_incomplete
        ShiftCloseError.EXPENSE_INVALID -> R.string.close_err_expense
    }
}
