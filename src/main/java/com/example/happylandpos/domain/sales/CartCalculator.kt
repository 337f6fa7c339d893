/*
 * Cart arithmetic in poisha: the line sum, the totals after a discount and the change for a cash
 * payment. It checks nothing; callers validate the discount and the payment first.
 */
package com.example.happylandpos.domain.sales

/** Pure cart money maths. */
object CartCalculator {

    /** Sum of unit price × quantity over the lines. */
    fun subtotal(lines: List<PricedLine>): Long = lines.sumOf { it.item.price * it.qty }

    /** Subtotal, the discount as given, and the total due (subtotal − discount). */
    fun totals(lines: List<PricedLine>, discount: Long): CartTotals {
        val subtotal = subtotal(lines)
        return CartTotals(subtotal = subtotal, discount = discount, total = subtotal - discount)
    }

    /** What is handed back when [given] is paid for [total]; negative when too little was paid. */
    fun change(total: Long, given: Long): Long = given - total
}
