/*
 * Creates a refund of selected sale lines. The session, clock gate and license are checked first,
 * then the sale is read again from the branch so the lines are priced against what was already
 * refunded. Each line is priced with RefundCalculator and the total goes through RefundPolicyCheck;
 * when it needs approval, a manager who may approve for the branch confirms with their PIN under
 * their login guard, so wrong PINs count toward the same lockout as wrong logins. The reason and
 * note are stored as one RefundReasonText string, and the created refund is audited.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.core.security.PasswordHasher
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.LocalUser
import com.example.happylandpos.domain.auth.LockoutPolicy
import com.example.happylandpos.domain.auth.Session
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.refund.PricedRefundLine
import com.example.happylandpos.domain.refund.RefundCalculator
import com.example.happylandpos.domain.refund.RefundPolicyCheck
import com.example.happylandpos.domain.refund.RefundReason
import com.example.happylandpos.domain.refund.RefundReasonText
import com.example.happylandpos.domain.refund.RefundRequest
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.repository.LoginGuardRepository
import com.example.happylandpos.domain.repository.PinRepository
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CreateRefundUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository,
    private val auth: AuthRepository,
    private val pins: PinRepository,
    private val guards: LoginGuardRepository,
    private val lockout: LockoutPolicy,
    private val hasher: PasswordHasher,
    private val audit: AuditRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val clockGate: ClockGate,
    private val cpu: CoroutineDispatcher,
    private val license: LicenseGate,
) {
    suspend operator fun invoke(request: RefundRequest): CreateRefundResult {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return CreateRefundResult.NotAllowed
        if (!AccessPolicy.canStartRefund(session.role)) return CreateRefundResult.NotAllowed
        val branchId = session.branchId ?: return CreateRefundResult.NotAllowed
        val now = clock.millis()
        if (clockGate.isLimited(now)) return CreateRefundResult.NotAllowed
        if (license.saleGate(session.tenantId) is SaleGate.Locked) return CreateRefundResult.NotAllowed
        val sale = repository.getSale(session.tenantId, branchId, request.saleId)
            ?: return CreateRefundResult.NotFound

        if (request.lines.isEmpty()) return CreateRefundResult.Invalid(RefundError.NOTHING_SELECTED)
        // A line asked for twice could pass the per-line range check twice, so it is refused.
        if (request.lines.distinctBy { it.saleItemId }.size != request.lines.size) {
            return CreateRefundResult.Invalid(RefundError.QTY_INVALID)
        }
        val priced = request.lines.map { req ->
            val line = sale.lines.firstOrNull { it.saleItemId == req.saleItemId }
            if (line == null || req.qty !in 1..line.remainingQty) {
                return CreateRefundResult.Invalid(RefundError.QTY_INVALID)
            }
            PricedRefundLine(req.saleItemId, req.qty, RefundCalculator.lineAmount(line, req.qty))
        }
        val reason = request.reason ?: return CreateRefundResult.Invalid(RefundError.REASON_REQUIRED)
        val note = request.note.trim()
        // OTHER carries its meaning in the note, so it needs at least MIN_NOTE characters.
        if (note.length > RefundReasonText.MAX_NOTE ||
            (reason == RefundReason.OTHER && note.length < RefundReasonText.MIN_NOTE)
        ) return CreateRefundResult.Invalid(RefundError.NOTE_INVALID)

        val total = priced.sumOf { it.amount }
        val today = businessDate(Instant.ofEpochMilli(now))
        val reasons = RefundPolicyCheck.approvalNeeded(
            session.role, repository.policy(session.tenantId), sale.businessDate, today, total,
        )
        var approver: LocalUser? = null
        if (reasons.isNotEmpty()) {
            val username = request.approverUsername?.trim()?.takeIf { it.isNotEmpty() }
            val pin = request.approverPin
            if (username == null || pin.isNullOrEmpty()) return CreateRefundResult.ApprovalRequired(reasons)
            when (val approval = approve(session, branchId, username, pin, now)) {
                is Approval.Granted -> approver = approval.user
                is Approval.Refused -> return approval.result
            }
        }

        val saved = repository.create(
            tenantId = session.tenantId,
            branchId = branchId,
            saleId = sale.id,
            userId = session.userId,
            userName = session.userName,
            approvedBy = approver?.id,
            approvedByName = approver?.name,
            reason = RefundReasonText.encode(reason, note),
            lines = priced,
            createdAtUtc = now,
            businessDate = today.toString(),
        ) ?: return CreateRefundResult.Invalid(RefundError.OVER_REFUND)
        audit.log(
            session.tenantId, branchId, session.userId, AuditActions.REFUND_CREATED, AuditActions.ENTITY_REFUND,
            saved.refundId,
            buildMap {
                put("invoice_no", sale.invoiceNo)
                put("amount", total.toString())
                put("reason", reason.name)
                approver?.let { put("approved_by", it.id) }
            },
        )
        return CreateRefundResult.Saved(saved)
    }

    private sealed interface Approval {
        data class Granted(val user: LocalUser) : Approval
        data class Refused(val result: CreateRefundResult) : Approval
    }

    /**
     * Checks the approver's PIN. An unknown or inactive approver, one who may not approve for
     * [branchId], or one without a PIN fails like a wrong PIN, so the screen reveals nothing
     * about which usernames exist.
     */
    private suspend fun approve(
        session: Session,
        branchId: String,
        username: String,
        pin: String,
        now: Long,
    ): Approval {
        val key = LockoutPolicy.guardKey(session.tenantCode, username)
        val guard = guards.get(key)
        if (lockout.isLocked(guard, now)) {
            log(session, AuditActions.REFUND_APPROVAL_LOCKED, username)
            return Approval.Refused(CreateRefundResult.ApprovalLocked(guard.lockedUntilUtc))
        }
        val user = auth.findUserByUsername(session.tenantId, username)
            ?.takeIf { it.isActive && RefundPolicyCheck.canApprove(it.role, it.branchId, branchId) }
        val info = user?.let { pins.get(session.tenantId, it.id) }
        val ok = info != null && info.hasPin &&
            withContext(cpu) { hasher.verify(pin.toCharArray(), info.pinHash) }
        if (user == null || !ok) {
            val next = lockout.onFailure(guard, now)
            guards.save(key, next)
            log(session, AuditActions.REFUND_APPROVAL_FAILED, username)
            return Approval.Refused(
                if (lockout.isLocked(next, now)) {
                    CreateRefundResult.ApprovalLocked(next.lockedUntilUtc)
                } else {
                    CreateRefundResult.WrongPin(lockout.attemptsLeft(next))
                },
            )
        }
        guards.save(key, lockout.onSuccess(guard, now))
        return Approval.Granted(user)
    }

    private suspend fun log(session: Session, action: String, approverUsername: String) {
        audit.log(
            session.tenantId, session.branchId, session.userId, action, AuditActions.ENTITY_REFUND, null,
            mapOf("approver" to approverUsername),
        )
    }
}
