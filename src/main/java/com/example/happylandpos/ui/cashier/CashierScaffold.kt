/*
 * The cashier's frame: a top bar with the sync pill, a sync-now button, the printer badge (which
 * opens the printer settings) and the account menu (printer settings, back to admin in sell mode,
 * log out with a confirmation), a licence banner under it, and a bottom bar switching between
 * sales, my sales, refund and shift close.
 */
package com.example.happylandpos.ui.cashier

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AssignmentReturn
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.happylandpos.R
import com.example.happylandpos.domain.license.LicenseView
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.ui.common.Formatters
import com.example.happylandpos.ui.common.LogoutDialog
import com.example.happylandpos.ui.common.SyncNowButton
import com.example.happylandpos.ui.mysales.MySalesScreen
import com.example.happylandpos.ui.refund.RefundScreen
import com.example.happylandpos.ui.sales.SalesScreen
import com.example.happylandpos.ui.shift.ShiftCloseScreen

/** The four tabs of the cashier's bottom bar. */
private enum class CashierTab(val label: Int, val icon: ImageVector) {
    /**
     * Each label is a string resource id, used both as the top bar title while that tab is chosen
     * and as its bottom bar label.
     */
    SALES(R.string.nav_sales, Icons.Filled.PointOfSale),
    MY_SALES(R.string.nav_my_sales, Icons.AutoMirrored.Filled.ReceiptLong),
    REFUND(R.string.nav_refund, Icons.Filled.AssignmentReturn),
    SHIFT_CLOSE(R.string.nav_shift_close, Icons.Filled.LockClock),
}

/**
 * The cashier's screens under one top bar and bottom bar. [onStopSelling] is set only when an
 * admin sells, and adds "back to admin" to the account menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CashierScaffold(
    onLogout: () -> Unit,
    openSettings: () -> Unit,
    onStopSelling: (() -> Unit)? = null,
    viewModel: CashierBarViewModel = hiltViewModel(),
) {
    // Holds the sync indicator, printer status and licence shown in the bars; collection pauses
    // while the screen's lifecycle is below started.
    val bar by viewModel.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the chosen tab across rotation and process recreation; a fresh
    // scaffold starts on sales.
    var tab by rememberSaveable { mutableStateOf(CashierTab.SALES) }
    var menuOpen by rememberSaveable { mutableStateOf(false) }
    // Saved too, so a logout confirmation that is showing survives rotation.
    var confirmLogout by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(tab.label)) },
                actions = {
                    SyncStatusChip(indicator = bar.indicator)
                    SyncNowButton()
                    PrinterBadge(status = bar.printerStatus, onClick = openSettings)
                    Box {
                        // Opening only sets the flag; the DropdownMenu below reads it to decide
                        // whether it is expanded.
                        IconButton(onClick = { menuOpen = true }) {
                            Icon(Icons.Filled.AccountCircle, contentDescription = stringResource(R.string.account_menu))
                        }
                        // Tapping outside the menu closes it without running any item.
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // Every item clears menuOpen before acting, so the menu is not left
                            // expanded when settings open or the session changes.
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.printer_open_settings)) },
                                onClick = { menuOpen = false; openSettings() },
                            )
                            // A null callback hides this item entirely rather than showing it
                            // disabled.
                            if (onStopSelling != null) {
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.sell_back_to_admin)) },
                                    onClick = { menuOpen = false; onStopSelling() },
                                )
                            }
                            // Logout does not call onLogout here; it only raises the confirmation
                            // dialog drawn after the Scaffold.
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.action_logout)) },
                                onClick = { menuOpen = false; confirmLogout = true },
                            )
                        }
                    }
                },
            )
        },
        bottomBar = {
            NavigationBar {
                // The bar follows the enum's declaration order. A tap only changes the local tab,
                // with no navigation back stack behind it.
                CashierTab.entries.forEach { item ->
                    NavigationBarItem(
                        selected = tab == item,
                        onClick = { tab = item },
                        icon = { Icon(item.icon, contentDescription = null) },
                        label = { Text(stringResource(item.label)) },
                    )
                }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // A null licence shows no banner at all, the same as an active plan does.
            bar.license?.let { LicenseBanner(it) }
            // Only the chosen tab's screen is composed; switching tabs drops the others from
            // composition, along with anything they keep only through remember.
            when (tab) {
                CashierTab.SALES -> SalesScreen()
                CashierTab.MY_SALES -> MySalesScreen()
                CashierTab.REFUND -> RefundScreen()
                CashierTab.SHIFT_CLOSE -> ShiftCloseScreen()
            }
        }
    }

    // Composed outside the Scaffold so it covers the whole frame; confirming clears the flag
    // first, then calls onLogout.
    if (confirmLogout) {
        LogoutDialog(
            onConfirm = { confirmLogout = false; onLogout() },
            onDismiss = { confirmLogout = false },
        )
    }
}

/**
 * The licence line: a suspended or expired plan and the grace period warn; a trial shows the days
 * it has left. A running paid plan shows nothing.
 */
@Composable
private fun LicenseBanner(license: LicenseView) {
    val cs = MaterialTheme.colorScheme
    // The when has no else branch, so a new PlanStatus value will not compile until it is mapped
    // here. The pair holds the banner text and whether it warns.
    val (text, warn) = when (license.status) {
        PlanStatus.SUSPENDED -> stringResource(R.string.license_suspended) to true
        PlanStatus.EXPIRED -> stringResource(R.string.license_expired) to true
        PlanStatus.GRACE -> stringResource(R.string.license_grace_warning) to true
        // The label and the formatted day count are joined with a colon; for example, five days
        // left gives the trial label, then ": ", then Formatters.count(5).
        PlanStatus.TRIAL ->
            "${stringResource(R.string.license_trial_left)}: ${Formatters.count(license.daysLeft)}" to false
        // Returning from the composable draws nothing, so a running paid plan takes no space above
        // the tab.
        PlanStatus.ACTIVE -> return
    }
    // Warning states use the error container colours, and the trial uses the secondary container;
    // the banner spans the full width.
    Surface(
        color = if (warn) cs.errorContainer else cs.secondaryContainer,
        contentColor = if (warn) cs.onErrorContainer else cs.onSecondaryContainer,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyMedium)
    }
}
