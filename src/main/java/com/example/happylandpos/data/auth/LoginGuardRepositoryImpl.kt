/*
 * Converts login guard state between the domain GuardState and stored LoginGuardEntity rows, keyed
 * by the caller's key under one fixed tenant.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.dao.LoginGuardDao
import com.example.happylandpos.data.local.entity.LoginGuardEntity
import com.example.happylandpos.domain.auth.GuardState
import com.example.happylandpos.domain.repository.LoginGuardRepository
import javax.inject.Inject

/**
 * Login guard state stored locally through [LoginGuardDao]; a missing row reads as a
 * fresh [GuardState].
 */
class LoginGuardRepositoryImpl @Inject constructor(
    private val dao: LoginGuardDao,
) : LoginGuardRepository {

    override suspend fun get(key: String): GuardState =
        dao.get(DEVICE_TENANTID, key)?.let {
            // The four values are passed by position, so their order must match GuardState's
            // constructor; with no stored row, every field takes GuardState's defaults.
            GuardState(it.failedCount, it.lockLevel, it.lockedUntilUtc, it.lastSeenUtc)
        } ?: GuardState()

    /**
     * Uses the same fixed tenant as get, so a saved state reads back under the same key.
     */
    override suspend fun save(key: String, state: GuardState) {
        dao.save(
            LoginGuardEntity(
                tenantId = DEVICE_TENANTID,
                key = key,
                failedCount = state.failedCount,
                lockLevel = state.lockLevel,
                lockedUntilUtc = state.lockedUntilUtc,
                lastSeenUtc = state.lastSeenUtc,
            )
        )
    }

    private companion object {
        /** Fixed tenant for guard rows; lockout state is kept per device. */
        const val DEVICE_TENANTID = "_device"
    }
}
