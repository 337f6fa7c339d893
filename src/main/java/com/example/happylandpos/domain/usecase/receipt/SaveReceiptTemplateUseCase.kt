/*
 * Saves or clears the tenant's receipt template override, but only for an active session whose
 * role may reprint. It rejects an unsafe verify URL before anything is stored, then writes an
 * audit entry keyed to the tenant.
 */
package com.example.happylandpos.domain.usecase.receipt

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.receipt.ReceiptTemplateResolver
import com.example.happylandpos.domain.receipt.ReceiptTemplateSource
import com.example.happylandpos.domain.receipt.TemplateOverride
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.sales.SalePermissions
import javax.inject.Inject

class SaveReceiptTemplateUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val source: ReceiptTemplateSource,
    private val audit: AuditRepository,
) {
    /// Save (or with null, reset) the tenant receipt template override. Requires reprint
    /// permission. A non-empty verify URL must pass ReceiptTemplateResolver.isSafeUrl.
    suspend operator fun invoke(override: TemplateOverride?): SaveTemplateResult {
        // Any session state other than Active yields NotAllowed before the permission or URL
        // checks run.
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return SaveTemplateResult.NotAllowed
        if (!SalePermissions.canReprint(session.role)) return SaveTemplateResult.NotAllowed
        // A null override, a null URL or a URL of only spaces all become empty here, so a reset is
        // never rejected as InvalidUrl.
        val url = override?.verifyUrl?.trim().orEmpty()
        if (url.isNotEmpty() && !ReceiptTemplateResolver.isSafeUrl(url)) {
            return SaveTemplateResult.InvalidUrl
        }
        source.saveOverride(override)
        // The audit entry is written only after saveOverride returns, and reset is "true" exactly
        // when the override is null.
        audit.log(
            session.tenantId,
            session.branchId,
            session.userId,
            "RECEIPT_TEMPLATE_CHANGED",
            "tenant",
            session.tenantId,
            mapOf("reset" to (override == null).toString()),
        )
        return SaveTemplateResult.Saved
    }
}
