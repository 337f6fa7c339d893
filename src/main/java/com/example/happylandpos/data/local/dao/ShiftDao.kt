/*
 * Room data access for cash shifts and what belongs to them: the deposit notes counted at close,
 * other incomes and cash handovers. Every query is scoped by tenant_id. A shift is opened and
 * closed only through openShift and closeShift, each one transaction over protected writes.
 * Pending-sync reads return PENDING or FAILED rows oldest first for the per-row status updates.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.model.SyncStatus
import kotlinx.coroutines.flow.Flow

/**
 * An abstract class so that the open and close transactions can have bodies while the raw writes
 * stay protected.
 */
@Dao
abstract class ShiftDao {
    /**
     * Stores a new OPEN shift. Throws IllegalStateException when the user already has an open
     * shift at that branch, and writes nothing then.
     */
    @Transaction
    open suspend fun openShift(shift: ShiftEntity) {
        require(shift.status == ShiftStatus.OPEN) { "A new shift must be OPEN" }
        check(getOpenShift(shift.tenantId, shift.branchId, shift.userId) == null) { "A shift is already open" }
        insertShift(shift)
    }

    /**
     * Closes an OPEN shift with its counted figures and stores its deposit notes in the same
     * transaction. Throws IllegalStateException when the shift is missing or not OPEN, and writes
     * nothing then.
     */
    @Transaction
    open suspend fun closeShift(
        tenantId: String,
        shiftId: String,
        closedAt: Long,
        retainedCash: Long,
        depositCash: Long,
        expectedCash: Long,
        difference: Long,
        notes: List<ShiftDepositNoteEntity>,
        expense: Long,
        expenseNote: String?,
        handoverCash: Long,
        incomeCash: Long,
    ) {
        check(
            closeShiftRow(
                tenantId, shiftId, closedAt, retainedCash, depositCash, expectedCash, difference,
                expense, expenseNote, handoverCash, incomeCash,
            ) == 1
        ) { "Shift not open" }
        insertDepositNotes(notes)
    }

    @Insert protected abstract suspend fun insertShift(shift: ShiftEntity): Long
    @Insert protected abstract suspend fun insertDepositNotes(notes: List<ShiftDepositNoteEntity>)

    @Insert
    abstract suspend fun insertIncome(income: OtherIncomeEntity)

    @Insert
    abstract suspend fun insertHandover(handover: CashHandoverEntity)

    /** Returns 1 when the OPEN shift was closed, 0 when no OPEN shift has that id. */
    @Query(
        "UPDATE shifts SET status = 'CLOSED', closed_at = :closedAt, retained_cash = :retainedCash, " +
            "deposit_cash = :depositCash, expected_cash = :expectedCash, difference = :difference, " +
            "expense = :expense, expense_note = :expenseNote, handover_cash = :handoverCash, income_cash = :incomeCash " +
            "WHERE tenant_id = :tenantId AND id = :shiftId AND status = 'OPEN'"
    )
    protected abstract suspend fun closeShiftRow(
        tenantId: String,
        shiftId: String,
        closedAt: Long,
        retainedCash: Long,
        depositCash: Long,
        expectedCash: Long,
        difference: Long,
        expense: Long,
        expenseNote: String?,
        handoverCash: Long,
        incomeCash: Long,
    ): Int

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND id = :shiftId")
    abstract suspend fun getById(tenantId: String, shiftId: String): ShiftEntity?

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND business_date = :businessDate ORDER BY user_name_snapshot, opened_at")
    abstract suspend fun forBusinessDate(tenantId: String, businessDate: String): List<ShiftEntity>

    /** The cash the user kept at the last close before [beforeUtc], or null when none. */
    @Query(
        "SELECT retained_cash FROM shifts WHERE tenant_id = :tenantId AND user_id = :userId AND status = 'CLOSED' " +
            "AND closed_at < :beforeUtc ORDER BY closed_at DESC LIMIT 1"
    )
    abstract suspend fun previousRetained(tenantId: String, userId: String, beforeUtc: Long): Long?

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND branch_id = :branchId AND user_id = :userId AND status = 'OPEN' LIMIT 1")
    abstract suspend fun getOpenShift(tenantId: String, branchId: String, userId: String): ShiftEntity?

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND branch_id = :branchId AND user_id = :userId AND status = 'OPEN' LIMIT 1")
    abstract fun observeOpenShift(tenantId: String, branchId: String, userId: String): Flow<ShiftEntity?>

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND branch_id = :branchId AND business_date = :businessDate ORDER BY opened_at")
    abstract fun observeByBusinessDate(tenantId: String, branchId: String, businessDate: String): Flow<List<ShiftEntity>>

    /** Largest denomination first. */
    @Query("SELECT * FROM shift_deposit_notes WHERE tenant_id = :tenantId AND shift_id = :shiftId ORDER BY denomination DESC")
    abstract suspend fun getDepositNotes(tenantId: String, shiftId: String): List<ShiftDepositNoteEntity>

    @Query("SELECT * FROM shifts WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') ORDER BY opened_at LIMIT :limit")
    abstract suspend fun getPendingSync(tenantId: String, limit: Int): List<ShiftEntity>

    @Query("SELECT COALESCE(SUM(amount), 0) FROM other_incomes WHERE tenant_id = :tenantId AND shift_id = :shiftId AND method = 'CASH'")
    abstract suspend fun sumCashIncome(tenantId: String, shiftId: String): Long

    @Query("SELECT * FROM other_incomes WHERE tenant_id = :tenantId AND shift_id = :shiftId ORDER BY created_at_utc DESC")
    abstract fun observeIncomes(tenantId: String, shiftId: String): Flow<List<OtherIncomeEntity>>

    @Query("SELECT * FROM other_incomes WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT :limit")
    abstract suspend fun getPendingIncomes(tenantId: String, limit: Int): List<OtherIncomeEntity>

    @Query("SELECT COALESCE(SUM(amount), 0) FROM cash_handovers WHERE tenant_id = :tenantId AND shift_id = :shiftId")
    abstract suspend fun sumHandovers(tenantId: String, shiftId: String): Long

    @Query("SELECT * FROM cash_handovers WHERE tenant_id = :tenantId AND shift_id = :shiftId ORDER BY created_at_utc DESC")
    abstract fun observeHandovers(tenantId: String, shiftId: String): Flow<List<CashHandoverEntity>>

    @Query("SELECT * FROM cash_handovers WHERE tenant_id = :tenantId AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT :limit")
    abstract suspend fun getPendingHandovers(tenantId: String, limit: Int): List<CashHandoverEntity>

    @Query("UPDATE shifts SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :shiftId")
    abstract suspend fun updateSyncStatus(tenantId: String, shiftId: String, syncStatus: SyncStatus): Int

    @Query("UPDATE other_incomes SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :id")
    abstract suspend fun updateIncomeSyncStatus(tenantId: String, id: String, syncStatus: SyncStatus): Int

    @Query("UPDATE cash_handovers SET sync_status = :syncStatus WHERE tenant_id = :tenantId AND id = :id")
    abstract suspend fun updateHandoverSyncStatus(tenantId: String, id: String, syncStatus: SyncStatus): Int
}
