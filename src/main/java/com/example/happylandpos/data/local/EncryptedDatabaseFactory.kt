/*
 * Supplies the open helper that keeps happyland.db encrypted with SQLCipher, keyed by the
 * passphrase from DatabasePassphraseProvider.
 */
package com.example.happylandpos.data.local

import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.example.happylandpos.core.security.DatabasePassphraseProvider
import javax.inject.Inject
import javax.inject.Singleton
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/** Builds SQLCipher's open-helper factory for Room. */
@Singleton
class EncryptedDatabaseFactory @Inject constructor(
    private val passphraseProvider: DatabasePassphraseProvider,
) {
    /** Loads SQLCipher's native library, which must happen before its first use. */
    fun create(): SupportSQLiteOpenHelper.Factory {
        System.loadLibrary("sqlcipher")
        return SupportOpenHelperFactory(passphraseProvider.getOrCreate())
    }
}
