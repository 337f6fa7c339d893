/*
 * Turns a provisioning payload into a passcode-protected JSON envelope and back again. encrypt
 * serializes the payload, derives an AES key from the passcode with a fresh salt, and encrypts
 * with a fresh nonce and the fixed AAD. It then wraps the version, KDF name, iteration count,
 * salt, nonce and ciphertext in an envelope. decrypt reverses this path, checking size, envelope
 * fields, iteration bounds and field lengths before deriving any key, so only crypto failures
 * become WrongPasscode. Both methods rely on the same companion constants, and changing the KDF
 * name, AAD, nonce size or tag size stops earlier envelopes from opening.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.core.security.Pbkdf2HmacSha256
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Seals and opens the single-user [ProvisioningEnvelope]. Pure (no Android):
 * AES-256-GCM with a key derived by PBKDF2-HMAC-SHA256 ([Pbkdf2HmacSha256]) from the
 * passcode; envelope and payload are (de)serialized with [json].
 *
 * ## Security
 *  - FAIL CLOSED: every malformed or out-of-bounds input yields a safe
 *    [ProvisioningDecode], never a key or partial plaintext.
 *  - The GCM tag is checked before any plaintext is returned, so a wrong
 *    passcode is rejected and no partial plaintext leaks.
 *  - Any crypto failure while opening is reported as [ProvisioningDecode.WrongPasscode];
 *    structural problems with the file are reported as [ProvisioningDecode.InvalidFile].
 *  - Generation: a fresh 16-byte salt and a fresh 12-byte nonce per seal
 *    (injectable [SecureRandom]).
 *  - The iteration bounds and [AAD] are applied identically on seal and open.
 */
class ProvisioningCodec
    @Inject
    constructor(
        private val json: Json,
    ) {
        /**
         * Seal [payload] under [passcode] and return the self-describing envelope as JSON.
         * [random] is injectable for tests.
         */
        fun encrypt(
            payload: ProvisioningPayload,
            passcode: CharArray,
            iterations: Int = DEFAULT_ITERATIONS,
            random: SecureRandom = SecureRandom(),
        ): String {
            // Uses the same bounds decrypt enforces, so encrypt never writes an envelope that
            // decrypt would refuse as InvalidFile; an out-of-range count throws
            // IllegalArgumentException instead of returning a string.
            require(iterations in MIN_ITERATIONS..MAX_ITERATIONS)
            val salt = ByteArray(16).also { random.nextBytes(it) } // FRESH per seal
            val nonce = ByteArray(NONCE_BYTES).also { random.nextBytes(it) } // FRESH per seal, never reused
            // The passcode is encoded as UTF-8 here and in decrypt; encoding it any other way on
            // one side would derive a different key and turn every open into WrongPasscode.
            val key = Pbkdf2HmacSha256.derive(String(passcode).toByteArray(Charsets.UTF_8), salt, iterations, KEY_BYTES)
            val cipher =
                Cipher.getInstance(TRANSFORMATION).apply {
                    init(
                        Cipher.ENCRYPT_MODE,
                        SecretKeySpec(key, "AES"),
                        GCMParameterSpec(TAG_BITS, nonce),
                    )
                    // The AAD is authenticated but never stored in the envelope, so decrypt must
                    // feed the identical bytes or the tag check fails.
                    updateAAD(AAD)
                }
            val plain = json.encodeToString(ProvisioningPayload.serializer(), payload).toByteArray(Charsets.UTF_8)
            val ct = cipher.doFinal(plain) // ct ∥ 16-byte tag (GCM appends tag, no padding)
            // The ciphertext is the plaintext length plus 16 tag bytes: a 200-byte payload JSON
            // gives 216 bytes, stored as a 288-character Base64 ct field. The iteration count is
            // stored so that decrypt derives the key with the same count.
            return json.encodeToString(
                ProvisioningEnvelope.serializer(),
                ProvisioningEnvelope(
                    v = 1, // envelope format version
                    kdf = KDF,
                    iter = iterations,
                    salt = Base64.encode(salt),
                    nonce = Base64.encode(nonce),
                    ct = Base64.encode(ct),
                ),
            )
        }

        /**
         * Open a provisioning file. FAIL CLOSED.
         *
         * An oversized file, an empty passcode, an unparseable envelope, an unknown version
         * or KDF, out-of-bounds iterations, bad Base64, wrong field sizes or an unparseable
         * payload give [ProvisioningDecode.InvalidFile]; any failure while deriving the key
         * or decrypting (including a GCM tag mismatch) gives [ProvisioningDecode.WrongPasscode].
         */
        fun decrypt(
            fileText: String,
            passcode: CharArray,
        ): ProvisioningDecode {
            // Checked before any parsing, so an oversized file is refused without building the
            // envelope; an empty passcode is reported as InvalidFile, not WrongPasscode.
            if (fileText.length > MAX_FILE_CHARS || passcode.isEmpty()) return ProvisioningDecode.InvalidFile
            val env =
                try {
                    // Both exception types are caught so that any parse failure of the envelope
                    // returns InvalidFile instead of escaping to the caller.
                    json.decodeFromString(ProvisioningEnvelope.serializer(), fileText)
                } catch (_: SerializationException) {
                    return ProvisioningDecode.InvalidFile
                } catch (_: IllegalArgumentException) {
                    return ProvisioningDecode.InvalidFile
                }
            // Accepts only the values encrypt writes: version 1 and this exact KDF name.
            if (env.v != 1 || env.kdf != KDF) return ProvisioningDecode.InvalidFile
            // Same iteration bounds as encrypt.
            if (env.iter < MIN_ITERATIONS || env.iter > MAX_ITERATIONS) return ProvisioningDecode.InvalidFile
            val salt: ByteArray
            val nonce: ByteArray
            val ct: ByteArray
            try {
                // All three decodes share one try, so bad Base64 in any single field rejects the
                // whole file.
                salt = Base64.decode(env.salt)
                nonce = Base64.decode(env.nonce)
                ct = Base64.decode(env.ct)
            } catch (_: IllegalArgumentException) {
                return ProvisioningDecode.InvalidFile
            }
            // Salt of 16..64 bytes; the ciphertext must at least hold the 16-byte tag.
            if (salt.size !in 16..64 || nonce.size != NONCE_BYTES || ct.size < 16) {
                // encrypt always writes a 16-byte salt, so the wider range only admits envelopes
                // produced elsewhere; a ct of exactly 16 bytes is a bare tag over an empty
                // plaintext.
                return ProvisioningDecode.InvalidFile
            }
            val plain: ByteArray
            try {
                // Key derivation sits inside the try, so any GeneralSecurityException from it is
                // reported as WrongPasscode; the iteration count comes from the file and was
                // already capped at 2,000,000 above.
                val key = Pbkdf2HmacSha256.derive(String(passcode).toByteArray(Charsets.UTF_8), salt, env.iter, KEY_BYTES)
                val cipher =
                    Cipher.getInstance(TRANSFORMATION).apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            SecretKeySpec(key, "AES"),
                            GCMParameterSpec(TAG_BITS, nonce),
                        )
                        updateAAD(AAD)
                    }
                plain = cipher.doFinal(ct) // throws AEADBadTag BEFORE any plaintext on tag mismatch
            } catch (_: GeneralSecurityException) {
                return ProvisioningDecode.WrongPasscode // tamper / wrong passcode (offline-verifiable)
            }
            // Reached only after the tag verified, so a payload that fails to parse is authentic
            // but malformed and is reported as InvalidFile rather than WrongPasscode.
            return try {
                ProvisioningDecode.Ok(json.decodeFromString(ProvisioningPayload.serializer(), plain.toString(Charsets.UTF_8)))
            } catch (_: SerializationException) {
                ProvisioningDecode.InvalidFile
            } catch (_: IllegalArgumentException) {
                ProvisioningDecode.InvalidFile
            }
        }

        companion object {
            private const val KDF = "PBKDF2-HMAC-SHA256"
            private const val NONCE_BYTES = 12 // GCM 96-bit standard
            private const val KEY_BYTES = 32 // AES-256
            private const val TAG_BITS = 128 // GCM auth tag
            /**
             * Lies inside the bounds, so the default argument always passes the require in
             * encrypt.
             */
            const val DEFAULT_ITERATIONS = 600_000
            const val MIN_ITERATIONS = 100_000 // low bound (rejects weak/downgrade)
            const val MAX_ITERATIONS = 2_000_000 // absurd-cap guard
            const val MAX_FILE_CHARS = 6_000_000 // envelope size ceiling

            // Fixed AAD bound to this flow and version. Changing even one byte makes every
            // existing provisioning file fail to open with a GCM tag mismatch.
            private val AAD: ByteArray = "happyland-provisioning-v1".toByteArray(Charsets.UTF_8)
            private const val TRANSFORMATION = "AES/GCM/NoPadding"
        }
    }
