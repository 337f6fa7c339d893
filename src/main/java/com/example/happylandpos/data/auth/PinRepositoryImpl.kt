/*
 * Adapts the PIN DAO to the domain PinRepository by converting between UserPinEntity rows, keyed
 * by tenant and user, and PinInfo values. Reads map rows to PinInfo. Writes build a row stamped
 * with a time the caller supplies.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.dao.UserPinDao
import com.example.happylandpos.data.local.entity.UserPinEntity
import com.example.happylandpos.domain.auth.PinInfo
import com.example.happylandpos.domain.repository.PinRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PinRepositoryImpl @Inject constructor(
    private val dao: UserPinDao
) : PinRepository {

    override suspend fun get(tenantId: String, userId: String): PinInfo? =
        dao.get(tenantId, userId)?.toInfo()

    override fun observe(tenantId: String, userId: String): Flow<PinInfo?> =
        dao.observe(tenantId, userId).map { it?.toInfo() }

    /**
     * updatedAtUtcMs comes from nowUtc rather than from info, because PinInfo carries no
     * timestamp.
     */
    override suspend fun save(info: PinInfo, nowUtc: Long) {
        dao.save(
            UserPinEntity(
                tenantId = info.tenantId,
                userId = info.userId,
                pinHash = info.pinHash,
                biometricEnabled = info.biometricEnabled,
                failedCount = info.failedCount,
                updatedAtUtcMs = nowUtc
            )
        )
    }

    override suspend fun resetFailures(tenantId: String, userId: String, nowUtc: Long) {
        // With no stored record there is nothing to reset, so it returns without writing.
        val cur = dao.get(tenantId, userId) ?: return
        // The write is skipped when the count is already zero, so updatedAtUtcMs changes only when
        // a reset actually happens.
        if (cur.failedCount != 0) {
            dao.save(cur.copy(failedCount = 0, updatedAtUtcMs = nowUtc))
        }
    }

    /**
     * updatedAtUtcMs is dropped here, so callers of get and observe never see it.
     */
    private fun UserPinEntity.toInfo() = PinInfo(
        tenantId = tenantId,
        userId = userId,
        pinHash = pinHash,
        biometricEnabled = biometricEnabled,
        failedCount = failedCount
    )
}
