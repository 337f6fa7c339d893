/*
 * Logs out via logout, giving AUTO_LOCK_PASSWORD as the reason.
 */
package com.example.happylandpos.ui.login

import com.example.happylandpos.domain.auth.LogoutReason

internal suspend fun LockViewModel.logoutForPassword() {
    logout(LogoutReason.AUTO_LOCK_PASSWORD)
}
