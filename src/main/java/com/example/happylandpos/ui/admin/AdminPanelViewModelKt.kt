/*
 * Maps each AdminError to the string resource the admin UI shows for it. The when has no else
 * branch, so every error value needs an entry here. INVALID_BRANCH and NOT_ALLOWED share their
 * strings with the catalog error mapping.
 */
package com.example.happylandpos.ui.admin

import androidx.annotation.StringRes
import com.example.happylandpos.R
import com.example.happylandpos.domain.admin.AdminError

@StringRes
fun adminErrorRes(e: AdminError): Int = when (e) {
    AdminError.NOT_ALLOWED -> R.string.ap_err_not_allowed
    AdminError.INVALID_NAME -> R.string.ap_err_name
    AdminError.INVALID_USERNAME -> R.string.ap_err_username
    AdminError.INVALID_MOBILE -> R.string.ap_err_mobile
    AdminError.INVALID_ROLE -> R.string.ap_err_role
    AdminError.INVALID_BRANCH -> R.string.ap_err_branch
    AdminError.USERNAME_TAKEN -> R.string.ap_err_taken
    AdminError.MOBILE_TAKEN -> R.string.ap_err_mobile_taken
    AdminError.WEAK_PASSWORD -> R.string.ap_err_weak
    AdminError.NOT_FOUND -> R.string.ap_err_not_found
    AdminError.CANNOT_MANAGE -> R.string.ap_err_cannot_manage
    AdminError.SELF_CHANGE -> R.string.ap_err_self
    AdminError.INVALID_DAYS -> R.string.ap_err_days
    AdminError.PLAN_LIMIT -> R.string.ap_err_plan_limit
    // OFFLINE and SERVER reuse general app strings instead of admin-specific ones, so changing
    // those strings affects other screens too.
    AdminError.OFFLINE -> R.string.online_err_offline
    AdminError.SERVER -> R.string.error_generic
    AdminError.ITEMS_EMPTY -> R.string.ap_err_items_empty
}
