/*
 * Stores and reads a user's open cash shift for a tenant and branch, turning Room shift rows into
 * the domain OpenShift. Reads go straight to the DAO, either once or as a Flow that maps each
 * emission. Opening runs inside a database transaction, so the check for an existing open shift
 * and the insert happen as one unit.
 */
package com.example.happylandpos.data.auth

import androidx.room.withTransaction
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.repository.OpenShift
import com.example.happylandpos.domain.repository.ShiftRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShiftRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val dao: ShiftDao,
) : ShiftRepository {

    override suspend fun getOpenShift(
        tenantId: String,
        branchId: String,
        userId: String,
    ): OpenShift? =
        dao.getOpenShift(tenantId, branchId, userId)?.toOpen()

    /**
     * A null row from the DAO stays null in the mapped Flow rather than failing the map.
     */
    override fun observeOpenShift(
        tenantId: String,
        branchId: String,
        userId: String,
    ): Flow<OpenShift?> =
        dao.observeOpenShift(tenantId, branchId, userId).map { it?.toOpen() }

    override suspend fun open(
        tenantId: String,
        branchId: String,
        userId: String,
        userNameSnapshot: String,
        businessDate: String,
        openedAtUtc: Long,
        openingCash: Long,
    ): OpenShift = db.withTransaction {
        // An already open shift for this user is returned instead of opening a second one
        val existing = dao.getOpenShift(tenantId, branchId, userId)
        if (existing != null) return@withTransaction existing.toOpen()

        // Each new shift gets a random UUID as its id and starts with status OPEN.
        val entity = ShiftEntity(
            id = UUID.randomUUID().toString(),
            tenantId = tenantId,
            branchId = branchId,
            userId = userId,
            userNameSnapshot = userNameSnapshot,
            businessDate = businessDate,
            openedAt = openedAtUtc,
            openingCash = openingCash,
            status = ShiftStatus.OPEN,
        )
        dao.openShift(entity)
        // The result comes from the in-memory entity rather than a re-read, so it matches what was
        // passed to openShift.
        entity.toOpen()
    }

    /**
     * Only the id, open time, opening cash and business date are kept; tenant, branch, user and
     * the name snapshot are left out of the domain result.
     */
    private fun ShiftEntity.toOpen() = OpenShift(
        id = id,
        openedAt = openedAt,
        openingCash = openingCash,
        businessDate = businessDate,
    )
}
