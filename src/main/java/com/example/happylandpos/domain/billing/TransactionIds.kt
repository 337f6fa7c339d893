/*
 * Brings a payment transaction ID into one canonical form before it is submitted, so the same
 * ID typed with spaces, dashes or lower case is recognised by the server as already used.
 */
package com.example.happylandpos.domain.billing

object TransactionIds {
    private val VALID = Regex("[A-Z0-9]{6,40}")

    /**
     * Upper case with spaces and dashes removed, or null when what remains is not 6 to 40
     * letters and digits: " 8ab3-k9x2 1q " becomes "8AB3K9X21Q".
     */
    fun normalize(raw: String): String? {
        val id = raw.filterNot { it.isWhitespace() || it == '-' }.uppercase()
        return id.takeIf { VALID.matches(it) }
    }
}
