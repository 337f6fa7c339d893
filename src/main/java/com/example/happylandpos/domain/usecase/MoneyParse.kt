/*
 * The three outcomes of reading a typed amount: nothing typed, text that is not an amount, or an
 * amount in poisha.
 */
package com.example.happylandpos.domain.usecase

/** Result of [ParseMoneyUseCase]. */
sealed interface MoneyParse {
    /** Nothing but blanks and separators was typed. */
    data object Empty : MoneyParse

    /** The text is not an amount of at most 9 whole digits and 2 decimals. */
    data object Invalid : MoneyParse

    /** The amount in poisha (1 taka = 100 poisha). */
    data class Valid(val poisha: Long) : MoneyParse
}
