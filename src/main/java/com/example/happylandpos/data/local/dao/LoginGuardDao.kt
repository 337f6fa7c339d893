/*
 * Room access for the stored failed-login state, one row per tenant and guarded key.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.LoginGuardEntity

/** Reads and replaces login guard rows. */
@Dao
interface LoginGuardDao {
    /** Returns null when the key has no stored state. */
    @Query("SELECT * FROM login_guards WHERE tenant_id = :tenantId AND key = :key")
    suspend fun get(tenantId: String, key: String): LoginGuardEntity?

    /** Inserts the row or overwrites the one with the same tenant and key. */
    @Upsert
    suspend fun save(entity: LoginGuardEntity)
}
