/*
 * Writes a password-protected copy of the app database. SQLCipher's sqlcipher_export copies every
 * table of the open (device-keyed) database into a fresh database file attached with the backup
 * password as its key; that file is then streamed to the caller's output and deleted.
 */
package com.example.happylandpos.data.sync

import android.content.Context
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.domain.usecase.backup.BackupExporter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [BackupExporter] over SQLCipher's export into a database keyed with the backup password. */
class SqlCipherBackupExporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: AppDatabase,
) : BackupExporter {

    override suspend fun export(password: CharArray, output: OutputStream): Unit = withContext(Dispatchers.IO) {
        val file = File.createTempFile("backup", ".db", context.cacheDir)
        // The export must create the file itself.
        file.delete()
        val db = database.openHelper.writableDatabase
        try {
            db.execSQL("ATTACH DATABASE ? AS backup KEY ?", arrayOf<Any?>(file.absolutePath, String(password)))
            try {
                db.query("SELECT sqlcipher_export('backup')").use { it.moveToFirst() }
            } finally {
                db.execSQL("DETACH DATABASE backup")
            }
            file.inputStream().use { it.copyTo(output) }
            output.flush()
        } finally {
            file.delete()
        }
    }
}
