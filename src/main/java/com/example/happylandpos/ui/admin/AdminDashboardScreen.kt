/*
 * Renders the shared admin dashboard for a signed-in Session and handles logout through a
 * confirmation dialog. roleLabel maps each UserRole to a localized string that the dashboard shows
 * under the user's name. The only local state is a showLogout flag: the top-bar button sets it,
 * and the dialog clears it on either choice. onLogout is called only after the user confirms.
 * Callers supply role-specific content through the extra slot, which renders below the fixed text.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.happylandpos.R
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.ui.common.LogoutDialog
import com.example.happylandpos.ui.theme.HappylandPOSTheme

/** Human-readable role label. */
@Composable
fun roleLabel(role: UserRole): String = stringResource(
    when (role) {
        // stringResource resolves the label in the current locale, which is why roleLabel must
        // itself be @Composable. The when has no else branch, so each UserRole needs its own
        // resource here.
        UserRole.SUPER_ADMIN -> R.string.role_super_admin
        UserRole.TENANT_ADMIN -> R.string.role_tenant_admin
        UserRole.BRANCH_MANAGER -> R.string.role_branch_manager
        UserRole.CASHIER -> R.string.role_cashier
    },
)

/**
 * Shared admin shell: a top bar with logout, the "signed in as X (role)" confirmation,
 * a placeholder body, and [extra] for role-specific content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminDashboardScreen(
    session: Session,
    onLogout: () -> Unit,
    extra: @Composable () -> Unit = {},
) {
    // remember keeps the flag across recompositions, but it starts as false again whenever the
    // screen re-enters composition.
    var showLogout by remember { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.admin_title)) },
                actions = {
                    IconButton(onClick = { showLogout = true }) {
                        // The auto-mirrored icon flips horizontally in right-to-left layouts.
                        Icon(
                            Icons.AutoMirrored.Filled.Logout,
                            contentDescription = stringResource(R.string.action_logout),
                        )
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // admin_welcome takes the session user name as its format argument, and admin_role
            // below is filled with the localized role label.
            Text(
                text = stringResource(R.string.admin_welcome, session.userName),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.admin_role, roleLabel(session.role)),
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = stringResource(R.string.admin_placeholder),
                style = MaterialTheme.typography.bodyMedium,
            )
            // extra runs inside the padded Column, so its content gets the same 12dp spacing and
            // appears after the placeholder text.
            extra()
        }
    }

    // The dialog is composed outside the Scaffold and only while showLogout is true.
    if (showLogout) {
        // Clearing the flag before calling onLogout hides the dialog whatever the caller does
        // next.
        LogoutDialog(
            onConfirm = {
                showLogout = false
                onLogout()
            },
            onDismiss = { showLogout = false },
        )
    }
}

/**
 * Renders the layout with a fixed super-admin session and a right-to-left user name.
 */
@Preview(showBackground = true)
@Composable
private fun AdminPreview() {
    HappylandPOSTheme {
        AdminDashboardScreen(
            session = Session(userName = "سامي (مدير عام)", role = UserRole.SUPER_ADMIN),
            onLogout = {},
        )
    }
}
