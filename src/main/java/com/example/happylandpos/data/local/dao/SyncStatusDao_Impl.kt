/*
 * Counts and fetches rows still waiting for upload for a tenant, running fixed SQL against the
 * Room database passed in. The observe methods wrap one aggregate query in createFlow, which
 * reruns the query whenever Room marks a listed table as changed, so each emission is a fresh
 * count. The suspend methods run once through performSuspending and turn every result row into a
 * list entry. Every query binds its arguments by 1-based position, in the order the question marks
 * appear. Stored status strings are turned back into enums by the two private converters.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.model.SyncStatus

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class SyncStatusDao_Impl(
  private val `__db`: RoomDatabase,
) : SyncStatusDao {
  /**
   * Emits pending and failed counts of sales for one tenant and branch. Each SUM(CASE ...) adds 1
   * per matching row, and COALESCE turns the NULL that SUM gives over zero rows into 0, so an
   * empty branch yields (0, 0) rather than failing. Example: rows with statuses PENDING, FAILED,
   * PENDING, SYNCED give pending=2, failed=1.
   */
  public override fun observeSales(tenantId: String, branchId: String): Flow<SyncCountsRow> {
    val _sql: String =
        "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM sales WHERE tenant_id = ? AND branch_id = ?"
    // Room watches only the tables in this array, so only writes to sales trigger a rerun; false
    // means the query does not run inside a transaction.
    return createFlow(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        val _result: SyncCountsRow
        // An aggregate with no GROUP BY returns exactly one row, so the else branch is not
        // expected to run; it throws rather than emitting a default.
        if (_stmt.step()) {
          val _tmpPending: Int
          // SQLite hands integers back as 64-bit values, and the counts are narrowed to Int here.
          _tmpPending = _stmt.getLong(0).toInt()
          val _tmpFailed: Int
          _tmpFailed = _stmt.getLong(1).toInt()
          _result = SyncCountsRow(_tmpPending,_tmpFailed)
        }
        else  {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.example.happylandpos.`data`.local.dao.SyncCountsRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Computes the same pending and failed tally as observeSales, over refunds, and reruns only when
   * refunds change.
   */
  public override fun observeRefunds(tenantId: String, branchId: String): Flow<SyncCountsRow> {
    val _sql: String =
        "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM refunds WHERE tenant_id = ? AND branch_id = ?"
    return createFlow(__db, false, arrayOf("refunds")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        val _result: SyncCountsRow
        if (_stmt.step()) {
          val _tmpPending: Int
          _tmpPending = _stmt.getLong(0).toInt()
          val _tmpFailed: Int
          _tmpFailed = _stmt.getLong(1).toInt()
          _result = SyncCountsRow(_tmpPending,_tmpFailed)
        }
        else  {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.example.happylandpos.`data`.local.dao.SyncCountsRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Computes the same tally over shifts but keeps only rows whose status is 'CLOSED', so an open
   * shift never counts as pending or failed, whatever its sync_status.
   */
  public override fun observeShifts(tenantId: String, branchId: String): Flow<SyncCountsRow> {
    val _sql: String =
        "SELECT COALESCE(SUM(CASE WHEN sync_status = 'PENDING' THEN 1 ELSE 0 END), 0) AS pending, COALESCE(SUM(CASE WHEN sync_status = 'FAILED' THEN 1 ELSE 0 END), 0) AS failed FROM shifts WHERE tenant_id = ? AND branch_id = ? AND status = 'CLOSED'"
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        val _result: SyncCountsRow
        if (_stmt.step()) {
          val _tmpPending: Int
          _tmpPending = _stmt.getLong(0).toInt()
          val _tmpFailed: Int
          _tmpFailed = _stmt.getLong(1).toInt()
          _result = SyncCountsRow(_tmpPending,_tmpFailed)
        }
        else  {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.example.happylandpos.`data`.local.dao.SyncCountsRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one total of rows still to upload across four tables for a tenant, with no branch
   * filter. Each scalar subquery counts PENDING or FAILED rows, and the four counts are added, for
   * example 3 sales + 1 refund + 2 closed shifts + 4 audit logs = 10. Shifts count only when
   * CLOSED, which matches observeShifts.
   */
  public override fun observeUploadBacklog(tenantId: String): Flow<Int> {
    val _sql: String =
        "SELECT (SELECT COUNT(*) FROM sales WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED')) + (SELECT COUNT(*) FROM refunds WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED')) + (SELECT COUNT(*) FROM shifts WHERE tenant_id = ? AND status = 'CLOSED' AND sync_status IN ('PENDING', 'FAILED')) + (SELECT COUNT(*) FROM audit_logs WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED'))"
    // All four tables are watched, so a write to any one of them re-emits the total.
    return createFlow(__db, false, arrayOf("sales", "refunds", "shifts",
        "audit_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same tenantId is bound four times because each subquery has its own placeholder, in
        // the order sales, refunds, shifts, audit_logs.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 4
        _stmt.bindText(_argIndex, tenantId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        }
        else  {
          // Falls back to 0 when no row comes back, although a SELECT made only of scalar
          // subqueries yields one row.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit closed shifts for the tenant whose sync_status is PENDING or FAILED,
   * oldest opened_at first, so repeated batches work through the backlog in opening order. A limit
   * of 0 returns an empty list.
   */
  override suspend fun getClosedShiftsToSync(tenantId: String, limit: Int): List<ShiftEntity> {
    val _sql: String =
        "SELECT * FROM shifts WHERE tenant_id = ? AND status = 'CLOSED' AND sync_status IN ('PENDING', 'FAILED') ORDER BY opened_at LIMIT ?"
    // true marks the block as read-only, and false runs it outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up by name in the SELECT * result, so the mapping does not
        // depend on the table's column order; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserNameSnapshot: Int = getColumnIndexOrThrow(_stmt, "user_name_snapshot")
        val _columnIndexOfBusinessDate: Int = getColumnIndexOrThrow(_stmt, "business_date")
        val _columnIndexOfOpenedAt: Int = getColumnIndexOrThrow(_stmt, "opened_at")
        val _columnIndexOfClosedAt: Int = getColumnIndexOrThrow(_stmt, "closed_at")
        val _columnIndexOfOpeningCash: Int = getColumnIndexOrThrow(_stmt, "opening_cash")
        val _columnIndexOfRetainedCash: Int = getColumnIndexOrThrow(_stmt, "retained_cash")
        val _columnIndexOfDepositCash: Int = getColumnIndexOrThrow(_stmt, "deposit_cash")
        val _columnIndexOfExpectedCash: Int = getColumnIndexOrThrow(_stmt, "expected_cash")
        val _columnIndexOfDifference: Int = getColumnIndexOrThrow(_stmt, "difference")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfExpenseNote: Int = getColumnIndexOrThrow(_stmt, "expense_note")
        val _columnIndexOfHandoverCash: Int = getColumnIndexOrThrow(_stmt, "handover_cash")
        val _columnIndexOfIncomeCash: Int = getColumnIndexOrThrow(_stmt, "income_cash")
        val _result: MutableList<ShiftEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShiftEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserNameSnapshot: String
          _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpOpenedAt: Long
          _tmpOpenedAt = _stmt.getLong(_columnIndexOfOpenedAt)
          // Nullable columns are checked with isNull first, because getLong reads a NULL as 0 and
          // would lose the difference between unset and zero.
          val _tmpClosedAt: Long?
          _tmpClosedAt = if (_stmt.isNull(_columnIndexOfClosedAt)) null else _stmt.getLong(_columnIndexOfClosedAt)
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          _tmpRetainedCash = if (_stmt.isNull(_columnIndexOfRetainedCash)) null else _stmt.getLong(_columnIndexOfRetainedCash)
          val _tmpDepositCash: Long?
          _tmpDepositCash = if (_stmt.isNull(_columnIndexOfDepositCash)) null else _stmt.getLong(_columnIndexOfDepositCash)
          val _tmpExpectedCash: Long?
          _tmpExpectedCash = if (_stmt.isNull(_columnIndexOfExpectedCash)) null else _stmt.getLong(_columnIndexOfExpectedCash)
          val _tmpDifference: Long?
          _tmpDifference = if (_stmt.isNull(_columnIndexOfDifference)) null else _stmt.getLong(_columnIndexOfDifference)
          val _tmpStatus: ShiftStatus
          // An unrecognized status string throws IllegalArgumentException, which aborts the whole
          // query instead of skipping that row.
          _tmpStatus = shiftStatusFromString(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = syncStatusFromString(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          _tmpExpense = if (_stmt.isNull(_columnIndexOfExpense)) null else _stmt.getLong(_columnIndexOfExpense)
          val _tmpExpenseNote: String?
          _tmpExpenseNote = if (_stmt.isNull(_columnIndexOfExpenseNote)) null else _stmt.getText(_columnIndexOfExpenseNote)
          // handover_cash and income_cash are read without a null check, so this mapping treats
          // them as always present.
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          // The constructor arguments are positional and must follow ShiftEntity's parameter
          // order.
          _item = ShiftEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpUserId,_tmpUserNameSnapshot,_tmpBusinessDate,_tmpOpenedAt,_tmpClosedAt,_tmpOpeningCash,_tmpRetainedCash,_tmpDepositCash,_tmpExpectedCash,_tmpDifference,_tmpStatus,_tmpSyncStatus,_tmpExpense,_tmpExpenseNote,_tmpHandoverCash,_tmpIncomeCash)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the id of every branch row for the tenant, in whatever order SQLite returns them; an
   * unknown tenant gives an empty list.
   */
  override suspend fun branchIds(tenantId: String): List<String> {
    val _sql: String = "SELECT id FROM branches WHERE tenant_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps a stored shift-status string to ShiftStatus. Only the exact strings OPEN and CLOSED
   * match, so any other value, including a difference in case, throws.
   */
  private fun shiftStatusFromString(value: String): ShiftStatus {
    when (value) {
      "OPEN" -> return ShiftStatus.OPEN
      "CLOSED" -> return ShiftStatus.CLOSED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
  }

  /**
   * Maps a stored sync-status string to SyncStatus; only PENDING, SYNCED and FAILED are accepted,
   * and any other value throws.
   */
  private fun syncStatusFromString(value: String): SyncStatus {
    when (value) {
      "PENDING" -> return SyncStatus.PENDING
      "SYNCED" -> return SyncStatus.SYNCED
      "FAILED" -> return SyncStatus.FAILED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
  }

  public companion object {
    /**
     * Returns an empty list because the enum columns are converted by the private functions above
     * rather than by registered converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
