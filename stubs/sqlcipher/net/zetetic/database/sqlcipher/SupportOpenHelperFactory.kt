/*
 * Stand-in for SQLCipher's SupportOpenHelperFactory (net.zetetic:sqlcipher-android 4.6.1), used
 * only by the tests: SQLCipher's native library cannot load on the JVM, so the build leaves the
 * real jar off the test class path and this class takes its place. It opens the database with the
 * framework's plain SQLite and ignores the passphrase, so nothing is encrypted. Of SQLCipher's own
 * SQL it knows the two statements a backup uses: ATTACH ... KEY attaches the file without a key,
 * and SELECT sqlcipher_export('name') copies the main database's tables, rows, indexes, triggers,
 * views and user version into the attached one.
 */
package net.zetetic.database.sqlcipher

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** Takes the passphrase like the real class and opens an unencrypted database. */
@Suppress("UNUSED_PARAMETER")
class SupportOpenHelperFactory(password: ByteArray) : SupportSQLiteOpenHelper.Factory {
    private val plain = FrameworkSQLiteOpenHelperFactory()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        StandInHelper(plain.create(configuration))
}

/** The plain helper, handing out databases that understand the backup statements. */
private class StandInHelper(private val helper: SupportSQLiteOpenHelper) : SupportSQLiteOpenHelper by helper {
    override val writableDatabase: SupportSQLiteDatabase get() = StandInDatabase(helper.writableDatabase)
    override val readableDatabase: SupportSQLiteDatabase get() = StandInDatabase(helper.readableDatabase)
}

private class StandInDatabase(private val db: SupportSQLiteDatabase) : SupportSQLiteDatabase by db {

    /** ATTACH DATABASE ? AS name KEY ?: the key, the last argument, is dropped. */
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) {
        val attach = ATTACH_KEY.matchEntire(sql.trim())
        if (attach == null) db.execSQL(sql, bindArgs) else db.execSQL(attach.groupValues[1], bindArgs.copyOf(bindArgs.size - 1))
    }

    override fun query(query: String): Cursor {
        val export = EXPORT.matchEntire(query.trim()) ?: return db.query(query)
        export(export.groupValues[1])
        return db.query("SELECT 0")
    }

    /** Tables and their rows first, then the indexes, triggers and views that rest on them. */
    private fun export(schema: String) {
        val objects = ArrayList<Triple<String, String, String>>()
        db.query("SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'").use {
            while (it.moveToNext()) objects += Triple(it.getString(0), it.getString(1), it.getString(2))
        }
        for ((type, name, sql) in objects.sortedBy { it.first != "table" }) {
            db.execSQL(CREATE.replaceFirst(sql, "$1$schema."))
            if (type == "table") db.execSQL("INSERT INTO $schema.\"$name\" SELECT * FROM main.\"$name\"")
        }
        val version = db.query("PRAGMA main.user_version").use { it.moveToFirst(); it.getInt(0) }
        db.execSQL("PRAGMA $schema.user_version = $version")
    }

    private companion object {
        val ATTACH_KEY = Regex("(ATTACH\\s+DATABASE\\s+\\?\\s+AS\\s+\\w+)\\s+KEY\\s+\\?", RegexOption.IGNORE_CASE)
        val EXPORT = Regex("SELECT\\s+sqlcipher_export\\('(\\w+)'\\)", RegexOption.IGNORE_CASE)
        val CREATE = Regex("^(CREATE\\s+(?:UNIQUE\\s+)?(?:TABLE|INDEX|TRIGGER|VIEW)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)", RegexOption.IGNORE_CASE)
    }
}
