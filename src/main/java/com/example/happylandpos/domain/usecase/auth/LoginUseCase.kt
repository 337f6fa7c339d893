/*
 * Signs a user in with business code, username and password. The input is checked first, then
 * the lockout guard for that code and username. A tenant or user not yet on the device is
 * fetched by an online sign-in; a known user is checked against the stored password hash on the
 * cpu dispatcher, and asked online as well when the server must confirm the account or the
 * device's credential is another user's (offline, the local check suffices). Each wrong
 * password moves the guard on and is audited; a correct one resets the guard and the PIN failure
 * count, starts the session and saves it for restore. The password array is zeroed at the end.
 */
package com.example.happylandpos.domain.usecase.auth

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.core.security.utf8Size
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.InputError
import com.example.happylandpos.domain.auth.LocalTenant
import com.example.happylandpos.domain.auth.LocalUser
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.auth.LoginResult
import com.example.happylandpos.domain.auth.OnlineLogin
import com.example.happylandpos.domain.auth.SavedSession
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.toSession
import com.example.happylandpos.domain.model.TenantStatus
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.repository.LoginGuardRepository
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.repository.SavedSessionRepository
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Password sign-in. */
class LoginUseCase @Inject constructor(
    private val auth: AuthRepository,
    private val guards: LoginGuardRepository,
    private val pins: PinRepository,
    private val audit: AuditRepository,
    private val hasher: PasswordHasher,
    private val lockout: LockoutPolicy,
    private val sessions: SessionManager,
    private val clock: Clock,
    private val cpu: CoroutineDispatcher,
    private val saved: SavedSessionRepository,
) {
    /** [tenantCode] may be blank once the device has a tenant; that tenant is used then. */
    suspend operator fun invoke(tenantCode: String, username: String, password: CharArray): LoginResult =
        try {
            login(tenantCode, username.trim(), password)
        } finally {
            password.fill('\u0000')
        }

    private suspend fun login(tenantCode: String, username: String, password: CharArray): LoginResult {
        val code = tenantCode.trim().uppercase().ifEmpty { auth.deviceTenant()?.code.orEmpty() }
        validate(code, username, password)?.let { return LoginResult.InvalidInput(it) }

        val key = LockoutPolicy.guardKey(code, username)
        val guard = guards.get(key)
        if (lockout.isLocked(guard, clock.millis())) return LoginResult.Locked(guard.lockedUntilUtc)

        var tenant = auth.findTenantByCode(code)
        var user = tenant?.let { auth.findUserByUsername(it.id, username) }
        if (tenant != null && tenant.status != TenantStatus.ACTIVE) return LoginResult.TenantBlocked

        if (tenant == null || user == null) {
            // Not on this device yet: only the server can check the password.
            when (val online = auth.loginOnline(code, username, password)) {
                OnlineLogin.OK -> Unit
                OnlineLogin.OFFLINE -> return LoginResult.NeedsOnlineSetup
                else -> return onlineFailure(online, key, tenant, user)
            }
            tenant = auth.findTenantByCode(code) ?: return LoginResult.ServerError
            user = auth.findUserByUsername(tenant.id, username) ?: return LoginResult.ServerError
        } else {
            val hash = auth.passwordHash(tenant.id, user.id)
            val ok = hash != null && withContext(cpu) { hasher.verify(password, hash) }
            if (!ok) return failed(key, tenant, user)
            val check = auth.serverCheckRequired(tenant.id, user.id)
            // The device's credential must be this user's; offline, the local hash still does.
            if (check || !auth.holdsCredential(tenant.id, user.id)) {
                when (val online = auth.loginOnline(code, username, password)) {
                    OnlineLogin.OK -> Unit
                    OnlineLogin.OFFLINE -> if (check) return LoginResult.NeedsOnlineCheck
                    else -> return onlineFailure(online, key, tenant, user)
                }
                tenant = auth.findTenantById(tenant.id) ?: return LoginResult.ServerError
                user = auth.findUserById(tenant.id, user.id) ?: return LoginResult.ServerError
            }
        }
        if (tenant.status != TenantStatus.ACTIVE) return LoginResult.TenantBlocked
        if (!user.isActive) return LoginResult.UserInactive

        val now = clock.millis()
        guards.save(key, lockout.onSuccess(guards.get(key), now))
        // A correct password also lifts the PIN lock that five wrong PINs set.
        pins.resetFailures(tenant.id, user.id, now)
        val session = user.toSession(tenant, now)
        sessions.start(session)
        saved.save(SavedSession(session.tenantId, session.userId, now))
        audit.session(session, AuditActions.LOGIN_SUCCESS)
        return LoginResult.Success(session)
    }

    private suspend fun onlineFailure(
        result: OnlineLogin,
        key: String,
        tenant: LocalTenant?,
        user: LocalUser?,
    ): LoginResult = when (result) {
        OnlineLogin.INVALID_CREDENTIALS -> failed(key, tenant, user)
        OnlineLogin.USER_INACTIVE -> LoginResult.UserInactive
        else -> LoginResult.ServerError
    }

    /** Counts a wrong password against [key] and audits it when the tenant is known locally. */
    private suspend fun failed(key: String, tenant: LocalTenant?, user: LocalUser?): LoginResult {
        val now = clock.millis()
        val next = lockout.onFailure(guards.get(key), now)
        guards.save(key, next)
        val locked = lockout.isLocked(next, now)
        if (tenant != null) {
            audit.log(
                tenant.id, user?.branchId, user?.id,
                if (locked) AuditActions.LOGIN_LOCKED else AuditActions.LOGIN_FAILED,
                AuditActions.ENTITY_SESSION, user?.id,
            )
        }
        return if (locked) LoginResult.Locked(next.lockedUntilUtc)
        else LoginResult.InvalidCredentials(lockout.attemptsLeft(next))
    }

    private fun validate(code: String, username: String, password: CharArray): InputError? = when {
        code.isEmpty() -> InputError.TENANT_CODE_REQUIRED
        username.isEmpty() -> InputError.USERNAME_REQUIRED
        password.isEmpty() -> InputError.PASSWORD_REQUIRED
        // BCrypt reads at most 72 bytes, so a longer password could never be checked exactly.
        password.utf8Size() > MAX_PASSWORD_BYTES -> InputError.PASSWORD_TOO_LONG
        !CODE.matches(code) || !USERNAME.matches(username) -> InputError.INVALID_CHARACTERS
        else -> null
    }

    private companion object {
        const val MAX_PASSWORD_BYTES = 72
        val CODE = Regex("[A-Z0-9]{1,16}")
        val USERNAME = Regex("[A-Za-z0-9._@-]{1,64}")
    }
}
