/*
 * Checks that an empty password is refused and that the BCrypt hasher takes passwords of up to 72
 * UTF-8 bytes. Longer input is refused outright rather than cut short, and altered hashes or plain
 * strings never verify.
 */
package com.example.happylandpos.core.security

import com.example.happylandpos.domain.admin.PasswordRules
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** What a password must be: non-empty ([PasswordRules]) and at most 72 UTF-8 bytes for BCrypt. */
class PasswordRulesTest {

    /**
     * Cost factor 4 keeps hashing quick in tests.
     */
    private val hasher = BcryptPasswordHasher(4)

    @Test
    fun emptyPasswordIsRefused() {
        assertFalse(PasswordRules.isAcceptable(CharArray(0)))
        assertTrue(PasswordRules.isAcceptable("x".toCharArray()))
    }

    @Test
    fun bcryptTakesAtMost72Utf8BytesAndRejectsBadHashes() {
        // 72 bytes each: ASCII, Bengali letters (3 bytes), emoji surrogate pairs (4 bytes).
        for (unit in listOf("a", "ক", "\uD83D\uDE00")) {
            // Repeats each unit until it reaches 72 bytes: "a" is 1 byte, so 72 copies; "ক" is 3
            // bytes, so 24; the emoji is 4 bytes, so 18.
            val fits = unit.repeat(72 / unit.toByteArray().size)
            val hash = hasher.hash(fits.toCharArray())
            assertTrue(unit, hasher.verify(fits.toCharArray(), hash))
            // One more byte makes 73, and it must not match the 72-byte hash.
            assertFalse(unit, hasher.verify((fits + "b").toCharArray(), hash))
            // Hashing input above 72 bytes throws instead of truncating.
            assertThrows(IllegalArgumentException::class.java) { hasher.hash((fits + unit).toCharArray()) }
        }
        val hash = hasher.hash("secret1".toCharArray())
        assertFalse(hasher.verify("secret2".toCharArray(), hash))
        assertFalse(hasher.verify("secret1".toCharArray(), hash.dropLast(1)))
        assertFalse(hasher.verify("secret1".toCharArray(), "plain"))
    }
}
