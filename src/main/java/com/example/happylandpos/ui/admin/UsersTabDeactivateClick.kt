/*
 * Decides on each invoke from user.isActive at that moment. When true, it calls
 * updateDeactivatingTarget and never reaches viewModel. When false, it calls viewModel.deactivate
 * with user.id and true.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminUser

/** Active users become the deactivation target first; inactive ones go straight to the view model. */
internal class UsersTabDeactivateClick(
    private val user: AdminUser,
    private val viewModel: AdminPanelViewModel,
    private val deactivatingDelegate: p<AdminUser?>,
) : () -> Unit {
    override fun invoke() {
        if (user.isActive) {
            updateDeactivatingTarget(deactivatingDelegate, user)
        } else {
            viewModel.deactivate(user.id, true)
        }
    }
}
