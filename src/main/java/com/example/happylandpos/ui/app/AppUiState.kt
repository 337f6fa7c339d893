/*
 * The full-screen states AppRoot chooses between: loading while the saved session is restored,
 * the sign-in flow, the lock screen, the PIN offer and the three landings of an active session.
 */
package com.example.happylandpos.ui.app

import com.example.happylandpos.domain.auth.Session

/** Which top-level screen the app shows. */
sealed interface AppUiState {
    /** The saved session is still being restored. */
    data object Loading : AppUiState

    /** Nobody is signed in. */
    data object Login : AppUiState

    /** [session] must unlock first. */
    data class Locked(val session: Session) : AppUiState

    /** Right after login: offer [session]'s user to set up a PIN. */
    data class PinOffer(val session: Session) : AppUiState

    /** An admin outside sell mode. */
    data class AdminDashboard(val session: Session) : AppUiState

    /** No shift is open yet: ask for the opening cash. */
    data class OpeningCash(val session: Session) : AppUiState

    /** A shift is open: the cashier screens. */
    data class Sales(val session: Session) : AppUiState
}
