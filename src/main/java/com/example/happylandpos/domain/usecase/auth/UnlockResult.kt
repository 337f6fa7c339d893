/*
 * The outcomes of unlocking a locked session with a PIN or the phone lock, and of setting a PIN.
 */
package com.example.happylandpos.domain.usecase.auth

/** Outcome of an unlock attempt. */
sealed interface UnlockResult {
    data object Unlocked : UnlockResult

    /** No usable PIN or phone lock; the user must sign in with the password. */
    data object PasswordRequired : UnlockResult

    /** There is no locked session to unlock. */
    data object NotLocked : UnlockResult

    /** Wrong PIN; [attemptsLeft] more tries before the password is required. */
    data class WrongPin(val attemptsLeft: Int) : UnlockResult
}

/** Outcome of setting a PIN. */
sealed interface SetPinResult {
    data object NoSession : SetPinResult
    data class Invalid(val reason: PinError) : SetPinResult
    data object Saved : SetPinResult
}
