/*
 * The result of a call to the online service, and the failures the app tells apart. Server error
 * codes are mapped onto OnlineError by name, so the constant names must match them.
 */
package com.example.happylandpos.domain.registration

/** Result of an online call: a [value], or a failure with what the server said about it. */
sealed interface Online<out T> {
    data class Ok<out T>(val value: T) : Online<T>

    /**
     * The call failed with [error]. The server may add when to retry ([retryAfterMs]), how many
     * tries remain ([attemptsLeft]) and a [message] for the user.
     */
    data class Failed(
        val error: OnlineError,
        val retryAfterMs: Long? = null,
        val attemptsLeft: Int? = null,
        val message: String? = null,
    ) : Online<Nothing>
}

/** Why an online call failed. */
enum class OnlineError {
    NOT_SIGNED_IN,
    NOT_ALLOWED,
    OFFLINE,
    SERVER,
    RATE_LIMITED,
    LOCKED,
    TOKEN_EXPIRED,
    PLAN_LIMIT,
    PROOF_INVALID,
    TRANSACTION_ID_USED,
    TRANSACTION_ID_INVALID,
    PASSWORD_WEAK,
    MOBILE_INVALID,
    USERNAME_TAKEN,
    MOBILE_TAKEN,
    MOBILE_ALREADY_REGISTERED,
    OTP_EXPIRED,
    OTP_INVALID,
    OTP_WRONG,
    RESEND_TOO_SOON,
    TRIAL_ALREADY_USED,
    DEVICE_ALREADY_USED_TRIAL,
}
