/*
 * Writes an encrypted copy of the local database, and the outcomes of asking for one.
 */
package com.example.happylandpos.domain.usecase.backup

import java.io.IOException
import java.io.OutputStream

/** Writes the database, encrypted with a password, to a stream. */
interface BackupExporter {
    /** Writes the backup of this device's data to [output], encrypted with [password]. */
    @Throws(IOException::class)
    suspend fun export(password: CharArray, output: OutputStream)
}

/** Outcome of a backup export. */
sealed interface BackupResult {
    data object Done : BackupResult

    /** No active session, or the role may not export. */
    data object NotAllowed : BackupResult

    /** The password fails [BackupPasswordPolicy]. */
    data object WeakPassword : BackupResult

    /** Writing the backup failed. */
    data object Failed : BackupResult
}
