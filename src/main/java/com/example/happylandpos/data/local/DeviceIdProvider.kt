/*
 * Gives the device one persistent identifier, kept as a setting row under a fixed scope and key,
 * and generates a random UUID the first time one is requested.
 */
package com.example.happylandpos.data.local

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceIdProvider @Inject constructor(
    private val settingsDao: SettingsDao
) {
    suspend fun getOrCreate(): String {
        val scope = "_device"
        val key = "device_id"
        val existing = settingsDao.get(scope, key)
        if (existing != null) return existing.value
        val v = UUID.randomUUID().toString()
        settingsDao.insertIfAbsent(SettingEntity(scope = scope, key = key, value = v))
        // Returns the value read back from storage rather than v, so callers get whatever row the
        // DAO holds after insertIfAbsent.
        return checkNotNull(settingsDao.get(scope, key)) { "Device id missing" }.value
    }
}
