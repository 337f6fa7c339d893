/*
 * Supplies a 32-byte random database passphrase that persists across launches. The first call
 * generates the passphrase and encrypts it with an AES-256-GCM key held in the Android Keystore.
 * It then writes the IV, ciphertext and tag to a file in noBackupFilesDir. Later calls read that
 * file and decrypt it with the key under the same alias, so the file and the Keystore key must
 * stay paired.
 */
package com.example.happylandpos.core.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/** Creates and stores a random database passphrase behind an Android Keystore AES key. */
@Singleton
class DatabasePassphraseProvider
@Inject
constructor(
  @param:ApplicationContext private val context: Context,
) {
  // Synchronized so that concurrent first calls cannot each generate and write a different
  // passphrase, which would leave one caller holding a passphrase that no longer matches the file.
  @Synchronized
  fun getOrCreate(): ByteArray {
    val file = File(context.noBackupFilesDir, FILE_NAME)
    return if (file.exists()) decrypt(file.readBytes()) else createAndStore(file)
  }

  private fun createAndStore(file: File): ByteArray {
    val passphrase = ByteArray(PASSPHRASE_BYTES).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
    // File layout is the 12-byte IV the cipher chose at init, followed by the ciphertext and the
    // 16-byte tag: 12 + 32 + 16 = 60 bytes.
    file.writeBytes(cipher.iv + cipher.doFinal(passphrase))
    return passphrase
  }

  private fun decrypt(storedValue: ByteArray): ByteArray {
    // The stored value must be longer than the IV; 12 bytes or fewer fails with
    // IllegalArgumentException before any decryption.
    require(storedValue.size > IV_BYTES) { "Stored database key is corrupted" }
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(
      Cipher.DECRYPT_MODE,
      getOrCreateKey(),
      GCMParameterSpec(TAG_BITS, storedValue, 0, IV_BYTES),
    )
    // GCM checks the tag here, so a modified file or a different key throws instead of returning a
    // wrong passphrase.
    return cipher.doFinal(storedValue, IV_BYTES, storedValue.size - IV_BYTES)
  }

  private fun getOrCreateKey(): SecretKey {
    // load(null) must run before the AndroidKeyStore can be read, even though no stream is
    // involved.
    val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
    (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let {
      return it
    }
    // Only reached when no key exists under the alias; the new key is limited to GCM without
    // padding, matching TRANSFORMATION.
    val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
    generator.init(
      KeyGenParameterSpec.Builder(
          KEY_ALIAS,
          KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()
    )
    return generator.generateKey()
  }

  private companion object {
    const val FILE_NAME = "db_key.bin"
    const val PASSPHRASE_BYTES = 32
    const val IV_BYTES = 12
    const val TAG_BITS = 128
    const val KEY_ALIAS = "happyland_db_key"
    const val ANDROID_KEYSTORE = "AndroidKeyStore"
    const val TRANSFORMATION = "AES/GCM/NoPadding"
  }
}
