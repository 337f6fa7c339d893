/*
 * Text helpers for free-ticket receipts: the guest's phone is printed masked so a receipt left
 * behind does not expose it.
 */
package com.example.happylandpos.domain.receipt

/** Free-ticket receipt text. */
object FreeTicketText {

    /**
     * The phone's digits, without a leading 88 country code, with all but the first three and the
     * last three replaced by '*': "+8801712345678" prints "017*****678". Numbers of six digits or
     * fewer keep only the last two. Null or digit-free input gives null.
     */
    fun mask(phone: String?): String? {
        val digits = phone?.filter { it.isDigit() }?.let {
            if (it.length > 11 && it.startsWith("88")) it.drop(2) else it
        }
        if (digits.isNullOrEmpty()) return null
        return if (digits.length > 6) {
            digits.take(3) + "*".repeat(digits.length - 6) + digits.takeLast(3)
        } else {
            "*".repeat((digits.length - 2).coerceAtLeast(0)) + digits.takeLast(2)
        }
    }
}
