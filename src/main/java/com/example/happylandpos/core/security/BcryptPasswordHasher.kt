/*
 * Hashes and checks secrets with BCrypt at a fixed cost. Secrets whose UTF-8 form exceeds 72 bytes
 * are rejected, since 72 bytes is the most BCrypt processes. hash throws on bad input, while
 * verify reports a too-long secret, a malformed hash or a library rejection as false.
 */
package com.example.happylandpos.core.security

import at.favre.lib.crypto.bcrypt.BCrypt
import javax.inject.Inject
import javax.inject.Singleton

/** BCrypt-backed [PasswordHasher]. */
@Singleton
class BcryptPasswordHasher(private val cost: Int) : PasswordHasher {

  /** Injectable constructor using [DEFAULT_COST]. */
  @Inject
  constructor() : this(DEFAULT_COST)

  init {
    // Cost is the log2 work factor, and 4..31 is the range BCrypt accepts, so a bad value fails at
    // construction rather than at the first hash.
    require(cost in 4..31) { "Invalid bcrypt cost" }
  }

  override fun hash(secret: CharArray): String {
    require(secret.utf8Size() <= 72) { "Secret too long" }
    return BCrypt.withDefaults().hashToString(cost, secret)
  }

  override fun verify(secret: CharArray, hash: String): Boolean {
    if (secret.utf8Size() > 72) return false
    if (!BCRYPT_FORMAT.containsMatchIn(hash)) return false
    return try {
      BCrypt.verifyer().verify(secret, hash).verified
    } catch (throwable: IllegalArgumentException) {
      false
    }
  }

  companion object {
    const val DEFAULT_COST = 12
  }
}
