/*
 * Closes an open shift and later rebuilds its closing slip from what was stored. close checks that
 * the shift is open and belongs to the given user and branch. It then turns the counted notes into
 * deposit rows and hands them to ShiftDao.closeShift in a single call. getSlip reads the closed
 * shift, its branch, its tenant and its stored notes back into a ShiftCloseSlip.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.repository.ShiftCloseRepository
import com.example.happylandpos.domain.shift.NoteCount
import com.example.happylandpos.domain.shift.ShiftCloseSlip
import java.util.UUID
import javax.inject.Inject

/**
 * Closes shifts together with their counted deposit notes and builds the closing slip.
 *
 * The cashier-can-see-difference flag lives in the generic key/value settings table under
 * [CASHIER_SEES_DIFFERENCE]; [cashierSeesDifference] reads it.
 */
class ShiftCloseRepositoryImpl @Inject constructor(
    private val shifts: ShiftDao,
    private val tenants: TenantDao,
    private val branches: BranchDao,
    private val settings: SettingsDao,
) : ShiftCloseRepository {

    companion object {
        /**
         * Settings key for the per-tenant flag; only the exact stored value "true" turns it on.
         */
        const val CASHIER_SEES_DIFFERENCE = "shift.cashier_sees_difference"
    }

    override suspend fun close(
        tenantId: String,
        branchId: String,
        userId: String,
        shiftId: String,
        closedAtUtc: Long,
        retainedCash: Long,
        notes: List<NoteCount>,
        expectedCash: Long,
        difference: Long,
        expense: Long,
        expenseNote: String?,
        handoverCash: Long,
        incomeCash: Long,
    ): Boolean {
        // A missing shift gives false rather than an exception, so callers only ever see a Boolean
        // outcome.
        val current = shifts.getById(tenantId, shiftId)
            ?: return false
        // Closing is refused for a shift that is already closed or opened by another cashier or
        // branch.
        if (current.status != ShiftStatus.OPEN || current.userId != userId || current.branchId != branchId) {
            return false
        }
        // Each counted note gets a new random UUID, so rows are built before the DAO call and are
        // never reused between calls.
        val deposits = notes.map { note ->
            ShiftDepositNoteEntity(
                id = UUID.randomUUID().toString(),
                tenantId = tenantId,
                branchId = branchId,
                shiftId = shiftId,
                denomination = note.denomination,
                noteCount = note.count,
                amount = note.amount,
            )
        }
        return try {
            // Deposit total is the sum of the notes' own amounts, not recomputed here; for
            // example, amounts 300 and 100 give 400.
            val depositAmount = deposits.sumOf { it.amount }
            shifts.closeShift(
                tenantId,
                shiftId,
                closedAtUtc,
                retainedCash,
                depositAmount,
                expectedCash,
                difference,
                deposits,
                expense,
                expenseNote,
                handoverCash,
                incomeCash,
            )
            true
        } catch (_: IllegalStateException) {
            // Only IllegalStateException from the DAO becomes false; any other exception reaches
            // the caller.
            false
        }
    }

    override suspend fun cashierSeesDifference(tenantId: String): Boolean =
        settings.get(tenantId, CASHIER_SEES_DIFFERENCE)?.value == "true"

    override suspend fun getSlip(tenantId: String, shiftId: String): ShiftCloseSlip? {
        val shift = shifts.getById(tenantId, shiftId) ?: return null
        // Open shifts yield no slip, since their closing figures are not yet set.
        if (shift.status != ShiftStatus.CLOSED) return null
        val branch = branches.getById(tenantId, shift.branchId)
        val tenant = tenants.getById(tenantId)
        // A missing tenant or branch only blanks its names, but a null closedAt, retainedCash or
        // depositCash makes the whole call return null, before the deposit notes are queried.
        return ShiftCloseSlip(
            shiftId = shift.id,
            tenantName = tenant?.name ?: "",
            branchName = branch?.name ?: "",
            branchAddress = branch?.address,
            branchPhone = branch?.phone,
            cashierId = shift.userId,
            userName = shift.userNameSnapshot,
            businessDate = shift.businessDate,
            closedAtUtc = shift.closedAt ?: return null,
            openingCash = shift.openingCash,
            retainedCash = shift.retainedCash ?: return null,
            depositCash = shift.depositCash ?: return null,
            notes = shifts.getDepositNotes(tenantId, shiftId).map {
                NoteCount(it.denomination, it.noteCount)
            },
            handoverCash = shift.handoverCash,
        )
    }
}
