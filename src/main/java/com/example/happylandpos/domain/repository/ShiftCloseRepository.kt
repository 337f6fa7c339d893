/*
 * Declares the port for closing a shift: store the closing figures and counted notes in one step,
 * read the tenant's setting on whether cashiers see the difference, and rebuild the closing slip
 * of a closed shift.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.shift.NoteCount
import com.example.happylandpos.domain.shift.ShiftCloseSlip

/** Closing of shifts. Money is in poisha. */
interface ShiftCloseRepository {
    /**
     * Closes [shiftId] with its counted [notes] as the deposit. False when the shift is not open,
     * not the user's, not in the branch, or the store refused the close.
     */
    suspend fun close(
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
    ): Boolean

    /** Whether the tenant lets cashiers see the expected-against-counted difference. */
    suspend fun cashierSeesDifference(tenantId: String): Boolean

    /** The slip of a closed shift, or null when the shift is missing or still open. */
    suspend fun getSlip(tenantId: String, shiftId: String): ShiftCloseSlip?
}
