/*
 * Checks which typed amounts ParseMoneyUseCase turns into poisha and which it marks as Empty or
 * Invalid.
 */
package com.example.happylandpos.domain.usecase

import org.junit.Assert.assertEquals
import org.junit.Test

/** Reading typed amounts into poisha with [ParseMoneyUseCase]. */
class ParseMoneyUseCaseTest {

    private val parse = ParseMoneyUseCase()

    @Test
    fun acceptsSeparatorsBengaliDigitsAndUpToTwoDecimals() {
        // Grouping commas, spaces, Arabic separators and Bengali digits are all accepted. The
        // largest value, 999999999.99, gives 99 999 999 999 poisha.
        mapOf(
            "1,234.5" to 123_450L,
            "১২৩.৫০" to 12_350L,
            " 1 000 " to 100_000L,
            "1،000٫25" to 100_025L,
            "999999999.99" to 99_999_999_999L,
            "0" to 0L,
        ).forEach { (text, poisha) -> assertEquals(text, MoneyParse.Valid(poisha), parse(text)) }
    }

    @Test
    fun blankIsEmptyAndAnythingElseInvalid() {
        for (text in listOf("", "   ", " , ")) assertEquals(text, MoneyParse.Empty, parse(text))
        // Rejected: three decimals, a bare leading or trailing dot, ten whole digits, a sign, an
        // exponent, a stray letter and a second dot.
        for (text in listOf("1.234", ".5", "5.", "1000000000", "-5", "1e3", "১২a", "12.5.0")) {
            assertEquals(text, MoneyParse.Invalid, parse(text))
        }
    }
}
