/*
 * Checks and saves one sale for the active session. The clock and license gates come first, then
 * the cart is priced again from the active catalogue, the discount and the payment are checked as
 * on the checkout screen, and only a sale that passes every rule reaches the repository. Nothing
 * is saved when a rule fails; the first failing rule is the error returned.
 */
package com.example.happylandpos.domain.usecase.sales

import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.sales.CartCalculator
import com.example.happylandpos.domain.sales.CartTotals
import com.example.happylandpos.domain.sales.FreeGuest
import com.example.happylandpos.domain.sales.FreeTicket
import com.example.happylandpos.domain.sales.PaymentSplit
import com.example.happylandpos.domain.sales.PricedLine
import com.example.happylandpos.domain.sales.SaleDraft
import com.example.happylandpos.domain.sales.SaleError
import com.example.happylandpos.domain.sales.SalePermissions
import com.example.happylandpos.domain.sales.SaleRequest
import com.example.happylandpos.domain.sales.SplitPart
import com.example.happylandpos.domain.sync.ClockGate
import com.example.happylandpos.domain.usecase.ComputeBusinessDateUseCase
import java.time.Clock
import java.time.Instant
import javax.inject.Inject

class CompleteSaleUseCase @Inject constructor(
    private val sessions: SessionManager,
    private val repository: SaleRepository,
    private val businessDate: ComputeBusinessDateUseCase,
    private val clock: Clock,
    private val clockGate: ClockGate,
    private val license: LicenseGate,
) {
    /**
     * Saves [request] as a sale, or rejects it. Order of checks: session and role, clock, license,
     * cart (empty, quantities, items still sellable), discount, payment.
     */
    suspend operator fun invoke(request: SaleRequest): CompleteSaleResult {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return rejected(SaleError.NOT_ALLOWED)
        val branchId = session.branchId ?: return rejected(SaleError.NOT_ALLOWED)
        if (!SalePermissions.canSell(session.role)) return rejected(SaleError.NOT_ALLOWED)
        val tenantId = session.tenantId

        val now = clock.millis()
        // A clock turned back could date sales into a closed day, so selling waits for the server.
        if (clockGate.isLimited(now)) return rejected(SaleError.CLOCK_LIMITED)
        // AllowedWithWarning still sells; only Locked stops the sale.
        if (license.saleGate(tenantId) is SaleGate.Locked) return rejected(SaleError.LICENSE_LOCKED)

        // ---- cart: priced again from the active catalogue, never from the screen ----
        if (request.quantities.isEmpty()) return rejected(SaleError.EMPTY_CART)
        if (request.quantities.values.any { it !in 1..MAX_QTY }) return rejected(SaleError.INVALID_QTY)
        val ids = request.quantities.keys.toList()
        val items = repository.getActiveItems(tenantId, branchId, ids, session.userId)
            .associateBy { it.id }
        // The repository drops missing, inactive and not-permitted ids, so any gap is an item
        // that can no longer be sold.
        val lines = ids.map { id ->
            val item = items[id] ?: return rejected(SaleError.ITEM_UNAVAILABLE)
            PricedLine(item, request.quantities.getValue(id))
        }
        val subtotal = CartCalculator.subtotal(lines)
        val isFree = request.method == PaymentMethod.FREE

        // ---- discount: same rules as BuildCheckoutUseCase ----
        val discount = request.discount
        if (discount != 0L) {
            if (discount < 0L || isFree) return rejected(SaleError.INVALID_DISCOUNT)
            if (!SalePermissions.canDiscount(session.role)) return rejected(SaleError.DISCOUNT_NOT_ALLOWED)
            if (discount >= subtotal) return rejected(SaleError.INVALID_DISCOUNT)
        }
        val totals = if (isFree) CartTotals(subtotal, 0L, 0L) else CartCalculator.totals(lines, discount)

        val reference = request.reference?.trim()?.ifEmpty { null }

        val day = businessDate(Instant.ofEpochMilli(now)).toString()

        // ---- payment ----
        var split: List<SplitPart> = emptyList()
        var guest: FreeGuest? = null
        val paid: Long = when (request.method) {
            // Cash may be overpaid; the change is handed back.
            PaymentMethod.CASH -> {
                if (request.paid < totals.total) return rejected(SaleError.INSUFFICIENT_PAYMENT)
                request.paid
            }
            // bKash and Nagad take the exact total.
            PaymentMethod.BKASH, PaymentMethod.NAGAD -> totals.total
            PaymentMethod.SPLIT -> {
                if (!license.hasFeature(tenantId, Feature.SPLIT_PAYMENT)) {
                    return rejected(SaleError.UNSUPPORTED_PAYMENT)
                }
                val result = PaymentSplit.check(request.split, totals.total)
                    ?: return rejected(SaleError.INVALID_SPLIT)
                split = request.split
                result.paid
            }
            PaymentMethod.FREE -> {
                val permission = repository.freePermission(tenantId, session.userId)
                if (!license.hasFeature(tenantId, Feature.FREE_TICKETS) ||
                    !FreeTicket.mayGive(session.role, permission)
                ) {
                    return rejected(SaleError.FREE_NOT_ALLOWED)
                }
                val usedToday = repository.countFreeToday(tenantId, session.userId, day)
                if (FreeTicket.limitReached(session.role, permission, usedToday)) {
                    return rejected(SaleError.FREE_LIMIT_REACHED)
                }
                guest = FreeTicket.check(request.free) ?: return rejected(SaleError.INVALID_GUEST)
                0L
            }
            else -> return rejected(SaleError.UNSUPPORTED_PAYMENT)
        }

        val saved = repository.save(
            SaleDraft(
                tenantId = tenantId,
                branchId = branchId,
                userId = session.userId,
                userName = session.userName,
                lines = lines,
                totals = totals,
                paid = paid,
                method = request.method,
                reference = reference,
                split = split,
                free = guest,
                freeValue = if (isFree) subtotal else null,
                createdAtUtc = now,
                businessDate = day,
            ),
        )
        return CompleteSaleResult.Saved(saved)
    }

    private fun rejected(error: SaleError) = CompleteSaleResult.Rejected(error)

    companion object {
        /** Most units of one item in a sale, as on the checkout screen. */
        const val MAX_QTY = 999
    }
}
