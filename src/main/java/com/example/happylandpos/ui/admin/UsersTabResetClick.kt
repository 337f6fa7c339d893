/*
 * Wraps one user and the resetting delegate. Each invoke passes both to updateResettingTarget.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminUser

/** Stores the user as the reset target. */
internal class UsersTabResetClick(
    private val user: AdminUser,
    private val resettingDelegate: p<AdminUser?>,
) : () -> Unit {
    override fun invoke() {
        updateResettingTarget(resettingDelegate, user)
    }
}
