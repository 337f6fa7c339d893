/*
 * Splits a sale-level amount across its lines in proportion to their subtotals, then turns each
 * line's allocated share into the money for a given refund. allocate works in whole minor units,
 * so its shares always add up exactly to the total. lineAmount reads a RefundableLine's allocated
 * amount, refunded quantity and refunded amount to price the next partial refund. fullRefund
 * builds one request for each line that still has units left to return.
 */
package com.example.happylandpos.domain.refund

/**
 * Pro-rata allocation of an amount across a sale's lines (pure).
 *
 * Invariant: `allocate(subtotals, total).sum() == total`. Given the item subtotals
 * and the amount to spread:
 *   - Σsubtotal <= 0 → all shares 0 (guards the divide)
 *   - else share[i] = floor(subtotal[i] * total / Σsubtotal) for all but the last,
 *     which absorbs the remainder.
 *
 * Works in Long minor units; uses Long multiply (subtotal * total).
 */
object RefundCalculator {
    fun allocate(subtotals: List<Long>, total: Long): List<Long> {
        if (subtotals.isEmpty()) return emptyList()
        val sum = subtotals.sum()
        if (sum <= 0L) return List(subtotals.size) { 0L }

        // Example: subtotals [100, 200], total 50 and sum 300 give head [16]; last becomes 34, so
        // the units lost to flooring land on the final line.
        val head = subtotals.dropLast(1).map { it * total / sum }
        val last = total - head.sum()
        return head + last
    }

    /**
     * Money to refund for [qty] units of [line], pro-rata against its ORIGINAL quantity:
     * floor(allocated * (refundedQty + qty) / line.qty), or the full allocated amount once
     * the last unit is refunded, minus what was already refunded.
     *
     * The cumulative formula keeps the total refund across any sequence of partial
     * refunds from exceeding the allocated amount: the final unit always refunds the
     * exact remaining balance. [qty] must be in 1..line.remainingQty.
     */
    fun lineAmount(line: RefundableLine, qty: Int): Long {
        require(qty in 1..line.remainingQty) { "qty out of range" }
        val newRefundedQty = line.refundedQty + qty
        // Example: allocated 100 and qty 3 refunded one unit at a time give 33, then 66 minus 33 =
        // 33, then 100 minus 66 = 34.
        val cumulative = if (newRefundedQty == line.qty) {
            line.allocated
        } else {
            line.allocated * newRefundedQty / line.qty // floor; clamped by the subtraction
        }
        return cumulative - line.refundedAmount
    }

    /**
     * Full refund of whatever has not yet been returned: on a zero-refunded sale this
     * reproduces each line at full quantity.
     */
    fun fullRefund(sale: RefundableSale): List<RefundLineRequest> =
        sale.lines
            .filter { it.remainingQty > 0 }
            .map { RefundLineRequest(saleItemId = it.saleItemId, qty = it.remainingQty) }
}
