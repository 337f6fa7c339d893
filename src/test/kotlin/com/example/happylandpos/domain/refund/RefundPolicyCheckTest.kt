/*
 * Tests RefundPolicyCheck against a policy with a 7-day window and a cashier limit of 1,000.
 * approvalNeeded returns the set of reasons that apply; it is empty when none do, and it can hold
 * both reasons at once. canApprove admits tenant admins anywhere, and branch managers only for
 * their own branch or when they have no branch.
 */
package com.example.happylandpos.domain.refund

import com.example.happylandpos.domain.model.UserRole
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** When a refund needs approval, and who may approve it ([RefundPolicyCheck]). */
class RefundPolicyCheckTest {

    private val policy = RefundPolicy(windowDays = 7, cashierLimit = 1_000)
    private val today = LocalDate.parse("2025-03-10")

    private fun needed(role: UserRole, saleDate: String, amount: Long) =
        RefundPolicyCheck.approvalNeeded(role, policy, saleDate, today, amount)

    @Test
    fun cashierNeedsApprovalOutsideWindowOrOverLimit() {
        // 7 days old and exactly at the limit are still inside.
        assertEquals(emptySet<ApprovalReason>(), needed(UserRole.CASHIER, "2025-03-03", 1_000))
        // A sale 8 days old is outside the 7-day window.
        assertEquals(setOf(ApprovalReason.OUT_OF_WINDOW), needed(UserRole.CASHIER, "2025-03-02", 1_000))
        // 1,001 is one above the limit.
        assertEquals(setOf(ApprovalReason.OVER_LIMIT), needed(UserRole.CASHIER, "2025-03-10", 1_001))
        assertEquals(
            setOf(ApprovalReason.OUT_OF_WINDOW, ApprovalReason.OVER_LIMIT),
            needed(UserRole.CASHIER, "2025-01-01", 5_000),
        )
        // Roles without a refund limit never need approval.
        assertEquals(emptySet<ApprovalReason>(), needed(UserRole.BRANCH_MANAGER, "2025-01-01", 5_000))
    }

    @Test
    fun approversAreAdminsOrManagersOfTheBranch() {
        // A tenant admin can approve whatever branch they belong to.
        assertTrue(RefundPolicyCheck.canApprove(UserRole.TENANT_ADMIN, "other", "b1"))
        assertTrue(RefundPolicyCheck.canApprove(UserRole.BRANCH_MANAGER, "b1", "b1"))
        // A manager with no branch set can still approve.
        assertTrue(RefundPolicyCheck.canApprove(UserRole.BRANCH_MANAGER, null, "b1"))
        // A manager from another branch cannot.
        assertFalse(RefundPolicyCheck.canApprove(UserRole.BRANCH_MANAGER, "b2", "b1"))
        assertFalse(RefundPolicyCheck.canApprove(UserRole.CASHIER, "b1", "b1"))
    }
}
