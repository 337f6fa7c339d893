/*
 * Looks up a sale that is about to be refunded, either from text the user typed or from a known
 * sale id, and returns it with the tenant's refund policy. Both paths read the current session and
 * allow the lookup only if the session is active, its role passes AccessPolicy.canStartRefund and
 * it has a branch. The repository is queried by tenant and branch, so a sale is found only within
 * the session's own branch. Any failed step returns early with NotAllowed, InvalidInput or
 * NotFound.
 */
package com.example.happylandpos.domain.usecase.refund

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.refund.RefundQuery
import com.example.happylandpos.domain.repository.RefundRepository

import javax.inject.Inject

// หาบิล/ใบเสร็จ ก่อนเปิดหน้าทำรีฟันด์ พร้อมนโยบายรีฟันด์ของ tenant
class FindSaleForRefundUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: RefundRepository
) {
    /**
     * Session and role are checked before the input is parsed, so a caller without access gets
     * NotAllowed even when the input is malformed.
     */
    suspend operator fun invoke(input: String): FindSaleResult {
        val session = sessions.state.value.let { (it as? SessionState.Active)?.session }
            ?: return FindSaleResult.NotAllowed
        // เปิดทำรีฟันด์ได้เฉพาะบทบาทที่ AccessPolicy อนุญาต
        if (!AccessPolicy.canStartRefund(session.role)) return FindSaleResult.NotAllowed
        // An active session with no branch is refused, because every sale lookup needs a branch.
        val branchId = session.branchId ?: return FindSaleResult.NotAllowed
        val invoiceNo = RefundQuery.invoiceFrom(input) ?: return FindSaleResult.InvalidInput
        val sale = repository.findSale(session.tenantId, branchId, invoiceNo)
            ?: return FindSaleResult.NotFound
        // The policy is fetched only after a sale is found, so a miss costs a single repository
        // call.
        return FindSaleResult.Found(sale, repository.policy(session.tenantId))
    }

    // เปิดบิลโดยตรงจาก id
    suspend fun byId(saleId: String): FindSaleResult {
        val session = sessions.state.value.let { (it as? SessionState.Active)?.session }
            ?: return FindSaleResult.NotAllowed
        if (!AccessPolicy.canStartRefund(session.role)) return FindSaleResult.NotAllowed
        val branchId = session.branchId ?: return FindSaleResult.NotAllowed
        // The id is passed as given, so this path never returns InvalidInput.
        val sale = repository.getSale(session.tenantId, branchId, saleId)
            ?: return FindSaleResult.NotFound
        return FindSaleResult.Found(sale, repository.policy(session.tenantId))
    }
}
