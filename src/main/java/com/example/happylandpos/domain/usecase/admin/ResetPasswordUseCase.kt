/*
 * Lets an administrator set a new password for another user in the same tenant, returning an
 * AdminResult instead of throwing. Checks run in this order: an active session with the
 * manage-users right, a target other than the caller, the password rules, then the target's
 * existence and role rank. For server-managed roles the remote reset runs before local hashing, so
 * a remote failure stops before any local change. The hash is then computed on the CPU dispatcher,
 * stored, and audited.
 */
package com.example.happylandpos.domain.usecase.admin

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.AdminError
import com.example.happylandpos.domain.admin.AdminResult
import com.example.happylandpos.domain.admin.PasswordRules
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.admin.toAdminError
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.repository.AdminRepository
import com.example.happylandpos.domain.repository.AuditRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * الأدمن يعيّن كلمة مرور لمستخدم آخر.
 *
 * القواعد الصارمة: لا يُعيّن كلمةَ مرور **لنفسه**، ولا لمستخدم لا يملك
 * صلاحية إدارته. تُمسح الكلمة الجديدة من الذاكرة فور توليد التجزئة.
 */
class ResetPasswordUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: AdminRepository,
    private val hasher: PasswordHasher,
    private val audit: AuditRepository,
    @CpuDispatcher private val cpu: CoroutineDispatcher,
    /** مزوّد الفريق على الخادم؛ null يعني تخطّي إعادة التعيين عن بُعد. */
    private val remote: TeamRemote? = null
) {
    suspend operator fun invoke(userId: String, newPassword: CharArray): AdminResult {
        // A missing session and a role without the manage-users right both return NOT_ALLOWED.
        val session = active(sessions)
            ?.takeIf { AdminAccess.canManageUsers(it.role) }
            ?: return AdminResult.Failed(AdminError.NOT_ALLOWED)

        // لا يُعيّن لنفسه من هنا.
        if (userId == session.userId) return AdminResult.Failed(AdminError.SELF_CHANGE)
        if (!PasswordRules.isAcceptable(newPassword)) {
            return AdminResult.Failed(AdminError.WEAK_PASSWORD)
        }

        // The lookup uses the session's tenant, so an id from another tenant returns NOT_FOUND.
        val target = repository.getUser(session.tenantId, userId)
            ?: return AdminResult.Failed(AdminError.NOT_FOUND)
        if (!AdminAccess.canManage(session.role, target.role)) {
            return AdminResult.Failed(AdminError.CANNOT_MANAGE)
        }

        // للأدوار المُدارة على الخادم: تُعاد كلمة المرور هناك أولًا، قبل
        // التجزئة المكلفة؛ وعند الفشل تُمسح الكلمة الجديدة.
        if (remote != null && target.role in SERVER_ROLES) {
            // The same array is hashed locally after this call, so it still holds the password
            // when the call returns.
            val svr = remote.resetPassword(userId, newPassword)
            if (svr is Online.Failed) {
                newPassword.fill('\u0000')
                return AdminResult.Failed(svr.error.toAdminError())
            }
        }

        // The costly hash runs on the cpu dispatcher, not in the caller's context.
        val hash = withContext(cpu) { hasher.hash(newPassword) }
        // الحماية: مسح الكلمة الخام بعد توليد التجزئة قبل أي خطوة لاحقة.
        newPassword.fill('\u0000')

        val ok = repository.setPasswordHash(session.tenantId, userId, hash)
        // A false result from the store returns NOT_FOUND, the same error as a missing user.
        if (!ok) return AdminResult.Failed(AdminError.NOT_FOUND)

        // The acting admin is logged as userId, the target as entityId, with the target's username
        // in meta.
        audit.log(
            tenantId = session.tenantId,
            branchId = session.branchId,
            userId = session.userId,
            action = "USER_PASSWORD_RESET",
            entity = "user",
            entityId = userId,
            details = mapOf("username" to target.username)
        )
        return AdminResult.Ok
    }
}
