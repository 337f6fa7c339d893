/*
 * The admin's home screen. A top bar with "start selling" and logout, a plan banner while the
 * licence is not active, and four tabs: the picked day's summary by cashier (with the shift cash
 * summary and the report entries), the day's sales with reprint (and any receipt by its invoice
 * number), the team (create, reset password, activate/deactivate, item access; the business users
 * for a super-admin) and the settings entries (with the site links), the cashier limits and this
 * device's details. The entries open full screens in place of the panel; back returns to it. The
 * setup guide opens itself while the business has not finished it.
 */
package com.example.happylandpos.ui.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.AdminSale
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.CashierSummary
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.license.LicenseView
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.sales.SalePermissions
import com.example.happylandpos.ui.billing.PlanScreen
import com.example.happylandpos.ui.gate.GateScreen
import com.example.happylandpos.ui.common.BackOfficeLink
import com.example.happylandpos.ui.common.Formatters
import com.example.happylandpos.ui.common.LogoutDialog
import com.example.happylandpos.ui.common.NewPasswordDialog
import com.example.happylandpos.ui.common.rememberSecretVisibility
import com.example.happylandpos.ui.common.WebsiteLink
import com.example.happylandpos.ui.login.AppLockScreen
import com.example.happylandpos.ui.refund.RefundReportScreen
import com.example.happylandpos.ui.report.ReportsScreen
import com.example.happylandpos.ui.registration.WelcomeWizard
import com.example.happylandpos.ui.sync.SyncScreen

/** The full screens the panel can open in its place. */
private enum class AdminPage { PANEL, PLAN, WIZARD, APP_LOCK, CATALOG, PREVIEW, SYNC, REPORTS, REFUND_REPORT, GATE }

/** The panel's tabs, in order. */
private enum class AdminTab(val title: Int) {
    /**
     * The declaration order is the tab order. The TabRow lays tabs out from entries and picks the
     * selected one by ordinal, so reordering these moves the tab and its highlight together. Each
     * title is a string resource id, resolved only when the tab is drawn.
     */
    SUMMARY(R.string.ap_tab_summary),
    SALES(R.string.ap_tab_sales),
    USERS(R.string.ap_tab_users),
    SETTINGS(R.string.ap_tab_settings),
}

/**
 * The admin panel for [session]. [openSettings] opens the printer settings, [onStartSelling]
 * switches the admin to the sales screens, [onLogout] runs after the logout is confirmed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminPanelScreen(
    session: Session,
    onLogout: () -> Unit,
    openSettings: () -> Unit,
    onStartSelling: () -> Unit,
    viewModel: AdminPanelViewModel = hiltViewModel(),
) {
    // rememberSaveable keeps the open page and the chosen tab across configuration changes, so a
    // rotation inside a full screen stays on that screen.
    var page by rememberSaveable { mutableStateOf(AdminPage.PANEL) }
    // The tab is declared above the early returns below, so it survives a trip to a full screen
    // and back. The wizard's add-cashier exit sets it to USERS.
    var tab by rememberSaveable { mutableStateOf(AdminTab.SUMMARY) }
    val wizardPending by viewModel.wizardPending.collectAsStateWithLifecycle()
    // The guide shows itself once while the business has not finished or skipped it.
    var wizardSeen by rememberSaveable { mutableStateOf(false) }
    // The effect is keyed on wizardPending, so it runs on first composition and again only when
    // the flag changes. It switches to the guide only from the panel and only while wizardSeen is
    // false. For example, with the flag true, a fresh state and the panel showing, the page
    // becomes WIZARD once; after any exit sets wizardSeen, the guide does not open again.
    LaunchedEffect(wizardPending) {
        if (wizardPending && !wizardSeen && page == AdminPage.PANEL) page = AdminPage.WIZARD
    }

    // Back is only intercepted while a full screen is shown, and it always returns to the panel.
    // On the panel itself, system back goes to whatever handler sits below this one.
    BackHandler(enabled = page != AdminPage.PANEL) { page = AdminPage.PANEL }
    // This is the one back action shared by every full screen, so each of them returns to the
    // panel, never to the screen that opened it.
    val back = { page = AdminPage.PANEL }
    // Every page other than PANEL returns from this composable, so the Scaffold and all state
    // remembered after this point are not composed while a full screen shows. That state starts
    // afresh when the panel comes back.
    when (page) {
        // PLAN is reached from the plan banner and from the settings tab; the other pages here are
        // reached from the summary or settings entries.
        AdminPage.PLAN -> return PlanScreen(onBack = back)
        AdminPage.APP_LOCK -> return AppLockScreen(onBack = back)
        AdminPage.CATALOG -> return CatalogScreen(onBack = back)
        AdminPage.PREVIEW -> return ReceiptPreviewScreen(onBack = back)
        AdminPage.SYNC -> return SyncScreen(onBack = back)
        AdminPage.REPORTS -> return ReportsScreen(onBack = back)
        AdminPage.REFUND_REPORT -> return RefundReportScreen(onBack = back)
        AdminPage.GATE -> return GateScreen(onBack = back)
        // The guide offers six exits. Only the first-sale and skip exits call finishWizard; the
        // others just mark the guide seen locally.
        AdminPage.WIZARD -> {
            // Marking the guide seen before returning keeps the effect above from reopening it,
            // even while wizardPending is still true.
            val leave = { wizardSeen = true; page = AdminPage.PANEL }
            // The add-item and receipt exits mark the guide seen but open CATALOG or PREVIEW
            // directly, so back from those screens lands on the panel, not the guide. The
            // add-cashier and printer exits return to the panel first and then switch the tab or
            // open the printer settings.
            return WelcomeWizard(
                onAddCashier = { leave(); tab = AdminTab.USERS },
                onAddItem = { wizardSeen = true; page = AdminPage.CATALOG },
                onPrinter = { leave(); openSettings() },
                onReceipt = { wizardSeen = true; page = AdminPage.PREVIEW },
                onFirstSale = { leave(); viewModel.finishWizard(); onStartSelling() },
                onSkip = { leave(); viewModel.finishWizard() },
            )
        }
        // On PANEL the when falls through and the rest of this function draws the panel.
        AdminPage.PANEL -> Unit
    }

    // This uses plain remember, below the early returns, so an open logout dialog is dropped when
    // a full screen is opened.
    var showLogout by remember { mutableStateOf(false) }
    // The licence view may be null, and then no banner is drawn at all.
    val license by viewModel.license.collectAsStateWithLifecycle()
    // The feedback message stays under the top bar until dismissMessage runs on a tab click.
    val message by viewModel.message.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.admin_title)) },
                actions = {
                    TextButton(onClick = onStartSelling) { Text(stringResource(R.string.admin_start_selling)) }
                    IconButton(onClick = { showLogout = true }) {
                        Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = stringResource(R.string.action_logout))
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The banner's buy button opens the PLAN page in place of the panel, and its back
            // returns here.
            license?.let { PlanBanner(it) { page = AdminPage.PLAN } }
            message?.let {
                Text(
                    it.text(),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
            // selectedTabIndex comes from the enum ordinal, which matches the index in entries
            // because both follow declaration order.
            TabRow(selectedTabIndex = tab.ordinal) {
                // A click on any tab, including the one already selected, also clears the feedback
                // message.
                AdminTab.entries.forEach { t ->
                    Tab(
                        selected = t == tab,
                        onClick = { tab = t; viewModel.dismissMessage() },
                        text = { Text(stringResource(t.title)) },
                    )
                }
            }
            when (tab) {
                // The summary tab gets a callback that swaps the whole panel for a full page, as
                // used by its report buttons.
                AdminTab.SUMMARY -> SummaryTab(viewModel) { page = it }
                AdminTab.SALES -> SalesTab(session, viewModel)
                // A SUPER_ADMIN gets SuperUsersTab instead of the team list. Every other role gets
                // UsersTab, whose actions are gated again per user by AdminAccess.
                AdminTab.USERS ->
                    if (session.role == UserRole.SUPER_ADMIN) SuperUsersTab() else UsersTab(session, viewModel)
                // Printer settings go through openSettings, which is handled outside the panel.
                // The other settings entries use the page callback.
                AdminTab.SETTINGS -> SettingsTab(session, viewModel, openSettings) { page = it }
            }
        }
    }

    // Confirming hides the dialog before calling onLogout, and dismissing only hides it.
    if (showLogout) {
        LogoutDialog(
            onConfirm = {
                showLogout = false
                onLogout()
            },
            onDismiss = { showLogout = false },
        )
    }
}

/** The licence line and the buy button; nothing while the plan is active. */
@Composable
private fun PlanBanner(view: LicenseView, onBuy: () -> Unit) {
    // Used as an expression, this when must cover every PlanStatus, so a new status will not
    // compile until it gets a text or a return.
    val res = when (view.status) {
        // An active plan returns before the Card, so the banner takes no space.
        PlanStatus.ACTIVE -> return
        PlanStatus.TRIAL -> R.string.license_trial_left
        PlanStatus.GRACE -> R.string.license_grace_warning
        PlanStatus.EXPIRED -> R.string.license_expired
        PlanStatus.SUSPENDED -> R.string.license_suspended
    }
    Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only a trial appends the days left. For example, daysLeft = 5 gives the trial text
            // followed by ": " and the formatted 5; the other statuses show their text alone.
            val days = if (view.status == PlanStatus.TRIAL) ": ${Formatters.count(view.daysLeft)}" else ""
            // weight(1f) lets the text take the free width, so the buy button stays at the end of
            // the row.
            Text(stringResource(res) + days, modifier = Modifier.weight(1f))
            Button(onClick = onBuy) { Text(stringResource(R.string.plan_buy)) }
        }
    }
}

/** Previous day, the picked date, next day (not past today). */
@Composable
private fun DayBar(viewModel: AdminPanelViewModel) {
    // Both the summary and sales tabs show this bar and read the same viewModel.date, so picking a
    // day on one tab also moves the other.
    val date by viewModel.date.collectAsStateWithLifecycle()
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Previous has no lower limit here; any bound is up to the view model.
        OutlinedButton(onClick = viewModel::previousDay) { Text(stringResource(R.string.ap_prev)) }
        Text(
            Formatters.shortDate(date),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
        )
        // Next is enabled only while the picked date is before viewModel.today. On today itself
        // isBefore is false, so the button greys out and the bar cannot pass today.
        OutlinedButton(onClick = viewModel::nextDay, enabled = date.isBefore(viewModel.today)) {
            Text(stringResource(R.string.ap_next))
        }
    }
}

/** The day's figures by cashier, the shift cash summary and the report entries. */
@Composable
private fun SummaryTab(viewModel: AdminPanelViewModel, open: (AdminPage) -> Unit) {
    // A null summary means there is nothing to list for the day. The date is read separately for
    // the shift section.
    val summary by viewModel.summary.collectAsStateWithLifecycle()
    val date by viewModel.date.collectAsStateWithLifecycle()
    // The day bar sits above the LazyColumn, so it stays in place while the list scrolls.
    DayBar(viewModel)
    LazyColumn(
        Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The copy into a plain local lets the null check below smart-cast, which a delegated `by`
        // property does not allow.
        val s = summary
        // With no summary, a single empty line stands in for the cashier list. The shift section
        // and the report buttons below are still shown.
        if (s == null) {
            item { Text(stringResource(R.string.ap_empty)) }
        } else {
            item { Text(stringResource(R.string.ap_by_cashier), style = MaterialTheme.typography.titleMedium) }
            // The heading stays and an empty line follows it when the day has a summary but no
            // cashiers.
            if (s.cashiers.isEmpty()) item { Text(stringResource(R.string.ap_empty)) }
            val cashiers = s.cashiers
            items(
                count = cashiers.size,
                key = SummaryTabItemsKey({ (it as CashierSummary).userId }, cashiers),
                contentType = SummaryTabItemsContentType(SummaryTabItemsNoKey, cashiers),
            ) { index ->
                val c = cashiers[index]
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(c.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        // ap_cashier_row takes four arguments in this order: the sale count, then
                        // gross, refunds and net, each money value passed through taka.
                        Text(
                            stringResource(
                                R.string.ap_cashier_row,
                                Formatters.count(c.saleCount),
                                taka(c.gross),
                                taka(c.refunds),
                                taka(c.net),
                            ),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
        // The shift cash summary is drawn for the picked date whether or not the cashier summary
        // is null.
        item { ShiftSummarySection(date) }
        // The report buttons replace the whole panel with the reports or the refund report. Back
        // from either returns to the panel, keeping the current tab.
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The minimum height of 48dp is the usual touch-target size, and the other action
                // buttons in this file use it too.
                OutlinedButton(onClick = { open(AdminPage.REPORTS) }, modifier = Modifier.heightIn(min = 48.dp)) {
                    Text(stringResource(R.string.rp_open))
                }
                OutlinedButton(onClick = { open(AdminPage.REFUND_REPORT) }, modifier = Modifier.heightIn(min = 48.dp)) {
                    Text(stringResource(R.string.refund_report_open))
                }
            }
        }
    }
}

/** The day's sales, each with a reprint button and a reason dialog. */
@Composable
private fun SalesTab(session: Session, viewModel: AdminPanelViewModel) {
    // busy only disables the reprint confirm button; the list stays usable while a print runs.
    val sales by viewModel.sales.collectAsStateWithLifecycle()
    val busy by viewModel.busy.collectAsStateWithLifecycle()
    // This holds the sale chosen for reprint, and null means no dialog. It uses plain remember and
    // is passed to each SaleCard as a MutableState, so a card's button opens the dialog drawn
    // below.
    val saleTarget = remember { mutableStateOf<AdminSale?>(null) }
    DayBar(viewModel)
    LazyColumn(
        Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Any earlier receipt, by its invoice number.
        if (SalePermissions.canReprint(session.role)) item { ReprintCard() }
        // An empty day still shows the reprint-by-invoice card above this line when the role
        // allows reprints.
        if (sales.isEmpty()) item { Text(stringResource(R.string.ap_empty)) }
        items(
            count = sales.size,
            key = SalesTabItemsKey({ (it as AdminSale).saleId }, sales),
            contentType = SalesTabItemsContentType(SalesTabItemsNoKey, sales),
        ) { index ->
            SaleCard(sales[index], canReprint = SalePermissions.canReprint(session.role), saleTarget)
        }
    }

    // The note is remembered per saleId, so choosing another sale starts with a blank reason, and
    // input is cut to 200 characters. Confirm clears the target only when the callback reports a
    // print. On failure the dialog stays open with the note intact for another try. Confirm is
    // disabled while busy.
    saleTarget.value?.let { sale ->
        var note by remember(sale.saleId) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { saleTarget.value = null },
            title = { Text("${stringResource(R.string.ap_reprint_title)} · ${sale.invoiceNo}") },
            text = {
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it.take(200) },
                    label = { Text(stringResource(R.string.ap_reprint_reason)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.reprint(sale, note) { printed -> if (printed) saleTarget.value = null } },
                    enabled = !busy,
                ) { Text(stringResource(R.string.ap_reprint)) }
            },
            dismissButton = {
                TextButton(onClick = { saleTarget.value = null }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }
}

/** One sale: invoice and total, seller, time and status, refunds, and the reprint button. */
@Composable
private fun SaleCard(sale: AdminSale, canReprint: Boolean, saleTarget: MutableState<AdminSale?>) {
    // The layout is a header row with the invoice on the left and the total on the right, then the
    // seller, the time with status, any refund, and reprint.
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(Modifier.fillMaxWidth()) {
                Text(
                    sale.invoiceNo,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                // The total is a poisha amount shown with the taka sign through the helper at the
                // end of this file.
                Text(taka(sale.total), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            Text(stringResource(R.string.ap_sale_user, sale.userName), style = MaterialTheme.typography.bodySmall)
            // The time is formatted from createdAtUtc, and the status text comes from statusText,
            // so a new SaleStatus needs a resource there.
            Text(
                Formatters.time(sale.createdAtUtc) + " · " + statusText(sale.status),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The refund line appears only for a positive refunded amount; zero hides it.
            if (sale.refunded > 0L) {
                Text(
                    stringResource(R.string.ap_sale_refunded, taka(sale.refunded)),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            // The button only sets the shared target, and SalesTab opens the reason dialog for it.
            if (canReprint) {
                OutlinedButton(onClick = { saleTarget.value = sale }, modifier = Modifier.heightIn(min = 48.dp)) {
                    Text(stringResource(R.string.ap_reprint))
                }
            }
        }
    }
}

/** The team, with the new-user, deactivate, reset and item-access dialogs. */
@Composable
private fun UsersTab(session: Session, viewModel: AdminPanelViewModel) {
    // users and busy come from the view model. The three targets share one pattern: a non-null
    // user shows that action's dialog, and setting the target back to null hides it.
    val users by viewModel.users.collectAsStateWithLifecycle()
    val busy by viewModel.busy.collectAsStateWithLifecycle()
    val deactivatingTarget = remember { mutableStateOf<AdminUser?>(null) }
    val resettingTarget = remember { mutableStateOf<AdminUser?>(null) }
    val limitingTarget = remember { mutableStateOf<AdminUser?>(null) }
    // Only the create flag is saveable; the per-user targets use plain remember.
    var creating by rememberSaveable { mutableStateOf(false) }

    LazyColumn(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { Text(stringResource(R.string.ap_users_note), style = MaterialTheme.typography.bodySmall) }
        // The create button follows canManageUsers for the signed-in role, while the actions on
        // each user are decided separately below.
        if (AdminAccess.canManageUsers(session.role)) {
            item {
                Button(onClick = { creating = true }, modifier = Modifier.heightIn(min = 48.dp)) {
                    Text(stringResource(R.string.ap_users_new))
                }
            }
        }
        items(
            count = users.size,
            key = UsersTabItemsKey({ (it as AdminUser).id }, users),
            contentType = UsersTabItemsContentType(UsersTabItemsNoKey, users),
        ) { index ->
            val user = users[index]
            // The signed-in user's own card never gets actions, even when canManage allows that
            // role.
            val manageable = user.id != session.userId && AdminAccess.canManage(session.role, user.role)
            UserCard(user, manageable, viewModel, deactivatingTarget, resettingTarget, limitingTarget)
        }
    }

    // The target is cleared before the call, so the dialog closes whatever the result. The Boolean
    // is the active state asked for: false here, true from the activate button on an inactive
    // user's card.
    deactivatingTarget.value?.let { user ->
        AlertDialog(
            onDismissRequest = { deactivatingTarget.value = null },
            title = { Text(stringResource(R.string.ap_user_deactivate)) },
            text = { Text("${user.name}: ${stringResource(R.string.ap_confirm_deactivate)}") },
            confirmButton = {
                TextButton(onClick = {
                    deactivatingTarget.value = null
                    viewModel.deactivate(user.id, false)
                }) { Text(stringResource(R.string.ap_user_deactivate)) }
            },
            dismissButton = {
                TextButton(onClick = { deactivatingTarget.value = null }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }

    // NewUserDialog closes itself through onClose only on a successful create or on cancel.
    if (creating) NewUserDialog(viewModel, busy) { creating = false }

    // key(user.id) gives each target user a fresh dialog state, so a password typed for one user
    // does not carry over to the next. The dialog closes only on AdminResult.Ok and otherwise
    // stays open.
    resettingTarget.value?.let { user ->
        key(user.id) {
            NewPasswordDialog("${stringResource(R.string.ap_reset_title)}: ${user.name}", busy, { resettingTarget.value = null }) { password ->
                viewModel.resetPassword(user.id, password) { r ->
                    if (r == AdminResult.Ok) resettingTarget.value = null
                }
            }
        }
    }

    // The item-access dialog gets the user and the view model, and its dismiss only clears the
    // target.
    limitingTarget.value?.let { user ->
        ItemAccessDialog(user = user, viewModel = viewModel, onDismiss = { limitingTarget.value = null })
    }
}

/** One team member, with the actions for a manageable one. */
@Composable
private fun UserCard(
    user: AdminUser,
    manageable: Boolean,
    viewModel: AdminPanelViewModel,
    deactivatingTarget: MutableState<AdminUser?>,
    resettingTarget: MutableState<AdminUser?>,
    limitingTarget: MutableState<AdminUser?>,
) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(user.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The second line joins the username, the role label and the active or inactive text
            // with middle dots.
            Text(
                user.username + " · " + roleLabel(user.role) + " · " +
                    stringResource(if (user.isActive) R.string.ap_user_active else R.string.ap_user_inactive),
            )
            // Without manageable, the card shows name and details only, with no buttons.
            if (manageable) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // An active user is confirmed first; an inactive one is activated at once.
                    OutlinedButton(
                        onClick = {
                            if (user.isActive) deactivatingTarget.value = user else viewModel.deactivate(user.id, true)
                        },
                        modifier = Modifier.heightIn(min = 48.dp),
                    ) {
                        // The label follows the current state, so it reads deactivate for an
                        // active user and activate for an inactive one.
                        Text(stringResource(if (user.isActive) R.string.ap_user_deactivate else R.string.ap_user_activate))
                    }
                    // Reset only sets the target; UsersTab shows the password dialog for that
                    // user.
                    OutlinedButton(onClick = { resettingTarget.value = user }, modifier = Modifier.heightIn(min = 48.dp)) {
                        Text(stringResource(R.string.ap_user_reset))
                    }
                }
                // Item access is offered only to users whose role is one that can be created here.
                if (user.role in AdminAccess.CREATABLE_ROLES) {
                    OutlinedButton(onClick = { limitingTarget.value = user }, modifier = Modifier.heightIn(min = 48.dp)) {
                        // A null itemLimit means no limit and shows the all-items text; a number
                        // shows the formatted count.
                        val limit = user.itemLimit
                        Text(
                            if (limit != null) {
                                stringResource(R.string.ap_items_button_some, Formatters.count(limit))
                            } else {
                                stringResource(R.string.ap_items_button_all)
                            },
                        )
                    }
                }
            }
        }
    }
}

/** Name, username, mobile, password, role and branch of a new cashier or branch manager. */
@Composable
private fun NewUserDialog(viewModel: AdminPanelViewModel, busy: Boolean, onClose: () -> Unit) {
    val branches by viewModel.branches.collectAsStateWithLifecycle()
    // The fields use plain remember, so they last only while the dialog is composed; opening it
    // again starts empty with CASHIER picked.
    var name by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var role by remember { mutableStateOf(UserRole.CASHIER) }
    var branchId by remember { mutableStateOf<String?>(null) }
    val secret = rememberSecretVisibility()
    // An explicit pick wins. Otherwise singleOrNull preselects the only branch and gives null for
    // zero or several branches. For example, with one branch it is chosen without a tap; with two,
    // nothing is chosen until one is tapped.
    val branch = branchId ?: branches.singleOrNull()?.id

    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(stringResource(R.string.ap_users_new)) },
        text = {
            Column(
                Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.ap_new_name)) }, singleLine = true)
                OutlinedTextField(
                    username,
                    { username = it },
                    label = { Text(stringResource(R.string.ap_new_username)) },
                    singleLine = true,
                )
                // The phone keyboard is only a hint; any typed character is kept.
                OutlinedTextField(
                    mobile,
                    { mobile = it },
                    label = { Text(stringResource(R.string.ap_new_mobile)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
                // The password is masked through the shared visibility state, and the trailing
                // icon toggles it.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text(stringResource(R.string.ap_new_password)) },
                    singleLine = true,
                    visualTransformation = secret.transformation,
                    trailingIcon = { secret.ToggleIcon() },
                )
                Text(stringResource(R.string.ap_new_role), style = MaterialTheme.typography.labelLarge)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The role chips list exactly the creatable roles, with one selected at a
                    // time.
                    AdminAccess.CREATABLE_ROLES.forEach { r ->
                        FilterChip(selected = role == r, onClick = { role = r }, label = { Text(roleLabel(r)) })
                    }
                }
                Text(stringResource(R.string.ap_new_branch), style = MaterialTheme.typography.labelLarge)
                // Each chip's selection compares against the derived branch, so a lone branch
                // shows as selected without being tapped.
                branches.forEach { b ->
                    FilterChip(selected = branch == b.id, onClick = { branchId = b.id }, label = { Text(b.name) })
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    viewModel.createUser(name, username, mobile, password, role, branch.orEmpty()) { r ->
                        if (r == AdminResult.Ok) onClose()
                    }
                },
                enabled = !busy,
            ) { Text(stringResource(R.string.ap_save)) }
        },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/** The entries that open other screens, the cashier limits and this device's details. */
@Composable
private fun SettingsTab(
    session: Session,
    viewModel: AdminPanelViewModel,
    openSettings: () -> Unit,
    open: (AdminPage) -> Unit,
) {
    // The same users list feeds the cashier limits below. deviceId may be null, and then an empty
    // value prints after the label.
    val users by viewModel.users.collectAsStateWithLifecycle()
    val deviceId by viewModel.deviceId.collectAsStateWithLifecycle()
    // This holds the cashier whose custom history days are being edited, and null hides the
    // dialog.
    var customDaysFor by remember { mutableStateOf<AdminUser?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One modifier gives every entry the full width and the 48dp minimum height.
        val entry = Modifier.fillMaxWidth().heightIn(min = 48.dp)
        OutlinedButton(onClick = { open(AdminPage.PLAN) }, modifier = entry) { Text(stringResource(R.string.plan_title)) }
        // Opening the guide from here works whether or not it is pending, and any of its exits
        // marks it seen.
        OutlinedButton(onClick = { open(AdminPage.WIZARD) }, modifier = entry) { Text(stringResource(R.string.wizard_title)) }
        OutlinedButton(onClick = openSettings, modifier = entry) { Text(stringResource(R.string.printer_open_settings)) }
        OutlinedButton(onClick = { open(AdminPage.APP_LOCK) }, modifier = entry) { Text(stringResource(R.string.applock_title)) }
        OutlinedButton(onClick = { open(AdminPage.CATALOG) }, modifier = entry) { Text(stringResource(R.string.cat_open)) }
        OutlinedButton(onClick = { open(AdminPage.PREVIEW) }, modifier = entry) { Text(stringResource(R.string.preview_open)) }
        OutlinedButton(onClick = { open(AdminPage.SYNC) }, modifier = entry) { Text(stringResource(R.string.sync_open)) }
        OutlinedButton(onClick = { open(AdminPage.GATE) }, modifier = entry) { Text(stringResource(R.string.gate_open)) }
        WebsiteLink()
        BackOfficeLink()

        // Only users with the CASHIER role that the signed-in role may manage get limit cards;
        // other roles are left out.
        val cashiers = users.filter { it.role == UserRole.CASHIER && AdminAccess.canManage(session.role, it.role) }
        // The heading is drawn only when at least one cashier qualifies.
        if (cashiers.isNotEmpty()) {
            Text(stringResource(R.string.ap_set_cashiers), style = MaterialTheme.typography.titleMedium)
            cashiers.forEach { user ->
                CashierLimits(user, viewModel) { customDaysFor = user }
            }
        }

        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(R.string.ap_device_title), style = MaterialTheme.typography.titleMedium)
                Text("${stringResource(R.string.ap_device_id)}: ${deviceId.orEmpty()}")
                Text("${stringResource(R.string.ap_device_tenant)}: ${session.tenantCode}")
                Text("${stringResource(R.string.ap_device_user)}: ${session.userName} (${session.username})")
                Text("${stringResource(R.string.ap_device_version)}: ${viewModel.appVersion}")
            }
        }
    }

    // The field starts from historyDaysAllowed when it is positive and blank otherwise, remembered
    // per user. Input keeps digits only, at most three, so values run up to 999.
    customDaysFor?.let { user ->
        var days by remember(user.id) { mutableStateOf(user.historyDaysAllowed.takeIf { it > 0 }?.toString().orEmpty()) }
        // The value is parsed on every composition. Save is enabled only for a positive number, so
        // "007" saves 7 while "0" or blank cannot be saved, and the `?: 0` only satisfies the
        // type. Saving closes the dialog first and keeps the user's totals flag and recent-sales
        // limit unchanged.
        val value = days.toIntOrNull()
        AlertDialog(
            onDismissRequest = { customDaysFor = null },
            title = { Text(stringResource(R.string.ap_days_custom_title)) },
            text = {
                OutlinedTextField(
                    value = days,
                    onValueChange = { days = it.filter(Char::isDigit).take(3) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        customDaysFor = null
                        viewModel.setPermissions(user.id, user.canViewTotals, value ?: 0, user.recentSalesLimit)
                    },
                    enabled = value != null && value > 0,
                ) { Text(stringResource(R.string.ap_save)) }
            },
            dismissButton = {
                TextButton(onClick = { customDaysFor = null }) { Text(stringResource(R.string.action_cancel)) }
            },
        )
    }
}

/** One cashier's totals switch and history choice (none, today, or a custom number of days). */
@Composable
private fun CashierLimits(user: AdminUser, viewModel: AdminPanelViewModel, onCustomDays: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(user.name, fontWeight = FontWeight.Bold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.ap_perm_totals), modifier = Modifier.weight(1f))
                // The switch is driven by user.canViewTotals, so it moves once the view model's
                // users list reflects the change. Each write passes the other limits through
                // unchanged.
                Switch(
                    checked = user.canViewTotals,
                    onCheckedChange = {
                        viewModel.setPermissions(user.id, it, user.historyDaysAllowed, user.recentSalesLimit)
                    },
                )
            }
            Text(stringResource(R.string.ap_perm_days), style = MaterialTheme.typography.labelLarge)
            // The chips read history days by sign: below zero selects no access, zero selects
            // today only, and above zero selects the custom chip.
            val days = user.historyDaysAllowed
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The no-access chip writes AccessPolicy.NONE. Its selected state depends on that
                // value being negative, as the check above expects.
                FilterChip(
                    selected = days < 0,
                    onClick = { viewModel.setPermissions(user.id, user.canViewTotals, AccessPolicy.NONE, user.recentSalesLimit) },
                    label = { Text(stringResource(R.string.ap_user_no_access)) },
                )
                FilterChip(
                    selected = days == 0,
                    onClick = { viewModel.setPermissions(user.id, user.canViewTotals, 0, user.recentSalesLimit) },
                    label = { Text(stringResource(R.string.ap_days_today)) },
                )
                // The custom chip does not write a value itself; it opens the days dialog in
                // SettingsTab. Its label shows the count when one is set, so 7 reads as the days
                // text with ": 7".
                FilterChip(
                    selected = days > 0,
                    onClick = onCustomDays,
                    label = {
                        Text(
                            if (days > 0) {
                                "${stringResource(R.string.ap_days_n)}: ${Formatters.count(days)}"
                            } else {
                                stringResource(R.string.ap_days_custom)
                            },
                        )
                    },
                )
            }
        }
    }
}

/** The sale status as the sales list shows it. */
@Composable
private fun statusText(status: SaleStatus): String = stringResource(
    when (status) {
        // The when must cover every SaleStatus, so a new status needs a string resource here
        // before this compiles.
        SaleStatus.COMPLETED -> R.string.ap_status_completed
        SaleStatus.PARTIAL_REFUND -> R.string.ap_status_partial
        SaleStatus.REFUNDED -> R.string.ap_status_refunded
    },
)

/** A poisha amount with the taka sign. */
@Composable
private fun taka(poisha: Long): String = stringResource(R.string.money_taka, Formatters.taka(poisha))
