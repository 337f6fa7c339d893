/*
 * Strips spaces and hyphens, then accepts an eleven-digit 01[3-9] number, optionally prefixed by
 * 88 or +88, returning it with a +88 prefix.
 */
package com.example.happylandpos.domain.registration

/** Bangladeshi mobile number, normalised to E.164 form. */
object BdMobile {
    private val PATTERN = Regex("""^(?:\+?88)?(01[3-9]\d{8})$""")

    /** Normalise to +8801XXXXXXXXX, or null if not a valid BD mobile number. */
    fun normalize(input: String): String? {
        val digits = input.replace(" ", "").replace("-", "")
        // The pattern is anchored, so brackets, dots or extra digits give null; "01712-345 678"
        // becomes "+8801712345678".
        val match = PATTERN.find(digits) ?: return null
        return "+88${match.groupValues[1]}"
    }
}
