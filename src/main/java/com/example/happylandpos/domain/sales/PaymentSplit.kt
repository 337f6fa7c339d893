/*
 * Checks a payment split across cash and mobile banking. Each method may appear once with a
 * positive amount; the parts together must cover the total, and only the cash part can be
 * overpaid, because change is given in cash.
 */
package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.model.PaymentMethod

/** Split-payment rules. */
object PaymentSplit {

    /** The methods a split may combine, in the order the form lists them. */
    val METHODS: List<PaymentMethod> = listOf(PaymentMethod.CASH, PaymentMethod.BKASH, PaymentMethod.NAGAD)

    /**
     * The paid sum and change, or null when the split is invalid: fewer than two parts, a method
     * outside [METHODS] or repeated, an amount of 0 or less, a sum below [total], or non-cash
     * parts that alone exceed [total]. For a total of 50000, cash 30000 + bKash 25000 pays 55000
     * with 5000 change, while cash 10000 + bKash 45000 is refused.
     */
    fun check(parts: List<SplitPart>, total: Long): SplitResult? {
        if (parts.size < 2) return null
        if (parts.any { it.method !in METHODS || it.amount <= 0L }) return null
        if (parts.map { it.method }.toSet().size != parts.size) return null
        val paid = parts.sumOf { it.amount }
        if (paid < total) return null
        val nonCash = parts.filter { it.method != PaymentMethod.CASH }.sumOf { it.amount }
        if (nonCash > total) return null
        return SplitResult(paid = paid, change = paid - total)
    }
}
