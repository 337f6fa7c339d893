/*
 * The sales screen's model. The active session (SessionStateFlow) is turned into one SalesUiState
 * stream by SessionSalesStateTransform, which combines the branch's items, the unprinted sales,
 * the cashier's input and the payment options, and prices the cart through BuildCheckoutUseCase on
 * every change. A sale goes through SellAndPrintUseCase after a confirm step; a failed print can be
 * retried, and unprinted sales can be printed from their list.
 */
package com.example.happylandpos.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.PaymentSplit
import com.example.happylandpos.domain.sales.PrintFailure
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SaleRequest
import com.example.happylandpos.domain.sales.SellableItem
import com.example.happylandpos.domain.sales.SplitPart
import com.example.happylandpos.domain.sales.UnprintedSale
import com.example.happylandpos.domain.usecase.MoneyParse
import com.example.happylandpos.domain.usecase.ParseMoneyUseCase
import com.example.happylandpos.domain.usecase.sales.BuildCheckoutUseCase
import com.example.happylandpos.domain.usecase.sales.Checkout
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.domain.usecase.sales.PrintSaleUseCase
import com.example.happylandpos.domain.usecase.sales.SellAndPrintUseCase
import com.example.happylandpos.domain.usecase.sales.SellOutcome
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One snapshot of the branch's sellable items as [SaleRepository.observeItems] emits it. Every
 * item of the snapshot is a product on sale; [categories] are the ids the snapshot still offers.
 */
typealias SalesItemSnapshotUpdate = List<SellableItem>

/** The ids of the items a snapshot offers. */
val SalesItemSnapshotUpdate.categories: Set<String> get() = mapTo(HashSet()) { it.id }

/** The items a snapshot offers, in catalogue order. */
val SalesItemSnapshotUpdate.products: List<SellableItem> get() = this

/** Which extra payment ways this session may offer. */
data class PayOptions(
    val splitAllowed: Boolean,
    val freeAllowed: Boolean,
)

/** What the cashier has typed and chosen, plus the progress of the current sale. */
data class SalesInput(
    /** Item id → quantity, in the order the items were added. */
    val quantities: Map<String, Int> = emptyMap(),
    val discount: String = "",
    val method: PaymentMethod = PaymentMethod.CASH,
    val paid: String = "",
    val reference: String = "",
    val split: Map<PaymentMethod, String> = emptyMap(),
    val freePhone: String = "",
    val freeName: String = "",
    val freeReason: String? = null,
    val freeNote: String = "",
    /** The phone belongs to a guest seen before; the name was filled from that visit. */
    val returningGuest: Boolean = false,
    val confirming: Boolean = false,
    val busy: Boolean = false,
    val message: UiMessage? = null,
    /** A sale saved but not printed; its print can be retried. */
    val printFailedSaleId: String? = null,
    /** An item left the catalogue and was taken out of the cart. */
    val itemRemoved: Boolean = false,
    val showUnprinted: Boolean = false,
)

/** Everything the sales screen shows. */
data class SalesUiState(
    val items: List<SellableItem> = emptyList(),
    val input: SalesInput = SalesInput(),
    val checkout: Checkout? = null,
    val options: PayOptions = PayOptions(splitAllowed = false, freeAllowed = false),
    val unprinted: List<UnprintedSale> = emptyList(),
    /** The free-ticket phone is filled in but is not a valid mobile number. */
    val freePhoneInvalid: Boolean = false,
) {
    val canCheckout: Boolean get() = checkout?.canCheckout == true && !input.busy
}

@HiltViewModel
class SalesViewModel @Inject constructor(
    private val sessions: SessionManager,
    val repository: SaleRepository,
    private val buildCheckout: BuildCheckoutUseCase,
    private val sellAndPrint: SellAndPrintUseCase,
    private val printSale: PrintSaleUseCase,
    private val licenses: LicenseRepository,
) : ViewModel() {

    private val parseMoney = ParseMoneyUseCase()

    /** The cashier's input; every change rebuilds the state. */
    val input = MutableStateFlow(SalesInput())

    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<SalesUiState> = SessionStateFlow(sessions.state)
        .transformLatest(SessionSalesStateTransform(this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SalesUiState())

    /** Split and free-ticket offers for [session], from its licence and free-ticket permission. */
    fun payOptions(session: Session): Flow<PayOptions> = combine(
        PayOptionsFeaturesFlow(licenses.observe(session.tenantId)),
        repository.observeFreePermission(session.tenantId, session.userId),
        PayOptionsCombiner(session),
    )

    /** Prices the cart for the current input; a method the options no longer allow falls back to cash. */
    fun buildUiState(
        session: Session,
        items: List<SellableItem>,
        unprinted: List<UnprintedSale>,
        input: SalesInput,
        options: PayOptions,
    ): SalesUiState {
        val method = effectiveMethod(input.method, options)
        val checkout = buildCheckout(
            items = items,
            quantities = input.quantities,
            discountText = input.discount,
            method = method,
            paidText = input.paid,
            role = session.role,
            splitTexts = input.split,
            splitReference = input.reference,
            free = if (method == PaymentMethod.FREE) freeGuest(input) else null,
        )
        return SalesUiState(
            items = items,
            input = input.copy(method = method),
            checkout = checkout,
            options = options,
            unprinted = unprinted,
            freePhoneInvalid = input.freePhone.isNotBlank() && BdMobile.normalize(input.freePhone) == null,
        )
    }

    /**
     * Keeps the cart to the items the snapshot still offers: a gift or a sale line whose item left
     * the catalogue is dropped, and the cashier is told.
     */
    fun reconcileFreeTicketGift(categories: Set<String>, products: List<SellableItem>) {
        val offered = products.mapTo(HashSet()) { it.id }.apply { retainAll(categories) }
        input.update { current ->
            val kept = current.quantities.filterKeys { it in offered }
            if (kept.size == current.quantities.size) current
            else current.copy(quantities = kept, itemRemoved = true, confirming = false)
        }
    }

    fun onIncrease(itemId: String) = edit {
        val qty = (quantities[itemId] ?: 0) + 1
        copy(quantities = quantities + (itemId to qty.coerceAtMost(MAX_QTY)))
    }

    fun onDecrease(itemId: String) = edit {
        val qty = (quantities[itemId] ?: 0) - 1
        copy(quantities = if (qty > 0) quantities + (itemId to qty) else quantities - itemId)
    }

    fun onDiscount(text: String) = edit { copy(discount = text.take(12)) }
    fun onPaid(text: String) = edit { copy(paid = text.take(12)) }
    fun onReference(text: String) = edit { copy(reference = text.take(64)) }
    fun onMethod(method: PaymentMethod) = edit { copy(method = method) }
    fun onSplit(method: PaymentMethod, text: String) = edit { copy(split = split + (method to text.take(12))) }
    fun onFreeName(text: String) = edit { copy(freeName = text.take(80), returningGuest = false) }
    fun onFreeReason(reason: String) = edit { copy(freeReason = reason) }
    fun onFreeNote(text: String) = edit { copy(freeNote = text.take(200)) }

    /** A valid phone of a guest seen before fills the empty name from that visit. */
    fun onFreePhone(text: String) {
        edit { copy(freePhone = text.take(20)) }
        val phone = BdMobile.normalize(text) ?: return
        val session = activeSession() ?: return
        viewModelScope.launch {
            val name = repository.lastGuestName(session.tenantId, phone) ?: return@launch
            input.update {
                if (it.freePhone == text && it.freeName.isBlank()) it.copy(freeName = name, returningGuest = true) else it
            }
        }
    }

    fun onItemRemovedSeen() = input.update { it.copy(itemRemoved = false) }
    fun onMessageDismiss() = input.update { it.copy(message = null) }
    fun onToggleUnprinted() = input.update { it.copy(showUnprinted = !it.showUnprinted) }

    /** Opens the confirm dialog when the cart can be checked out. */
    fun onSell() {
        if (state.value.canCheckout) input.update { it.copy(confirming = true, message = null) }
    }

    fun onDismissConfirm() = input.update { it.copy(confirming = false) }

    /** Saves the sale and prints its receipt; a saved sale empties the cart whatever the print did. */
    fun onConfirm() {
        val current = state.value
        val checkout = current.checkout ?: return
        if (input.value.busy || !checkout.canCheckout) return
        val entry = current.input
        val request = SaleRequest(
            quantities = checkout.lines.associate { it.item.id to it.qty },
            discount = checkout.totals.discount,
            method = entry.method,
            paid = checkout.cashGiven ?: 0L,
            reference = entry.reference.takeIf { entry.method == PaymentMethod.BKASH || entry.method == PaymentMethod.NAGAD },
            split = if (entry.method == PaymentMethod.SPLIT) splitParts(entry) else emptyList(),
            free = if (entry.method == PaymentMethod.FREE) freeGuest(entry) else null,
        )
        input.update { it.copy(confirming = false, busy = true, message = null) }
        viewModelScope.launch {
            val outcome = try {
                sellAndPrint(request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            input.update {
                when (outcome) {
                    is SellOutcome.Sold -> afterPrint(SalesInput(showUnprinted = it.showUnprinted), outcome.sale.saleId, outcome.print)
                    is SellOutcome.Rejected -> it.copy(busy = false, message = UiMessage(saleErrorRes(outcome.error)))
                    null -> it.copy(busy = false, message = UiMessage(R.string.error_generic))
                }
            }
        }
    }

    /** Prints the receipt of the last sale again after a failed print. */
    fun onRetryPrint() {
        val saleId = input.value.printFailedSaleId ?: return
        print(saleId)
    }

    /** Prints an unprinted sale from the list. */
    fun onPrintUnprinted(sale: UnprintedSale) = print(sale.id)

    private fun print(saleId: String) {
        if (input.value.busy) return
        input.update { it.copy(busy = true, message = null) }
        viewModelScope.launch {
            val outcome = try {
                printSale(saleId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                PrintOutcome.Failed(PrintFailure.ERROR)
            }
            input.update { afterPrint(it, saleId, outcome) }
        }
    }

    private fun afterPrint(base: SalesInput, saleId: String, outcome: PrintOutcome): SalesInput = when (outcome) {
        PrintOutcome.Printed -> base.copy(busy = false, printFailedSaleId = null, message = UiMessage(R.string.sale_done))
        PrintOutcome.AlreadyPrinted -> base.copy(busy = false, printFailedSaleId = null, message = UiMessage(R.string.print_already_done))
        is PrintOutcome.Failed -> base.copy(busy = false, printFailedSaleId = saleId, message = UiMessage(printFailureRes(outcome.reason)))
        else -> base.copy(busy = false, printFailedSaleId = null, message = UiMessage(R.string.print_failed))
    }

    private fun edit(change: SalesInput.() -> SalesInput) {
        input.update { if (it.busy) it else it.change().copy(confirming = false) }
    }

    private fun activeSession(): Session? = (sessions.state.value as? SessionState.Active)?.session

    private fun effectiveMethod(method: PaymentMethod, options: PayOptions): PaymentMethod = when {
        method == PaymentMethod.SPLIT && !options.splitAllowed -> PaymentMethod.CASH
        method == PaymentMethod.FREE && !options.freeAllowed -> PaymentMethod.CASH
        else -> method
    }

    private fun freeGuest(input: SalesInput) = FreeGuest(
        name = input.freeName,
        phone = input.freePhone,
        reason = input.freeReason,
        note = input.freeNote.ifBlank { null },
    )

    /** The split parts as BuildCheckoutUseCase reads them: the reference goes to the first non-cash part. */
    private fun splitParts(input: SalesInput): List<SplitPart> {
        var reference = input.reference.trim().ifEmpty { null }
        return PaymentSplit.METHODS.mapNotNull { method ->
            val amount = (parseMoney(input.split[method].orEmpty()) as? MoneyParse.Valid)?.poisha
            if (amount == null || amount == 0L) return@mapNotNull null
            val ref = if (method != PaymentMethod.CASH) reference else null
            if (ref != null) reference = null
            SplitPart(method, amount, ref)
        }
    }

    private companion object {
        const val MAX_QTY = 999
    }
}

/** The message for a refused checkout or sale. */
internal fun saleErrorRes(error: SaleError): Int = when (error) {
    SaleError.INVALID_DISCOUNT -> R.string.sale_error_discount
    SaleError.DISCOUNT_NOT_ALLOWED -> R.string.sale_error_discount_not_allowed
    SaleError.INVALID_GUEST -> R.string.sale_error_free_guest
    SaleError.INSUFFICIENT_PAYMENT -> R.string.sale_error_paid
    SaleError.INVALID_SPLIT -> R.string.sale_error_split
    SaleError.UNSUPPORTED_PAYMENT -> R.string.error_generic
    SaleError.NOT_ALLOWED -> R.string.error_generic
    SaleError.EMPTY_CART -> R.string.sale_error_empty
    SaleError.INVALID_QTY -> R.string.sale_error_qty
    SaleError.ITEM_UNAVAILABLE -> R.string.sale_error_item
    SaleError.FREE_NOT_ALLOWED -> R.string.sale_error_free_not_allowed
    SaleError.FREE_LIMIT_REACHED -> R.string.sale_error_free_limit
    SaleError.CLOCK_LIMITED -> R.string.sale_error_clock
    SaleError.LICENSE_LOCKED -> R.string.sale_error_license
}

/** The message for a failed receipt print. */
internal fun printFailureRes(reason: PrintFailure): Int = when (reason) {
    PrintFailure.NOT_CONFIGURED -> R.string.print_reason_not_configured
    PrintFailure.PAPER_OUT -> R.string.print_reason_paper
    PrintFailure.OVERHEAT -> R.string.print_reason_overheat
    PrintFailure.ERROR -> R.string.print_reason_error
    PrintFailure.DISCONNECTED -> R.string.print_reason_disconnected
    PrintFailure.PERMISSION_DENIED -> R.string.print_reason_permission
}
