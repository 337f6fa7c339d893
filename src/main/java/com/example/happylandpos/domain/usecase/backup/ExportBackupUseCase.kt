/*
 * Runs a backup export for the current session. It refuses with NotAllowed when no session is
 * active or the role is CASHIER, and with WeakPassword when the policy rejects the password.
 * Otherwise it streams the backup through the exporter and writes one BACKUP_EXPORT audit entry
 * recording OK or FAILED.
 */
package com.example.happylandpos.domain.usecase.backup

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.repository.AuditRepository
import java.io.IOException
import java.io.OutputStream
import javax.inject.Inject

/**
 * Gates a backup export: the caller must have an active session, a role other
 * than CASHIER and a strong-enough backup password, then the output is handed
 * to the [BackupExporter]. The audit `BACKUP_EXPORT` entry holds only the
 * outcome — never the backup content or the password.
 */
class ExportBackupUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val exporter: BackupExporter,
    private val audit: AuditRepository,
) {
    /** Permission gate: every role except CASHIER may export. */
    fun canExport(role: UserRole): Boolean = role != UserRole.CASHIER

    suspend operator fun invoke(password: CharArray, output: OutputStream): BackupResult {
        // The session state is read once, when the call starts; any state other than Active ends
        // the call here.
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return BackupResult.NotAllowed
        // The role is checked here as well, so a direct call from a CASHIER is refused.
        if (!canExport(session.role)) return BackupResult.NotAllowed
        // Checked before the exporter is called, so a weak password never causes anything to be
        // written to the output.
        if (!BackupPasswordPolicy.isAcceptable(password)) return BackupResult.WeakPassword

        // Only IOException is turned into Failed; any other exception propagates, though the
        // finally block still zeroes the password.
        return try {
            exporter.export(password, output)
            // Logged only after export returns normally, and scoped to the session's tenant.
            audit.log(
                tenantId = session.tenantId,
                branchId = session.branchId,
                userId = session.userId,
                action = "BACKUP_EXPORT",
                entity = "tenant",
                entityId = session.tenantId,
                details = mapOf("result" to "OK"),
            )
            BackupResult.Done
        } catch (e: IOException) {
            // The failure entry has the same shape as the success entry, so the two differ only in
            // their result value.
            audit.log(
                tenantId = session.tenantId,
                branchId = session.branchId,
                userId = session.userId,
                action = "BACKUP_EXPORT",
                entity = "tenant",
                entityId = session.tenantId,
                details = mapOf("result" to "FAILED"),
            )
            BackupResult.Failed
        } finally {
            // Zero the password after the export attempt, whether it succeeded or failed.
            password.fill('\u0000')
        }
    }
}
