/*
 * Stores and reads the cash a cashier hands to a collector during a shift. Collectors and their
 * credentials come from the users table; handovers are rows of cash_handovers, whose triggers
 * refuse a handover to oneself, an amount out of range or a shift that is not the cashier's open
 * one, which record reports as false.
 */
package com.example.happylandpos.data.shift

import android.database.SQLException
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.shift.CashHandover
import com.example.happylandpos.domain.shift.Collector
import com.example.happylandpos.domain.shift.CollectorAuth
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Room-backed [CashHandoverRepository]. Money is in poisha. */
class CashHandoverRepositoryImpl @Inject constructor(
    private val shifts: ShiftDao,
    private val users: UserDao,
) : CashHandoverRepository {

    override fun observeCollectors(tenantId: String, userId: String): Flow<List<Collector>> =
        users.observeCollectors(tenantId, userId).map { rows -> rows.map { Collector(it.id, it.name) } }

    override fun observeHandovers(tenantId: String, shiftId: String): Flow<List<CashHandover>> =
        CashHandoverMappedFlow(shifts.observeHandovers(tenantId, shiftId), this)

    /** Inactive users and users without the collect grant are returned too, flagged, for the rules to refuse. */
    override suspend fun collector(tenantId: String, collectorId: String): CollectorAuth? =
        users.getById(tenantId, collectorId)?.let {
            CollectorAuth(
                id = it.id,
                name = it.name,
                username = it.username,
                passwordHash = it.passwordHash,
                isActive = it.isActive,
                canCollect = it.canCollectCash,
            )
        }

    override suspend fun record(handover: CashHandover): Boolean = try {
        shifts.insertHandover(
            CashHandoverEntity(
                id = handover.id,
                tenantId = handover.tenantId,
                branchId = handover.branchId,
                shiftId = handover.shiftId,
                cashierId = handover.cashierId,
                cashierName = handover.cashierName,
                collectorId = handover.collectorId,
                collectorName = handover.collectorName,
                amount = handover.amount,
                note = handover.note,
                createdAtUtc = handover.createdAtUtc,
                businessDate = handover.businessDate,
                syncStatus = SyncStatus.PENDING,
            ),
        )
        true
    } catch (e: SQLException) {
        // A trigger refused the row.
        false
    }

    override suspend fun total(tenantId: String, shiftId: String): Long =
        shifts.sumHandovers(tenantId, shiftId)

    /** The stored row as the domain handover. */
    fun toDomain(entity: CashHandoverEntity): CashHandover = CashHandover(
        id = entity.id,
        tenantId = entity.tenantId,
        branchId = entity.branchId,
        shiftId = entity.shiftId,
        cashierId = entity.cashierId,
        cashierName = entity.cashierName,
        collectorId = entity.collectorId,
        collectorName = entity.collectorName,
        amount = entity.amount,
        note = entity.note,
        createdAtUtc = entity.createdAtUtc,
        businessDate = entity.businessDate,
    )
}
