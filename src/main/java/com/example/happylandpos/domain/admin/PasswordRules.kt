/*
 * Holds the gate a CharArray password must pass before it is submitted; an empty array is the only
 * input it rejects.
 */
package com.example.happylandpos.domain.admin

/**
 * The client-side password-acceptance rule: a password is acceptable when it is
 * non-empty.
 */
object PasswordRules {
    fun isAcceptable(password: CharArray): Boolean = password.isNotEmpty()
}
