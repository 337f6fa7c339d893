/*
 * Maps each refund reason to the Android string resource that labels it on screen, and holds the
 * refund screen's view model: find a sale by invoice (typed, or read from a photo of the receipt's
 * QR code) or from the recent list, pick line quantities (or everything left), give a reason and
 * note, a manager's approval when the preview asks for it, then refund and print; unprinted refund
 * slips can be printed again.
 */
package com.example.happylandpos.ui.refund

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.refund.RefundCalculator
import com.example.happylandpos.domain.refund.RefundLineRequest
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.refund.RefundRequest
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.refund.RecentSale
import com.example.happylandpos.domain.refund.UnprintedRefund
import com.example.happylandpos.domain.usecase.refund.CreateRefundResult
import com.example.happylandpos.domain.usecase.refund.FindSaleForRefundUseCase
import com.example.happylandpos.domain.usecase.refund.FindSaleResult
import com.example.happylandpos.domain.usecase.refund.ObserveRefundableSalesUseCase
import com.example.happylandpos.domain.usecase.refund.ObserveUnprintedRefundsUseCase
import com.example.happylandpos.domain.usecase.refund.PreviewRefundUseCase
import com.example.happylandpos.domain.usecase.refund.PrintRefundUseCase
import com.example.happylandpos.domain.usecase.refund.RefundAndPrintUseCase
import com.example.happylandpos.domain.usecase.refund.RefundError
import com.example.happylandpos.domain.usecase.refund.RefundOutcome
import com.example.happylandpos.domain.usecase.refund.RefundPreview
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.ui.common.UiMessage
import com.example.happylandpos.ui.common.decodeQr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The when has no else branch, so a new RefundReason value won't compile until it is given a
 * string here.
 */
@StringRes
fun reasonRes(reason: RefundReason): Int = when (reason) {
    RefundReason.CUSTOMER_REQUEST -> R.string.refund_reason_customer
    RefundReason.WRONG_ITEM       -> R.string.refund_reason_wrong_item
    RefundReason.PRICE_ERROR      -> R.string.refund_reason_price
    RefundReason.SERVICE_PROBLEM  -> R.string.refund_reason_service
    RefundReason.DUPLICATE_SALE   -> R.string.refund_reason_duplicate
    RefundReason.OTHER            -> R.string.refund_reason_other
}

/**
 * What the refund screen shows. [sale] is the sale being refunded (null: the lists are shown),
 * [selection] the chosen quantity per saleItemId, [preview] the money and approvals of that
 * selection; [approver] and [pin] are asked for only while the preview needs approval.
 */
data class RefundState(
    val query: String = "",
    val busy: Boolean = false,
    val sale: RefundableSale? = null,
    val policy: RefundPolicy? = null,
    val selection: Map<String, Int> = emptyMap(),
    val preview: RefundPreview? = null,
    val reason: RefundReason? = null,
    val note: String = "",
    val approver: String = "",
    val pin: String = "",
    val message: UiMessage? = null,
    val error: UiMessage? = null,
)

@HiltViewModel
class RefundViewModel @Inject constructor(
    private val find: FindSaleForRefundUseCase,
    private val preview: PreviewRefundUseCase,
    private val refundAndPrint: RefundAndPrintUseCase,
    private val printRefund: PrintRefundUseCase,
    observeSales: ObserveRefundableSalesUseCase,
    observeUnprinted: ObserveUnprintedRefundsUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(RefundState())
    val state: StateFlow<RefundState> = _state.asStateFlow()

    /** Today's sales of the branch that can still be refunded. */
    val recent: StateFlow<List<RecentSale>> =
        observeSales().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The user's refunds whose slip has not printed. */
    val unprinted: StateFlow<List<UnprintedRefund>> =
        observeUnprinted().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun onQuery(text: String) = _state.update { it.copy(query = text, error = null) }

    /** Looks the typed (or scanned) invoice up. */
    fun onSearch() {
        val query = _state.value.query
        load { find(query) }
    }

    /** Looks up the invoice in a photo of the receipt's QR code; null when the camera was cancelled. */
    fun onScanned(photo: Bitmap?) {
        if (photo == null || _state.value.busy) return
        viewModelScope.launch {
            val code = withContext(Dispatchers.Default) { decodeQr(photo) }
            if (code == null) {
                fail(R.string.refund_scan_failed)
            } else {
                onQuery(code)
                onSearch()
            }
        }
    }

    /** Opens a sale picked from the recent list. */
    fun openSale(saleId: String) = load { find.byId(saleId) }

    /** Back to the lists, dropping the open sale. */
    fun onClose() = _state.update { RefundState(query = it.query) }

    /** Sets the quantity of one line, kept within 0..remaining; 0 drops the line. */
    fun onSelect(saleItemId: String, qty: Int) {
        val sale = _state.value.sale ?: return
        val line = sale.lines.firstOrNull { it.saleItemId == saleItemId } ?: return
        val q = qty.coerceIn(0, line.remainingQty)
        val selection = if (q == 0) _state.value.selection - saleItemId else _state.value.selection + (saleItemId to q)
        select(selection)
    }

    /** Selects everything that is left to refund. */
    fun fullRefund() {
        val sale = _state.value.sale ?: return
        select(RefundCalculator.fullRefund(sale).associate { it.saleItemId to it.qty })
    }

    fun onReason(reason: RefundReason) = _state.update { it.copy(reason = reason, error = null) }

    fun onNote(text: String) = _state.update { it.copy(note = text, error = null) }

    fun onApprover(text: String) = _state.update { it.copy(approver = text, error = null) }

    fun onPin(text: String) = _state.update { it.copy(pin = text, error = null) }

    /** Refunds the selection and prints its slip. */
    fun onSubmit() {
        val s = _state.value
        val sale = s.sale ?: return
        if (s.busy) return
        _state.value = s.copy(busy = true, error = null, message = null)
        viewModelScope.launch {
            val request = RefundRequest(
                saleId = sale.id,
                lines = s.selection.map { (id, qty) -> RefundLineRequest(id, qty) },
                reason = s.reason,
                note = s.note,
                approverUsername = s.approver.trim().ifEmpty { null },
                approverPin = s.pin.ifEmpty { null },
            )
            when (val outcome = refundAndPrint(request)) {
                is RefundOutcome.Done -> _state.value = RefundState(
                    message = UiMessage(if (outcome.print is PrintOutcome.Printed) R.string.refund_done else R.string.refund_print_failed),
                )
                is RefundOutcome.Rejected -> _state.update {
                    it.copy(busy = false, pin = "", error = UiMessage(rejectedRes(outcome.result)))
                }
            }
        }
    }

    /** Prints the slip of an unprinted refund. */
    fun onPrint(refundId: String) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, error = null, message = null) }
        viewModelScope.launch {
            val printed = printRefund(refundId) is PrintOutcome.Printed
            _state.update {
                if (printed) it.copy(busy = false, message = UiMessage(R.string.refund_done))
                else it.copy(busy = false, error = UiMessage(R.string.refund_print_failed))
            }
        }
    }

    private fun select(selection: Map<String, Int>) = _state.update {
        val sale = it.sale ?: return@update it
        val policy = it.policy ?: return@update it
        val lines = selection.map { (id, qty) -> RefundLineRequest(id, qty) }
        it.copy(selection = selection, preview = preview(sale, policy, lines), error = null)
    }

    private fun load(lookup: suspend () -> FindSaleResult) {
        if (_state.value.busy) return
        _state.update { it.copy(busy = true, error = null, message = null) }
        viewModelScope.launch {
            when (val result = lookup()) {
                is FindSaleResult.Found -> _state.update {
                    RefundState(query = it.query, sale = result.sale, policy = result.policy)
                }
                FindSaleResult.InvalidInput -> fail(R.string.refund_invalid_input)
                FindSaleResult.NotFound -> fail(R.string.refund_not_found)
                FindSaleResult.NotAllowed -> fail(R.string.refund_invalid_input)
            }
        }
    }

    private fun fail(res: Int) = _state.update { it.copy(busy = false, error = UiMessage(res)) }

    private fun rejectedRes(result: CreateRefundResult): Int = when (result) {
        is CreateRefundResult.Invalid -> when (result.error) {
            RefundError.NOTHING_SELECTED -> R.string.refund_err_nothing
            RefundError.QTY_INVALID -> R.string.refund_err_qty
            RefundError.OVER_REFUND -> R.string.refund_err_over
            RefundError.REASON_REQUIRED -> R.string.refund_err_reason
            RefundError.NOTE_INVALID -> R.string.refund_err_note
        }
        is CreateRefundResult.ApprovalRequired -> R.string.refund_needs_approval
        is CreateRefundResult.WrongPin -> R.string.refund_wrong_pin
        is CreateRefundResult.ApprovalLocked -> R.string.refund_approval_locked
        CreateRefundResult.NotFound -> R.string.refund_not_found
        CreateRefundResult.NotAllowed, is CreateRefundResult.Saved -> R.string.refund_invalid_input
    }
}
