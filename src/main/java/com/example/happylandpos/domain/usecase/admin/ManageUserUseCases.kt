/*
 * The admin actions on team accounts besides the password reset: creating a cashier or branch
 * manager, activating or deactivating an account, and setting a cashier's limits. Each checks the
 * session's right and the target first; for server-managed roles the server is asked before the
 * local copy changes, so a refused call leaves the device unchanged. Every change is audited.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminError
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.AdminUser
import com.example.happylandpos.domain.admin.PasswordRules
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.admin.toAdminError
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.BdMobile
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.repository.AdminRepository
import com.example.happylandpos.domain.repository.AuditRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Creates a staff account; the password array is zeroed once hashed or refused. */
class CreateUserUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
    private val hasher: PasswordHasher,
    private val audit: AuditRepository,
    @CpuDispatcher private val cpu: CoroutineDispatcher,
    private val remote: TeamRemote? = null,
) {
    /**
     * Trims the name and lowercases the username before any check, and zeroes the caller's
     * password array in the finally block whether create returns, fails or throws, so callers must
     * not reuse the array afterwards.
     */
    suspend operator fun invoke(
        name: String,
        username: String,
        mobile: String,
        password: CharArray,
        role: UserRole,
        branchId: String,
    ): AdminResult = try {
        create(name.trim(), username.trim().lowercase(), mobile, password, role, branchId)
    } finally {
        password.fill('\u0000')
    }

    private suspend fun create(
        name: String,
        username: String,
        mobileInput: String,
        password: CharArray,
        role: UserRole,
        branchId: String,
    ): AdminResult {
        // The session's right is checked before any input, so a session without it gets
        // NOT_ALLOWED. The checks then run in a fixed order, and the first one that fails decides
        // the error.
        val s = active(sessions)?.takeIf { AdminAccess.canManageUsers(it.role) }
            ?: return failed(AdminError.NOT_ALLOWED)
        // The role must be in CREATABLE_ROLES and must also be one the session's role can manage;
        // missing either gives INVALID_ROLE.
        if (role !in AdminAccess.CREATABLE_ROLES || !AdminAccess.canManage(s.role, role)) {
            return failed(AdminError.INVALID_ROLE)
        }
        // The length is taken on the trimmed name: "  " becomes empty and fails, 121 characters
        // fail and 120 pass.
        if (name.isEmpty() || name.length > MAX_NAME) return failed(AdminError.INVALID_NAME)
        // The username is already lowercased, so "Anna.B" becomes "anna.b" and matches; the rule
        // allows 3 to 32 lowercase letters, digits, dots, underscores or hyphens.
        if (!USERNAME.matches(username)) return failed(AdminError.INVALID_USERNAME)
        // The normalized mobile, not the typed text, is what the server gets and what is stored.
        val mobile = BdMobile.normalize(mobileInput) ?: return failed(AdminError.INVALID_MOBILE)
        if (repository.branches(s.tenantId).none { it.id == branchId }) return failed(AdminError.INVALID_BRANCH)
        if (!PasswordRules.isAcceptable(password)) return failed(AdminError.WEAK_PASSWORD)
        // Uniqueness is checked on the lowercased username within the session's tenant.
        if (repository.usernameExists(s.tenantId, username)) return failed(AdminError.USERNAME_TAKEN)
        // Only cashier creation is held to cashierSlotFree; other creatable roles skip it.
        if (role == UserRole.CASHIER && !cashierSlotFree(repository, s)) return failed(AdminError.PLAN_LIMIT)

        // One id is made here and given both to the server and to the local AdminUser, so both
        // copies share it.
        val id = UUID.randomUUID().toString()
        // The server is called before hashing and the local insert, so a refused call returns
        // before anything is written or audited. With no remote, or for a role outside
        // SERVER_ROLES, the account is created only locally.
        if (remote != null && role in SERVER_ROLES) {
            val svr = remote.createCashier(name, mobile, username, password, branchId, role, id)
            if (svr is Online.Failed) return failed(svr.error.toAdminError())
        }
        // Hashing runs on the cpu dispatcher. The same array is zeroed by invoke's finally only
        // after this returns.
        val hash = withContext(cpu) { hasher.hash(password) }
        // A new account starts active, with no totals view, AccessPolicy.NONE history, zero recent
        // sales and no item limit; SetCashierPermissionsUseCase changes these later.
        val user = AdminUser(
            id = id, branchId = branchId, name = name, username = username, mobile = mobile,
            role = role, isActive = true, canViewTotals = false,
            historyDaysAllowed = AccessPolicy.NONE, recentSalesLimit = 0, itemLimit = null,
        )
        // The audit entry names the id returned by createUser as its entity.
        val created = repository.createUser(s.tenantId, user, hash)
        audit.log(
            s.tenantId, s.branchId, s.userId, AuditActions.USER_CREATED, AuditActions.ENTITY_USER, created,
            mapOf("username" to username, "role" to role.name),
        )
        return AdminResult.Ok
    }

    private companion object {
        const val MAX_NAME = 120
        /**
         * Regex.matches must match the whole string, so the pattern needs no anchors.
         */
        val USERNAME = Regex("[a-z0-9._-]{3,32}")
    }
}

/** Activates or deactivates another account. */
class SetUserActiveUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
    private val audit: AuditRepository,
    private val remote: TeamRemote? = null,
) {
    suspend operator fun invoke(userId: String, active: Boolean): AdminResult {
        // A refusal from manageable is returned as it is; otherwise the session and the target
        // account are unpacked together.
        val (s, target) = when (val t = manageable(sessions, repository, userId)) {
            is ManagedTarget.Refused -> return t.result
            is ManagedTarget.Found -> t.session to t.user
        }
        // The server is asked first for server-managed roles, so a refusal leaves the local row
        // and the audit log untouched.
        if (remote != null && target.role in SERVER_ROLES) {
            val svr = remote.setActive(userId, active)
            if (svr is Online.Failed) return failed(svr.error.toAdminError())
        }
        // When setActive reports false, the result is NOT_FOUND and nothing is audited.
        if (!repository.setActive(s.tenantId, userId, active)) return failed(AdminError.NOT_FOUND)
        // The audit action follows the flag, and the details record the target's username.
        audit.log(
            s.tenantId, s.branchId, s.userId,
            if (active) AuditActions.USER_ACTIVATED else AuditActions.USER_DEACTIVATED,
            AuditActions.ENTITY_USER, userId, mapOf("username" to target.username),
        )
        return AdminResult.Ok
    }
}

/**
 * Sets what a cashier may see: totals, [historyDays] days of past sales ([AccessPolicy.NONE] for
 * none) and the [recentSales] newest sales.
 */
class SetCashierPermissionsUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
    private val audit: AuditRepository,
    private val remote: TeamRemote? = null,
) {
    suspend operator fun invoke(userId: String, canViewTotals: Boolean, historyDays: Int, recentSales: Int): AdminResult {
        val (s, target) = when (val t = manageable(sessions, repository, userId)) {
            is ManagedTarget.Refused -> return t.result
            is ManagedTarget.Found -> t.session to t.user
        }
        // The limits are checked after manageable, so a refused target is reported before bad
        // numbers. For example, 400 days or 501 recent sales give INVALID_DAYS, while
        // AccessPolicy.NONE to 365 days and 0 to 500 sales pass.
        if (historyDays !in AccessPolicy.NONE..MAX_DAYS || recentSales !in 0..MAX_RECENT) {
            return failed(AdminError.INVALID_DAYS)
        }
        if (remote != null && target.role in SERVER_ROLES) {
            val svr = remote.setPermissions(userId, canViewTotals, historyDays, recentSales)
            if (svr is Online.Failed) return failed(svr.error.toAdminError())
        }
        if (!repository.setPermissions(s.tenantId, userId, canViewTotals, historyDays, recentSales)) {
            return failed(AdminError.NOT_FOUND)
        }
        // Each new value is audited as a string under its own key.
        audit.log(
            s.tenantId, s.branchId, s.userId, AuditActions.PERMISSION_CHANGED, AuditActions.ENTITY_USER, userId,
            mapOf(
                "can_view_totals" to canViewTotals.toString(),
                "history_days" to historyDays.toString(),
                "recent_sales" to recentSales.toString(),
            ),
        )
        return AdminResult.Ok
    }

    private companion object {
        const val MAX_DAYS = 365
        const val MAX_RECENT = 500
    }
}

/** The session and account an action applies to, or why there is none. */
internal sealed interface ManagedTarget {
    /**
     * Carries both the session and the account, so callers need no second lookup.
     */
    data class Found(val session: Session, val user: AdminUser) : ManagedTarget
    data class Refused(val result: AdminResult) : ManagedTarget
}

/**
 * Checks that the session may manage users, that [userId] is someone else in its tenant, and
 * that the session's role outranks that account's role.
 */
internal suspend fun manageable(sessions: SessionManager, repository: AdminRepository, userId: String): ManagedTarget {
    // The checks run in this order: the right to manage users, then not oneself, then the account
    // exists, then rank. The first check that fails gives the refusal.
    val s = active(sessions)?.takeIf { AdminAccess.canManageUsers(it.role) }
        ?: return ManagedTarget.Refused(failed(AdminError.NOT_ALLOWED))
    // The ids are compared before the lookup, so no session can change its own account, whatever
    // its role.
    if (userId == s.userId) return ManagedTarget.Refused(failed(AdminError.SELF_CHANGE))
    // The lookup is scoped to the session's tenant, so an id from another tenant gives NOT_FOUND.
    val user = repository.getUser(s.tenantId, userId) ?: return ManagedTarget.Refused(failed(AdminError.NOT_FOUND))
    if (!AdminAccess.canManage(s.role, user.role)) return ManagedTarget.Refused(failed(AdminError.CANNOT_MANAGE))
    return ManagedTarget.Found(s, user)
}

/**
 * Every use case here reports its refusals through this helper.
 */
internal fun failed(error: AdminError): AdminResult = AdminResult.Failed(error)
