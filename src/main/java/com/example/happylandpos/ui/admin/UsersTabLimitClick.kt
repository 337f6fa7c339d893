/*
 * Wraps one user and the limiting delegate. Each invoke passes both to updateLimitingTarget.
 */
package com.example.happylandpos.ui.admin

import androidx.compose.runtime.p

import com.example.happylandpos.domain.admin.AdminUser

/** Stores the user as the item-limit target. */
internal class UsersTabLimitClick(
    private val user: AdminUser,
    private val limitingDelegate: p<AdminUser?>,
) : () -> Unit {
    override fun invoke() {
        updateLimitingTarget(limitingDelegate, user)
    }
}
