/*
 * Turns typed price text into a whole number of minor units, reporting blank input and text that
 * fails the strict numeric pattern as separate outcomes.
 */
package com.example.happylandpos.domain.usecase

import java.math.BigDecimal
import javax.inject.Inject

/**
 * Parses free-text price input into minor units (value × 100):
 *
 * - the value must be NUMERIC — up to 2 decimals
 * - thousands separators (',' / '،') and whitespace are stripped, Bengali
 *   digits are normalized to ASCII
 * - the integer part is capped at 9 digits; anything else is "invalid"
 *
 * The string form is validated FIRST and THEN scaled via BigDecimal.
 */
class ParseMoneyUseCase @Inject constructor() {

    operator fun invoke(input: String): MoneyParse {
        val norm = normalize(input)
        // Input holding only whitespace or separators, such as " , ", normalizes to empty and is
        // reported as Empty, not Invalid.
        if (norm.isEmpty()) return MoneyParse.Empty
        // Example: "1,234.5" normalizes to "1234.5", matches, and becomes 123450 minor units.
        if (!FORMAT.containsMatchIn(norm)) return MoneyParse.Invalid
        // ≤9 integer digits + ≤2 fraction digits always fit in Long minor units.
        return MoneyParse.Valid(BigDecimal(norm).movePointRight(2).longValueExact())
    }

    /**
     * Strip thousands-separators and whitespace, normalize Bengali digits
     * and decimal separators; every other character is kept verbatim and
     * left for FORMAT to reject.
     */
    private fun normalize(s: String): String = buildString {
        for (c in s.trim()) {
            val cp = c.code
            when {
                // Bengali digits are mapped by their offset from U+09E6, so each becomes the ASCII
                // digit of the same value.
                cp in 0x09E6..0x09EF -> append(('0' + (cp - 0x09E6)))   // Bengali
                c == ',' || c == '\u060C' -> Unit                        // thousands
                c.isWhitespace() -> Unit
                // Both the ASCII dot and the Arabic decimal separator become '.', the only form
                // BigDecimal and FORMAT accept.
                c == '.' || c == '\u066B' -> append('.')                // decimal
                else -> append(c) // kept verbatim; FORMAT decides
            }
        }
    }

    private companion object {
        /**
         * Anchored: 1 to 9 ASCII integer digits plus an optional 1 or 2 digit fraction, so ".5",
         * "5." and "1.234" are all rejected.
         */
        val FORMAT = Regex("^\\d{1,9}(\\.\\d{1,2})?$")
    }
}
