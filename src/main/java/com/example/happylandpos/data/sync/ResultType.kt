/*
 * Holds eight lowercase labels for sync result kinds as compile-time constants, so all callers
 * share one spelling.
 */
package com.example.happylandpos.data.sync

/** Result type names used by sync. */
object ResultType {
    const val SALE = "sale"
    const val REFUND = "refund"
    const val ITEM = "item"
    const val AUDIT = "audit"
    const val REPRINT = "reprint"
    const val HANDOVER = "handover"
    const val SHIFT = "shift"
    const val INCOME = "income"
}
