/*
 * Stand-in for SQLCipher's SupportOpenHelperFactory (net.zetetic:sqlcipher-android 4.6.1), used
 * only by the tests: SQLCipher's native library cannot load on the JVM, so the build leaves the
 * real jar off the test class path and this class takes its place. It opens the database with the
 * framework's plain SQLite and ignores the passphrase, so nothing is encrypted.
 */
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** Takes the passphrase like the real class and opens an unencrypted database. */
@Suppress("UNUSED_PARAMETER")
class SupportOpenHelperFactory(password: ByteArray) : SupportSQLiteOpenHelper.Factory {
    private val plain = FrameworkSQLiteOpenHelperFactory()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        plain.create(configuration)
}
