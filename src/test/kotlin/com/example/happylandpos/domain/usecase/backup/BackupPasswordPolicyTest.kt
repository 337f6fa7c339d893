package com.example.happylandpos.domain.usecase.backup

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Length bounds and the letter-plus-digit mix of [BackupPasswordPolicy]. */
class BackupPasswordPolicyTest {

    private fun ok(p: String) = BackupPasswordPolicy.isAcceptable(p.toCharArray())

    @Test
    fun needsEightTo128CharactersWithALetterAndADigit() {
        assertTrue(ok("abcdefg1"))
        assertTrue(ok("a1" + "x".repeat(126)))
        assertFalse(ok("abcdef1"))
        assertFalse(ok("a1" + "x".repeat(127)))

        assertFalse(ok("abcdefgh"))
        assertFalse(ok("12345678"))
        assertFalse(ok("!!!!!!!!1"))
        // Letters and digits of any script count.
        assertTrue(ok("কখগঘঙচছ৭"))
    }
}
