/*
 * Drives AppRoot. The saved session is restored once at creation; until that finishes the state
 * is Loading. Afterwards each session state maps to a screen: logged out to Login, locked to
 * Locked, and an active session first to the PIN offer (right after login, while the user has no
 * app lock) and then to its landing, which follows the role, the open shift and sell mode. A
 * watcher ends the session when the server revokes the user's access.
 */
package com.example.happylandpos.ui.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.domain.auth.Landing
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.resolveLanding
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.repository.ShiftRepository
import com.example.happylandpos.domain.usecase.auth.AutoLockUseCase
import com.example.happylandpos.domain.usecase.auth.EndRevokedSessionUseCase
import com.example.happylandpos.domain.usecase.auth.LogoutUseCase
import com.example.happylandpos.domain.usecase.auth.RestoreSessionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** Root state holder: which screen to show, sell mode, idle locking and logout. */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class AppViewModel @Inject constructor(
    private val sessions: SessionManager,
    private val shifts: ShiftRepository,
    private val pins: PinRepository,
    internal val autoLock: AutoLockUseCase,
    internal val logout: LogoutUseCase,
    internal val restore: RestoreSessionUseCase,
    internal val revoked: EndRevokedSessionUseCase,
) : ViewModel() {

    /** False until the saved session has been restored (or found missing). */
    private val ready = MutableStateFlow(false)

    private val _sellMode = MutableStateFlow(false)

    /** An admin chose to sell; the landing then goes through the shift screens. */
    val isSellMode: StateFlow<Boolean> = _sellMode.asStateFlow()

    val uiState: StateFlow<AppUiState> = combine(sessions.state, ready, UiStateCombiner::combine)
        .distinctUntilChanged()
        .transformLatest { state -> with(SpecialFlowTransform(this@AppViewModel)) { transform(state) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppUiState.Loading)

    init {
        viewModelScope.launch {
            try {
                RestoreSessionStep(this@AppViewModel).run()
            } finally {
                ready.value = true
            }
        }
        viewModelScope.launch { EndRevokedSessionStep(this@AppViewModel).run() }
    }

    /**
     * An active session: the PIN offer while login armed it and the user has no app lock, else
     * the landing.
     */
    internal fun activeFlow(session: Session): Flow<AppUiState> =
        combine(pins.observe(session.tenantId, session.userId), sessions.offerLock, ActiveFlowPinOffer::offerRequired)
            .distinctUntilChanged()
            .transformLatest { requiresPin ->
                with(ActiveFlowTransform(session, this@AppViewModel)) { transform(requiresPin) }
            }

    /** The landing of [session], following its open shift and sell mode. */
    internal fun landingFlow(session: Session): Flow<AppUiState> =
        _sellMode.flatMapLatest { sell ->
            val branchId = session.branchId
            val openShift = if (branchId == null) flowOf(null)
            else shifts.observeOpenShift(session.tenantId, branchId, session.userId)
            openShift.map { shift ->
                when (resolveLanding(session.role, shift != null, sell)) {
                    Landing.ADMIN_DASHBOARD -> AppUiState.AdminDashboard(session)
                    Landing.OPENING_CASH -> AppUiState.OpeningCash(session)
                    Landing.SALES -> AppUiState.Sales(session)
                }
            }
        }.distinctUntilChanged()

    /** The app came back to the foreground: lock if it was away too long. */
    fun onReturn() {
        viewModelScope.launch { OnReturnStep(this@AppViewModel).run() }
    }

    /** Lock an active session that has been idle too long. */
    fun checkIdle() {
        viewModelScope.launch { AutoLockStep(this@AppViewModel).run() }
    }

    /** The user skipped the PIN offer. */
    fun dismissPinOffer() {
        sessions.closeLockOffer()
    }

    /** Sign out and leave sell mode. */
    fun logout() {
        _sellMode.value = false
        viewModelScope.launch { LogoutStep(this@AppViewModel).run() }
    }

    /** An admin starts selling through the shift screens. */
    fun startSelling() {
        _sellMode.value = true
    }

    /** Back from selling to the admin dashboard. */
    fun stopSelling() {
        _sellMode.value = false
    }
}
