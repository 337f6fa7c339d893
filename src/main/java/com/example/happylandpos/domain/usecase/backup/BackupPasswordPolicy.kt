/*
 * Validates a backup password's length and letter-plus-digit mix in a single pass, reading the
 * array without copying or altering it.
 */
package com.example.happylandpos.domain.usecase.backup

/**
 * Password-strength policy for backups.
 *
 * A password is acceptable iff it is at least [MIN_LENGTH] chars, at most
 * [MAX_LENGTH], and mixes both a letter and a digit. It takes input as a
 * `CharArray` so callers can zero it after use.
 */
object BackupPasswordPolicy {

    const val MIN_LENGTH = 8
    const val MAX_LENGTH = 128

    fun isAcceptable(password: CharArray): Boolean {
        val len = password.size
        // Both bounds are inclusive, so 8 and 128 characters pass while 7 or 129 fail.
        if (len < MIN_LENGTH || len > MAX_LENGTH) return false
        var hasLetter = false
        var hasDigit = false
        for (c in password) {
            when {
                c.isLetter() -> hasLetter = true
                c.isDigit() -> hasDigit = true
            }
            // Returns as soon as both kinds have been seen: "abcdefg1" succeeds on its last
            // character, while "abcdefgh" runs out and reaches false.
            if (hasLetter && hasDigit) return true
        }
        return false
    }
}
