/*
 * The outcomes of signing in and of importing a provisioning file, as the login screen shows
 * them.
 */
package com.example.happylandpos.domain.auth

/** Why the login form input was refused before anything was checked. */
enum class InputError {
    TENANT_CODE_REQUIRED,
    USERNAME_REQUIRED,
    PASSWORD_REQUIRED,
    PASSWORD_TOO_LONG,
    INVALID_CHARACTERS,
}

/** Outcome of one sign-in attempt. */
sealed interface LoginResult {
    /** Signed in; the session manager now holds [session] as active. */
    data class Success(val session: Session) : LoginResult

    /** Wrong username or password; [attemptsLeft] before a lock, null when locking is off. */
    data class InvalidCredentials(val attemptsLeft: Int?) : LoginResult

    /** Too many wrong attempts; try again at [untilUtc] (epoch ms). */
    data class Locked(val untilUtc: Long) : LoginResult

    data object UserInactive : LoginResult
    data object TenantBlocked : LoginResult

    /** The tenant is not on this device yet and the server could not be reached. */
    data object NeedsOnlineSetup : LoginResult

    /** The account must be checked with the server first and the server could not be reached. */
    data object NeedsOnlineCheck : LoginResult

    data object ServerError : LoginResult

    data class InvalidInput(val error: InputError) : LoginResult
}

/** Outcome of importing a provisioning file. */
sealed interface ProvisioningResult {
    /** The file's tenant, users and items are now on this device. */
    data object Imported : ProvisioningResult
    data object InvalidFile : ProvisioningResult
    data object WrongPasscode : ProvisioningResult
    data object Expired : ProvisioningResult
}

/** Outcome of a sign-in with the server. */
enum class OnlineLogin {
    /** Accepted; the tenant snapshot is stored on the device. */
    OK,
    INVALID_CREDENTIALS,
    USER_INACTIVE,
    RATE_LIMITED,
    OFFLINE,
    SERVER_ERROR,
}
