/*
 * Holds the reprint form's invoice, reason, busy flag, message and printed flag in one state flow
 * that the screen observes. The text handlers cap input length and clear any shown message.
 * onPrint refuses to start while busy or without an invoice, sets busy, runs the reprint use case
 * in the view model scope, and maps its outcome to a message resource, clearing busy for every
 * mapped outcome.
 */
package com.example.happylandpos.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ReprintViewModel @Inject constructor(
    private val reprint: ReprintSaleUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(ReprintUiState())
    val state: StateFlow<ReprintUiState> = _state.asStateFlow()

    /**
     * Input past 64 characters is dropped, so a 70-character paste keeps its first 64. Any edit
     * also clears the last message.
     */
    fun onInvoice(v: String) { _state.update { it.copy(invoice = v.take(64), message = null) } }
    /**
     * The reason is capped at 200 characters.
     */
    fun onReason(v: String) { _state.update { it.copy(reason = v.take(200), message = null) } }

    /**
     * Reprints the sale for the entered invoice and reports the outcome as a message.
     * Failures other than cancellation are shown as a generic error.
     */
    fun onPrint(): Unit = with(_state.value) {
        // with reads _state.value once, so the invoice and reason sent are the ones present at the
        // tap. A tap while busy, or with a blank invoice, does nothing.
        if (busy || invoice.isBlank()) return@with
        _state.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            // Any exception other than cancellation becomes null, which maps to the generic error
            // below. Cancellation is rethrown so the coroutine still stops when the scope is
            // cancelled.
            val outcome = try {
                reprint(invoice, reason)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            _state.update {
                when (outcome) {
                    // Only a successful print clears the reason, so it is kept for a retry after
                    // any failure. The invoice is kept in every case.
                    PrintOutcome.Printed -> it.copy(reason = "", busy = false, message = UiMessage(R.string.reprint_ok), printed = true)
                    PrintOutcome.NotFound -> it.copy(busy = false, message = UiMessage(R.string.reprint_not_found), printed = false)
                    PrintOutcome.ReasonRequired -> it.copy(busy = false, message = UiMessage(R.string.reprint_reason_required), printed = false)
                    PrintOutcome.NotAllowed, is PrintOutcome.Denied -> it.copy(busy = false, message = UiMessage(R.string.reprint_not_allowed), printed = false)
                    is PrintOutcome.Failed -> it.copy(busy = false, message = UiMessage(R.string.print_reason_error), printed = false)
                    // AlreadyPrinted gets the same generic error as a thrown exception.
                    PrintOutcome.AlreadyPrinted, null -> it.copy(busy = false, message = UiMessage(R.string.error_generic), printed = false)
                }
            }
        }
    }
}
