/*
 * The schema migration chain handed to Room. The database is still at its first version, so
 * there is no step yet.
 */
package com.example.happylandpos.data.local

import androidx.room.migration.Migration

/** Every migration step, oldest first. */
object AppMigrations {
    val ALL: Array<Migration> = emptyArray()
}
