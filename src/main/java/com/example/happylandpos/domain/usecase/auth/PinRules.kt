/*
 * The rules a new quick-unlock PIN must meet: digits only, a sensible length, and not one of the
 * patterns anyone would try first (one repeated digit, or a straight run up or down).
 */
package com.example.happylandpos.domain.usecase.auth

/** Why a PIN was refused. */
enum class PinError {
    /** Not MIN_LENGTH..MAX_LENGTH digits. */
    LENGTH,

    /** All one digit, or a run such as 1234 or 9876. */
    TOO_EASY,
}

object PinRules {
    const val MIN_LENGTH = 4
    const val MAX_LENGTH = 12

    /** Null when [pin] is acceptable, else the reason it is not. */
    fun validate(pin: String): PinError? {
        if (pin.length !in MIN_LENGTH..MAX_LENGTH || !pin.all { it in '0'..'9' }) return PinError.LENGTH
        // Steps between neighbours: all 0 is a repeated digit, all +1 or all -1 a straight run.
        val steps = pin.zipWithNext { a, b -> b - a }.toSet()
        return if (steps == setOf(0) || steps == setOf(1) || steps == setOf(-1)) PinError.TOO_EASY else null
    }
}
