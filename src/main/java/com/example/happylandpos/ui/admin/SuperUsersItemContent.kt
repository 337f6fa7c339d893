/*
 * Draws one card for the user at a given index, showing the name and a summary line of username,
 * role label, mobile and active state. Cashiers and branch managers also get two buttons: one
 * calls the view model to flip the user's active state, the other stores the user in a shared
 * mutable state for the caller to act on. Both buttons are disabled while the shared state reports
 * busy, so a second request can't start before the first one finishes.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.happylandpos.R
import com.example.happylandpos.data.admin.BusinessUserDto
import com.example.happylandpos.domain.model.UserRole

/**
 * Keeps the State objects rather than their values, so each call reads the current busy flag and
 * writes to the same reset target the caller watches.
 */
class SuperUsersItemContent(
    private val items: List<BusinessUserDto>,
    private val viewModel: SuperUsersViewModel,
    private val stateDelegate: State<SuperUsersState>,
    private val resetForDelegate: MutableState<BusinessUserDto?>,
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int,
    ) {
        val u = items[index]
        Card(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    u.name,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Unknown role names fall back to the raw value below.
                val roleLabelVal = runCatching {
                    // valueOf throws for any name that is not an exact, case-sensitive match, and
                    // runCatching turns that into null; for example, a role of "cashier" in lower
                    // case shows the raw text and gets no buttons.
                    UserRole.valueOf(u.role)
                }.getOrNull()
                // A blank mobile shows "-", so the line still has four parts, such as username ·
                // role · - · inactive.
                Text(
                    "${u.username} · ${roleLabelVal?.let { roleLabel(it) } ?: u.role} · ${u.mobile.ifBlank { "-" }} · ${
                        stringResource(if (u.isActive) R.string.su_active else R.string.su_inactive)
                    }",
                    style = MaterialTheme.typography.bodySmall,
                )
                // Unknown roles are null here and fall through with no buttons, like every role
                // other than these two.
                if (roleLabelVal == UserRole.CASHIER ||
                    roleLabelVal == UserRole.BRANCH_MANAGER
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keyed on the user object, so the lambda is rebuilt when a new copy
                        // arrives and negates its current isActive rather than a stale one.
                        TextButton(
                            onClick = remember(viewModel, u) {
                                { viewModel.setActive(u, !u.isActive) }
                            },
                            enabled = !stateDelegate.value.busy,
                        ) {
                            // The label names the opposite of the current state, which is the
                            // action a click performs.
                            Text(
                                stringResource(if (u.isActive) R.string.su_deactivate else R.string.su_activate),
                            )
                        }
                        // Only records the user to reset; nothing else happens here.
                        TextButton(
                            onClick = remember(u) {
                                { resetForDelegate.value = u }
                            },
                            enabled = !stateDelegate.value.busy,
                        ) {
                            Text(stringResource(R.string.su_reset))
                        }
                    }
                }
            }
        }
    }
}
