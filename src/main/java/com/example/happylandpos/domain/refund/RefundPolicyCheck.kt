/*
 * Decides whether a refund needs manager sign-off and who may give it. approvalNeeded collects
 * every rule the requesting role's refund breaks. canApprove then checks a candidate approver
 * against the sale's branch.
 */
package com.example.happylandpos.domain.refund

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.model.UserRole
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The refund approval rule in pure Kotlin. */
object RefundPolicyCheck {
    /**
     * Why a refund of [amount] from [saleBusinessDate] needs a manager approval for
     * [role] under [policy], as evaluated at [today]. Empty set = no approval needed
     * (roles whose refunds are not limited, and limited roles who stay inside both
     * the window and the limit).
     */
    fun approvalNeeded(
        role: UserRole,
        policy: RefundPolicy,
        saleBusinessDate: String,
        today: LocalDate,
        amount: Long,
    ): Set<ApprovalReason> {
        // Roles with no refund limit skip both the date check and the amount check.
        if (!AccessPolicy.refundIsLimited(role)) return emptySet()
        val reasons = mutableSetOf<ApprovalReason>()
        // Counts whole days from the business date to today. LocalDate.parse needs ISO text and
        // throws on anything else, and a future date gives a negative age.
        val age = ChronoUnit.DAYS.between(LocalDate.parse(saleBusinessDate), today)
        // Strictly greater: with windowDays 7, a sale 7 days old is still inside the window and
        // one 8 days old is out.
        if (age > policy.windowDays) reasons += ApprovalReason.OUT_OF_WINDOW
        // Both reasons can be returned together, and an amount exactly equal to the limit passes.
        if (amount > policy.cashierLimit) reasons += ApprovalReason.OVER_LIMIT
        return reasons
    }

    /**
     * Whether an approver may vouch for a refund on [branchId]. A branch manager with an
     * assigned [approverBranchId] must match the branch; one without an assigned branch
     * (null) is accepted. Tenant and super admins approve tenant-wide; cashiers never.
     */
    fun canApprove(approverRole: UserRole, approverBranchId: String?, branchId: String): Boolean =
        when (approverRole) {
            // The when covers every UserRole with no else branch, so adding a role breaks
            // compilation until it is handled here.
            UserRole.TENANT_ADMIN, UserRole.SUPER_ADMIN -> true
            UserRole.BRANCH_MANAGER -> approverBranchId == null || approverBranchId == branchId
            UserRole.CASHIER -> false
        }
}
