/*
 * The registration form's state: the three steps, every field as typed, a busy flag, at most one
 * message, and the login to show when the account was created but not signed in.
 */
package com.example.happylandpos.ui.registration

import com.example.happylandpos.domain.registration.BusinessType
import com.example.happylandpos.ui.common.UiMessage

/** The registration steps, in order. */
enum class RegStep {
    MOBILE,
    DETAILS,
    DONE,
}

/** Everything the registration screen shows. */
data class RegUiState(
    val step: RegStep = RegStep.MOBILE,
    val mobile: String = "",
    val ownerName: String = "",
    val businessName: String = "",
    val businessType: BusinessType = BusinessType.PARK,
    val district: String = "",
    val address: String = "",
    val email: String = "",
    val password: String = "",
    val confirm: String = "",
    val acceptTerms: Boolean = false,
    val acceptPrivacy: Boolean = false,
    val busy: Boolean = false,
    val message: UiMessage? = null,
    /** Business code and username to log in with, when the app could not sign in by itself. */
    val createdLogin: Pair<String, String>? = null,
)
