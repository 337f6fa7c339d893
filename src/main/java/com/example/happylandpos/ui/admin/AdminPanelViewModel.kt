/*
 * The admin panel's state and actions. The day summary and the day's sales follow the picked
 * business date (never past today); the team list, the branches, the licence and the wizard flag
 * follow the signed-in session. User actions (create, reset password, activate/deactivate,
 * cashier limits, item access) and the sale reprint run in the view model scope and report back
 * through a callback or a one-line message.
 */
package com.example.happylandpos.ui.admin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.happylandpos.R
import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.domain.admin.AdminBranch
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.domain.admin.AdminSummary
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.ItemAccessLoad
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.license.LicenseView
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.AdminRepository
import com.example.happylandpos.domain.sales.ReprintReason
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import com.example.happylandpos.domain.usecase.admin.CreateUserUseCase
import com.example.happylandpos.domain.usecase.admin.ItemAccessUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSalesUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminSummaryUseCase
import com.example.happylandpos.domain.usecase.admin.ObserveAdminUsersUseCase
import com.example.happylandpos.domain.usecase.admin.ResetPasswordUseCase
import com.example.happylandpos.domain.usecase.admin.SetCashierPermissionsUseCase
import com.example.happylandpos.domain.usecase.admin.SetUserActiveUseCase
import com.example.happylandpos.domain.usecase.registration.WizardUseCases
import com.example.happylandpos.domain.usecase.sales.PrintOutcome
import com.example.happylandpos.domain.usecase.sales.ReprintSaleUseCase
import com.example.happylandpos.ui.common.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Clock
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** State and actions of AdminPanelScreen. */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class AdminPanelViewModel @Inject constructor(
    private val summaryUseCase: ObserveAdminSummaryUseCase,
    private val salesUseCase: ObserveAdminSalesUseCase,
    private val usersUseCase: ObserveAdminUsersUseCase,
    private val createUser: CreateUserUseCase,
    private val setActive: SetUserActiveUseCase,
    private val setPermissions: SetCashierPermissionsUseCase,
    private val resetPassword: ResetPasswordUseCase,
    private val reprintSale: ReprintSaleUseCase,
    private val itemAccess: ItemAccessUseCase,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val deviceIds: DeviceIdProvider,
    @param:ApplicationContext private val context: Context,
    private val adminRepository: AdminRepository,
    private val sessions: SessionManager,
    private val licenses: LicenseRepository,
    private val wizard: WizardUseCases,
) : ViewModel() {

    /** Today's business date; the picked date never moves past it. */
    val today: LocalDate get() = businessDate(clock.instant())

    private val _date = MutableStateFlow(today)
    val date: StateFlow<LocalDate> = _date.asStateFlow()

    /** The picked day's figures by cashier; null while loading or without a scope. */
    val summary: StateFlow<AdminSummary?> = _date
        .flatMapLatest { summaryUseCase(it.toString()) ?: flowOf(null) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_AFTER_MS), null)

    /** The picked day's newest sales. */
    val sales: StateFlow<List<AdminSale>> = _date
        .flatMapLatest { salesUseCase(it.toString(), SALES_LIMIT) ?: flowOf(emptyList()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_AFTER_MS), emptyList())

    /** The team in the session's scope. */
    val users: StateFlow<List<AdminUser>> = (usersUseCase() ?: flowOf(emptyList()))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_AFTER_MS), emptyList())

    /** The licence of the session's business, for the plan banner. */
    val license: StateFlow<LicenseView?> = (sessions.currentSession()?.let { licenses.observe(it.tenantId) } ?: flowOf(null))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_AFTER_MS), null)

    /** Whether the setup wizard is still waiting to be finished or skipped. */
    val wizardPending: StateFlow<Boolean> = wizard.observePending()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_AFTER_MS), false)

    private val _branches = MutableStateFlow<List<AdminBranch>>(emptyList())
    /** The business's branches, offered when creating a user. */
    val branches: StateFlow<List<AdminBranch>> = _branches.asStateFlow()

    private val _deviceId = MutableStateFlow<String?>(null)
    /** This device's id, shown in the device card. */
    val deviceId: StateFlow<String?> = _deviceId.asStateFlow()

    /** The installed app version, shown in the device card. */
    val appVersion: String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull().orEmpty()

    private val _busy = MutableStateFlow(false)
    /** True while a user action or a reprint runs. */
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _message = MutableStateFlow<UiMessage?>(null)
    /** The outcome of the last action, until dismissed. */
    val message: StateFlow<UiMessage?> = _message.asStateFlow()

    init {
        viewModelScope.launch {
            sessions.currentSession()?.let { _branches.value = adminRepository.branches(it.tenantId) }
        }
        viewModelScope.launch { _deviceId.value = deviceIds.getOrCreate() }
    }

    /** One day back. */
    fun previousDay() {
        _date.value = _date.value.minusDays(1)
    }

    /** One day forward, but not past today. */
    fun nextDay() {
        val next = _date.value.plusDays(1)
        if (!next.isAfter(today)) _date.value = next
    }

    fun dismissMessage() {
        _message.value = null
    }

    /** Creates a cashier or branch manager; [onDone] gets the result (Ok closes the dialog). */
    fun createUser(
        name: String,
        username: String,
        mobile: String,
        password: String,
        role: UserRole,
        branchId: String,
        onDone: (AdminResult) -> Unit,
    ) = run(onDone) { createUser.invoke(name, username, mobile, password.toCharArray(), role, branchId) }

    /** Sets a new password for another user. */
    fun resetPassword(userId: String, password: String, onDone: (AdminResult) -> Unit) =
        run(onDone) { resetPassword.invoke(userId, password.toCharArray()) }

    /** Activates ([active] true) or deactivates a user; the outcome is shown as a message. */
    fun deactivate(userId: String, active: Boolean) = run({}) { setActive.invoke(userId, active) }

    /** Sets a cashier's totals flag, history days and recent-sales count. */
    fun setPermissions(userId: String, canViewTotals: Boolean, historyDays: Int, recentSales: Int) =
        run({}) { setPermissions.invoke(userId, canViewTotals, historyDays, recentSales) }

    /** The grantable items and [userId]'s grant, for ItemAccessDialog. */
    suspend fun loadItemAccess(userId: String): ItemAccessLoad = itemAccess.load(userId)

    /** Saves [userId]'s item grant (null = every item). */
    fun saveItemAccess(userId: String, itemIds: Set<String>?, onDone: (AdminResult) -> Unit) {
        viewModelScope.launch {
            val result = itemAccess.save(userId, itemIds)
            if (result == AdminResult.Ok) _message.value = UiMessage(R.string.ap_items_saved)
            onDone(result)
        }
    }

    /** Prints a copy of [sale] with the typed [note] as the reason; [onDone] gets true once printed. */
    fun reprint(sale: AdminSale, note: String, onDone: (Boolean) -> Unit) {
        if (_busy.value) return
        _busy.value = true
        viewModelScope.launch {
            val outcome = try {
                reprintSale.reprint(sale.saleId, ReprintReason.OTHER, note)
            } finally {
                _busy.value = false
            }
            _message.value = UiMessage(
                when (outcome) {
                    PrintOutcome.Printed -> R.string.ap_reprint_ok
                    PrintOutcome.ReasonRequired -> R.string.ap_reprint_need_reason
                    PrintOutcome.NotAllowed, is PrintOutcome.Denied -> R.string.ap_reprint_denied
                    else -> R.string.ap_reprint_failed
                },
            )
            onDone(outcome == PrintOutcome.Printed)
        }
    }

    /** Marks the setup wizard as done. */
    fun finishWizard() {
        viewModelScope.launch { wizard.finish() }
    }

    /** Runs one user action: busy while it runs, a message for its outcome, then [onDone]. */
    private fun run(onDone: (AdminResult) -> Unit, action: suspend () -> AdminResult) {
        if (_busy.value) return
        _busy.value = true
        viewModelScope.launch {
            val result = try {
                action()
            } finally {
                _busy.value = false
            }
            _message.value = when (result) {
                AdminResult.Ok -> UiMessage(R.string.ap_saved)
                is AdminResult.Failed -> UiMessage(adminErrorRes(result.error))
            }
            onDone(result)
        }
    }

    private companion object {
        const val STOP_AFTER_MS = 5_000L
        const val SALES_LIMIT = 200
    }
}
