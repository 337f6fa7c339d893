/*
 * Builds the cashier bar's state as one StateFlow. The session stream is reduced to the active
 * session, and each new session switches to its own sync and license streams, which are combined
 * with the printer status. Sharing continues for five seconds after the last subscriber leaves,
 * with a default CashierBarState as the starting value.
 */
package com.example.happylandpos.ui.cashier

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.license.LicenseView
import com.example.happylandpos.domain.repository.PrinterStatusProvider
import com.example.happylandpos.domain.sync.PrinterStatus
import com.example.happylandpos.domain.sync.SyncIndicator
import com.example.happylandpos.domain.usecase.ObserveSyncIndicatorUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Combines the sync indicator, the printer status and the license view for
 * the cashier bar.
 *
 * Follows the *active* session and flat-maps to that session's branch sync
 * stream and tenant license stream; without a session both are null.
 */
@HiltViewModel
class CashierBarViewModel @Inject constructor(
    sessions: SessionManager,
    observeSync: ObserveSyncIndicatorUseCase,
    printer: PrinterStatusProvider,
    // Optional; when absent the license view stays null.
    licenses: LicenseRepository? = null,
) : ViewModel() {

    /**
     * distinctUntilChanged stops repeated emissions of the same session from cancelling and
     * restarting the inner streams that flatMapLatest created.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<CashierBarState> =
        sessions.state
            .map { (it as? SessionState.Active)?.session }
            .distinctUntilChanged()
            .flatMapLatest { session ->
                val branchId = session?.branchId
                // An active session with no branch still produces a bar, with a null sync
                // indicator.
                val sync = if (session == null || branchId == null) flowOf(null)
                else observeSync(session.tenantId, branchId)
                // flowOf(null) emits once, so combine can still emit without a license stream.
                val license = if (session == null || licenses == null) flowOf(null)
                else licenses.observe(session.tenantId)
                // combine waits until all three flows have emitted, so the initial CashierBarState
                // stays until then.
                combine(sync, printer.status, license) { indicator, status, view ->
                    CashierBarState(indicator, status, view)
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CashierBarState())
}

/**
 * What the cashier bar shows: the sync pill (null hides it), the printer badge, and the licence
 * banner (null while no licence view is known).
 */
data class CashierBarState(
    val indicator: SyncIndicator? = null,
    val printerStatus: PrinterStatus = PrinterStatus.NOT_CONFIGURED,
    val license: LicenseView? = null,
)
