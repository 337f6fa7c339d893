/*
 * Derives a key of any requested length from a password and salt with HMAC-SHA-256, building
 * 32-byte blocks and trimming the output to length. Each block i starts as HMAC(salt followed by i
 * as 4 big-endian bytes). It is then rehashed iterations - 1 times, and every result is xored into
 * the block.
 */
package com.example.happylandpos.core.security

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.experimental.xor

/** Minimal PBKDF2-HMAC-SHA-256 key derivation. */
internal object Pbkdf2HmacSha256 {
  private const val HMAC = "HmacSHA256"
  private const val HASH_BYTES = 32

  fun derive(
    password: ByteArray,
    salt: ByteArray,
    iterations: Int,
    lengthBytes: Int,
  ): ByteArray {
    // SecretKeySpec rejects an empty key, so an empty password is refused here first with a
    // clearer message.
    require(password.isNotEmpty()) { "Empty password" }
    require(iterations >= 1 && lengthBytes >= 1)

    val mac = Mac.getInstance(HMAC).apply { init(SecretKeySpec(password, HMAC)) }
    // Ceiling division: lengthBytes 40 gives 2 blocks and 64 bytes of output, cut to 40 at the
    // end.
    val blocks = (lengthBytes + HASH_BYTES - 1) / HASH_BYTES
    val output = ByteArray(blocks * HASH_BYTES)

    for (block in 1..blocks) {
      mac.update(salt)
      mac.update(block.ushr(24).toByte())
      mac.update(block.ushr(16).toByte())
      mac.update(block.ushr(8).toByte())
      mac.update(block.toByte())

      // doFinal also resets the Mac with its password key kept, so one instance serves every
      // iteration and block.
      var current = mac.doFinal()
      val accumulated = current.copyOf()
      repeat(iterations - 1) {
        current = mac.doFinal(current)
        for (index in accumulated.indices) accumulated[index] = accumulated[index] xor current[index]
      }
      accumulated.copyInto(output, (block - 1) * HASH_BYTES)
    }
    return output.copyOf(lengthBytes)
  }
}
