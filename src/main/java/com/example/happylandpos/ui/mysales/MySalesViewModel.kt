/*
 * Builds the signed-in cashier's sales history for one day and runs a reprint dialog for those
 * sales. The session, the provider's current date and the chosen date feed one pipeline that
 * observes the matching sales page and totals and maps them to a nullable UI state. Reprint
 * permission is a separate flow from the same session. The dialog and the result notice are plain
 * state flows: onReprint opens the dialog, the reason and note handlers edit it, and
 * onReprintConfirm runs the use case and either closes it with a notice or shows an error.
 */
package com.example.happylandpos.ui.mysales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.mysales.MySale
import com.example.happylandpos.domain.mysales.MySalesPage
import com.example.happylandpos.domain.mysales.TotalsState
import com.example.happylandpos.domain.repository.MySalesRepository
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.repository.TodayProvider
import com.example.happylandpos.domain.sales.ReprintDenial
import com.example.happylandpos.domain.sales.ReprintPolicy
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Cashier-local sales history. Days outside the allowed window come back from
 * MySalesRepository as OutOfRange.
 */
@HiltViewModel
class MySalesViewModel @Inject constructor(
    sessions: SessionManager,
    private val repository: MySalesRepository,
    todayProvider: TodayProvider,
    sales: SaleRepository,
    license: LicenseGate,
    private val reprintSale: ReprintSaleUseCase,
) : ViewModel() {

    /**
     * Starts on Today. Setting a new value restarts the state pipeline, but assigning an equal
     * value does not, because MutableStateFlow drops equal values.
     */
    private val selection = MutableStateFlow<DateSelection>(DateSelection.Today)

    /**
     * A locked session still yields its session, so history keeps loading behind the lock.
     * distinctUntilChanged stops a switch between Active and Locked with an equal session from
     * restarting the observers.
     */
    private val session: Flow<Session?> = sessions.state
        .map { state ->
            when (state) {
                is SessionState.Active -> state.session
                is SessionState.Locked -> state.session
                SessionState.LoggedOut -> null
            }
        }
        .distinctUntilChanged()

    /**
     * flatMapLatest cancels the previous repository observation whenever the session, today or the
     * selection changes. The state is null until the first page arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<MySalesUiState?> = combine(
        session,
        todayProvider.today,
        selection,
    ) { s, today, sel -> Triple(s, today, sel) }
        .flatMapLatest { (s, today, sel) ->
            val branch = s?.branchId
            // With no session, or a session without a branch, the screen state is null and no
            // repository query runs.
            if (s == null || branch == null) {
                flowOf(null)
            } else {
                observe(s, branch, today, sel)
            }
        }
        // WhileSubscribed with a 5s grace period keeps the upstream alive across short gaps in collection.
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), null)

    /**
     * Capability + permission for "reprint any of my own sales". Live-observed,
     * gated by ReprintPolicy. False until the observers emit.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val reprintAllowed: StateFlow<Boolean> =
        session.flatMapLatest { s ->
            if (s == null) {
                // Logged out means no reprint rights, whatever the permission store holds.
                flowOf(false)
            } else {
                // The license is checked again each time the stored permission emits. A license
                // change alone does not re-emit.
                sales.observeReprintPermission(s.tenantId, s.userId).map { permission ->
                    ReprintPolicy.mayReprint(
                        s.role,
                        license.hasFeature(s.tenantId, Feature.CASHIER_REPRINT),
                        permission,
                    )
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MS), false)

    /** Active reprint dialog, or null when closed. */
    private val _reprint = MutableStateFlow<ReprintDialogState?>(null)
    val reprint: StateFlow<ReprintDialogState?> = _reprint.asStateFlow()

    /** Outcome of the last reprint, pending dismissal. */
    private val _notice = MutableStateFlow<UiMessage?>(null)
    val notice: StateFlow<UiMessage?> = _notice.asStateFlow()

    private fun observe(
        s: Session,
        branch: String,
        today: LocalDate,
        sel: DateSelection,
    ): Flow<MySalesUiState> {
        // Today follows the provider, so an open screen moves to the new day at rollover. A picked
        // date stays fixed.
        val date = when (sel) {
            DateSelection.Today -> today
            is DateSelection.On -> sel.date
        }
        // Totals are only shown while the page is available.
        return combine(
            repository.observeMySales(s.tenantId, branch, s.userId, date, today),
            repository.observeTotals(s.tenantId, branch, s.userId, date, today),
        ) { page, totals ->
            MySalesUiState(
                date = date,
                today = today,
                allowedDays = page.allowedDays,
                page = when (page) {
                    is MySalesPage.OutOfRange -> MySalesPageUi.OutOfRange
                    is MySalesPage.Available -> if (page.sales.isEmpty()) {
                        // An available day with no sales maps to Empty, not to an empty Rows list.
                        MySalesPageUi.Empty
                    } else {
                        MySalesPageUi.Rows(page.sales)
                    }
                },
                totals = if (page is MySalesPage.Available) totals else TotalsState.Hidden,
            )
        }
    }

    /** Opens the reprint dialog for one of my own sales. */
    fun onReprint(sale: MySale) {
        // Clears the last notice so an old success message does not sit behind the new dialog.
        _notice.value = null
        _reprint.value = ReprintDialogState(sale = sale)
    }

    fun onReprintReason(reason: ReprintReason) {
        // Does nothing when the dialog is closed. Any edit clears the last error.
        _reprint.update { it?.copy(reason = reason, error = null) }
    }

    fun onReprintNote(note: String) {
        // Free-text note is capped at 200 characters.
        _reprint.update { it?.copy(note = note.take(200), error = null) }
    }

    /**
     * takeIf keeps the dialog only while busy. Otherwise it becomes null and closes.
     */
    fun onReprintDismiss() {
        // Ignore dismissal while a print is in progress.
        _reprint.update { it?.takeIf { d -> d.busy } }
    }

    fun onNoticeDismiss() {
        _notice.value = null
    }

    fun onReprintConfirm() {
        // Returns quietly if the dialog is closed, has no reason yet, or its canPrint is false.
        val dialog = _reprint.value ?: return
        val reason = dialog.reason ?: return
        if (!dialog.canPrint) return
        // Busy is set before the launch so that dismissal is blocked during the print.
        _reprint.value = dialog.copy(busy = true, error = null)
        viewModelScope.launch {
            val outcome = try {
                reprintSale.reprint(dialog.sale.id, reason, dialog.note)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (_: Exception) {
                // Any other exception becomes null, which reprintError maps to the generic error.
                null
            }
            // Only Printed closes the dialog. The notice uses the invoice number of the sale
            // captured at confirm time.
            if (outcome == PrintOutcome.Printed) {
                _reprint.value = null
                _notice.value = UiMessage(R.string.mysales_reprint_done, listOf(dialog.sale.invoiceNo))
            } else {
                // Updates the current dialog value rather than the copy captured at the start.
                // Edits to the note during the print are kept, and busy goes back to false.
                _reprint.update { it?.copy(busy = false, error = reprintError(outcome)) }
            }
        }
    }

    /**
     * Maps each outcome to a message. Denied reasons get their own texts. Null and any outcome not
     * listed fall through to the generic error.
     */
    private fun reprintError(outcome: PrintOutcome?): UiMessage = when (outcome) {
        PrintOutcome.NotAllowed -> UiMessage(R.string.reprint_not_allowed)
        PrintOutcome.NotFound -> UiMessage(R.string.reprint_not_found)
        PrintOutcome.ReasonRequired -> UiMessage(R.string.reprint_reason_required)
        is PrintOutcome.Denied -> UiMessage(
            when (outcome.why) {
                ReprintDenial.NOT_ALLOWED -> R.string.reprint_not_allowed
                ReprintDenial.NOT_OWN_SALE -> R.string.mysales_reprint_not_own
                ReprintDenial.TOO_LATE -> R.string.mysales_reprint_too_late
                ReprintDenial.LIMIT_REACHED -> R.string.mysales_reprint_limit
            },
        )
        is PrintOutcome.Failed -> UiMessage(R.string.mysales_reprint_failed)
        else -> UiMessage(R.string.error_generic)
    }

    private companion object {
        /**
         * Both shared flows keep their upstream alive this long after the last subscriber leaves.
         * A short gap, such as a configuration change, does not restart the queries.
         */
        const val STOP_TIMEOUT_MS = 5_000L
    }

    fun onSelectToday() {
        selection.value = DateSelection.Today
    }

    /**
     * Always wraps the date in On. Picking today's date this way pins it and does not follow
     * rollover the way onSelectToday does.
     */
    fun onSelectDate(date: LocalDate) {
        selection.value = DateSelection.On(date)
    }
}
