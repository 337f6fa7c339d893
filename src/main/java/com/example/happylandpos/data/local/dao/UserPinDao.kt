/*
 * Room access for each user's quick-unlock record, one row per tenant and user.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.happylandpos.data.local.entity.UserPinEntity
import kotlinx.coroutines.flow.Flow

/** Reads, observes and replaces PIN records. */
@Dao
interface UserPinDao {
    /** Returns null when the user has no record on this device. */
    @Query("SELECT * FROM user_pins WHERE tenant_id = :tenantId AND user_id = :userId")
    suspend fun get(tenantId: String, userId: String): UserPinEntity?

    @Query("SELECT * FROM user_pins WHERE tenant_id = :tenantId AND user_id = :userId")
    fun observe(tenantId: String, userId: String): Flow<UserPinEntity?>

    /** Inserts the record or overwrites the user's existing one. */
    @Upsert
    suspend fun save(entity: UserPinEntity)
}
