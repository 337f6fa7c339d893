/*
 * The text encoded in receipt and entry-slip QR codes. It is the invoice number, or an https link
 * ending in it when a verify URL is set; a slip appends "#n". RefundQuery.invoiceFrom reads both
 * forms back, dropping the "#n" tail.
 */
package com.example.happylandpos.domain.receipt

import java.net.URLEncoder

/** QR payloads of receipts and entry slips. */
object QrPayload {

    /** [invoiceNo], or `verifyUrl/invoiceNo` with the number URL-encoded. */
    fun receipt(invoiceNo: String, verifyUrl: String?): String =
        if (verifyUrl.isNullOrBlank()) {
            invoiceNo
        } else {
            verifyUrl.trimEnd('/') + "/" + URLEncoder.encode(invoiceNo, "UTF-8")
        }

    /** The receipt payload followed by `#` and the 1-based slip number. */
    fun slip(invoiceNo: String, verifyUrl: String?, number: Int): String =
        receipt(invoiceNo, verifyUrl) + "#" + number
}
