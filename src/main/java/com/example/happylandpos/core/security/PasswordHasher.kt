/*
 * The one-way hashing of passwords and PINs that sign-in, unlock and the admin tools depend on.
 * Secrets come as CharArray so callers can zero them after use.
 */
package com.example.happylandpos.core.security

/** Hashes secrets and checks a secret against a stored hash. */
interface PasswordHasher {
    /** A salted hash of [secret], safe to store. */
    fun hash(secret: CharArray): String

    /** Whether [secret] matches [hash]; false for a malformed hash. */
    fun verify(secret: CharArray, hash: String): Boolean
}
