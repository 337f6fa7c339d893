/*
 * Works out how much a set of requested refund lines would return, and which approvals that amount
 * would need, without saving anything. The session's role is read first. Each request is matched
 * to a sale line and priced with RefundCalculator. RefundPolicyCheck then compares the sale's
 * business date with today's business date, which is taken from the injected clock, together with
 * the role, the policy and the total.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.refund.RefundCalculator
import com.example.happylandpos.domain.refund.RefundLineRequest
import com.example.happylandpos.domain.refund.RefundPolicy
import com.example.happylandpos.domain.refund.RefundPolicyCheck
import com.example.happylandpos.domain.refund.RefundableSale
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase

import java.time.Clock
import java.time.Instant

import javax.inject.Inject

// ดูตัวอย่างยอดรีฟันด์เท่านั้น ยังไม่บันทึก
class PreviewRefundUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock
) {
    operator fun invoke(
        sale: RefundableSale,
        policy: RefundPolicy,
        lines: List<RefundLineRequest>
    ): RefundPreview {
        val session = sessions.state.value.let { (it as? SessionState.Active)?.session }
        // No active session gives a zero total with no approvals rather than an error.
        val role = session?.role ?: return RefundPreview(0L, emptySet())

        // ยอดรีฟันด์ รวมทุกรายการ (รายการที่ไม่พบหรือจำนวนไม่อยู่ในช่วง 1..remaining นับเป็น 0)
        val total = lines.sumOf { req ->
            val line = sale.lines.firstOrNull { it.saleItemId == req.saleItemId }
            // Each request is checked on its own against its line's remainingQty. With
            // remainingQty 3, a qty of 3 is priced, while a qty of 0 or 4 adds 0.
            if (line != null && req.qty in 1..line.remainingQty) RefundCalculator.lineAmount(line, req.qty) else 0L
        }
        // ตรวจการขออนุมัติเฉพาะเมื่อยอดมากกว่า 0
        val today = businessDate(Instant.ofEpochMilli(clock.millis()))
        // A total of 0, for example when every request was rejected, skips the policy check
        // entirely.
        val approval = if (total > 0) RefundPolicyCheck.approvalNeeded(role, policy, sale.businessDate, today, total)
        else emptySet()
        // The total and approval list are only reported here, and nothing is stored.
        return RefundPreview(total, approval)
    }
}
