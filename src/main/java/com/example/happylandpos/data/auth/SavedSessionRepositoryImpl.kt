/*
 * Keeps a single login session in the settings table under the "_device" scope as one pipe-joined
 * string. save writes it, load splits it back into three fields, and clear overwrites it with an
 * empty value.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.domain.auth.SavedSession
import com.example.happylandpos.domain.repository.SavedSessionRepository
import javax.inject.Inject

class SavedSessionRepositoryImpl @Inject constructor(
    private val dao: SettingsDao
) : SavedSessionRepository {

    override suspend fun load(): SavedSession? {
        val raw = dao.get("_device", KEY)?.value ?: return null
        // Stored as "tenantId|userId|loginAtUtc"
        val p = raw.split('|')
        // An empty value splits into one part, so a cleared session loads as null.
        if (p.size != 3) return null
        // A timestamp that is not a number also makes load return null.
        return SavedSession(p[0], p[1], p[2].toLongOrNull() ?: return null)
    }

    override suspend fun save(session: SavedSession) {
        dao.upsert(SettingEntity("_device", KEY,
            "${session.tenantId}|${session.userId}|${session.loginAtUtc}"))
    }

    override suspend fun clear() {
        // Writes an empty value rather than deleting the row, and load treats that as no session.
        dao.upsert(SettingEntity("_device", KEY, ""))
    }

    private companion object { const val KEY = "sync.session" }
}
