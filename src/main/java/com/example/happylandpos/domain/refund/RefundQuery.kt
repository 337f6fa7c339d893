/*
 * Pulls an invoice code out of scanned or typed text. It cuts any '#' tail and, for https links,
 * takes the last path segment with the query removed. The result counts only if it is 3–64
 * letters, digits, '_' or '-'.
 */
package com.example.happylandpos.domain.refund

import java.net.URLDecoder

object RefundQuery {
    private val INVOICE = Regex("^[A-Za-z0-9_-]{3,64}$")

    /**
     * Reduce scanned or typed text to a plausible invoice payload (a bare invoice code,
     * optionally followed by a `#…` suffix, or an https URL whose last path segment is
     * the code), or null when nothing invoice-shaped can be pulled out. Pure.
     */
    fun invoiceFrom(text: String): String? {
        var t = text.trim()
        t = t.substringBefore('#') // drop anything after a '#'
        if (t.startsWith("https://")) {
            t = try {
                // The query and trailing slashes go first, so a link ending '/ABC123/?v=1' yields
                // ABC123, with percent-escapes decoded before the check.
                URLDecoder.decode(t.substringBefore('?').trimEnd('/').substringAfterLast('/'), "UTF-8")
            } catch (e: IllegalArgumentException) {
                return null // malformed percent-encoding — not usable
            }
        }
        t = t.trim()
        return t.takeIf { INVOICE.containsMatchIn(it) }
    }
}
