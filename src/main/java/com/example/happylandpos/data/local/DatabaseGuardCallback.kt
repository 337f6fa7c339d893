/*
 * Installs the guard triggers of DatabaseTriggers each time the database opens. Each trigger is
 * dropped and created again, so opening an existing file replaces its triggers with the current
 * ones.
 */
package com.example.happylandpos.data.local

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/** Room callback that runs [DatabaseTriggers.installStatements] in one transaction on open. */
class DatabaseGuardCallback : RoomDatabase.Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            DatabaseTriggers.installStatements.forEach { db.execSQL(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
