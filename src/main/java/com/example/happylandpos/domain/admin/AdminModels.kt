/*
 * Translates the registration layer's online failures into the admin feature's error set, so admin
 * screens branch on one enum instead of the wider OnlineError.
 */
package com.example.happylandpos.domain.admin

import com.example.happylandpos.domain.registration.OnlineError

/**
 * Maps an online failure to the admin feature's error. Both not-allowed and
 * not-signed-in surface as [AdminError.NOT_ALLOWED]; anything unmapped is a server error.
 */
fun OnlineError.toAdminError(): AdminError = when (this) {
    // Six failures pass through one-to-one, some under new names such as PASSWORD_WEAK becoming
    // WEAK_PASSWORD.
    OnlineError.OFFLINE -> AdminError.OFFLINE
    OnlineError.PLAN_LIMIT -> AdminError.PLAN_LIMIT
    OnlineError.PASSWORD_WEAK -> AdminError.WEAK_PASSWORD
    OnlineError.MOBILE_INVALID -> AdminError.INVALID_MOBILE
    OnlineError.USERNAME_TAKEN -> AdminError.USERNAME_TAKEN
    OnlineError.MOBILE_TAKEN -> AdminError.MOBILE_TAKEN
    OnlineError.NOT_ALLOWED, OnlineError.NOT_SIGNED_IN -> AdminError.NOT_ALLOWED
    else -> AdminError.SERVER
}
