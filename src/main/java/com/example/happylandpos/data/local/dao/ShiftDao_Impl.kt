/*
 * Stores cashier shifts in a local SQLite database through Room, along with the per-denomination
 * note counts recorded at close, other incomes taken during a shift, and cash handed from a
 * cashier to a collector. Writes use four insert adapters built once in init, or UPDATE statements
 * that return how many rows changed. Reads bind their arguments, find columns by name, map each
 * row to an entity and close the statement in a finally block. Every statement filters on
 * tenant_id. Opening and closing a shift run inherited logic in one transaction, and the
 * pending-sync queries return PENDING or FAILED rows, oldest first, for the per-row status
 * updates.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.model.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements the abstract ShiftDao against one RoomDatabase. Each method gets a connection through
 * Room's helpers for the length of its own call, so the class keeps no per-call state. The
 * database handle and the four insert adapters are the only state shared across calls, and they
 * are fixed once init finishes. Methods that take a tenantId bind it into the WHERE clause rather
 * than checking it in Kotlin, so a wrong tenant simply matches no rows.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ShiftDao_Impl(
  __db: RoomDatabase,
) : ShiftDao() {
  /**
   * Database that every insert, query, transaction and observed flow in this class runs against;
   * it is assigned once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Inserts whole shifts rows. insertShift uses it, and it is the only insert here that hands the
   * new row id back to its caller.
   */
  private val __insertAdapterOfShiftEntity: EntityInsertAdapter<ShiftEntity>

  /**
   * Inserts shift_deposit_notes rows for insertDepositNotes, executing its statement once per note
   * in the list.
   */
  private val __insertAdapterOfShiftDepositNoteEntity: EntityInsertAdapter<ShiftDepositNoteEntity>

  /**
   * Inserts other_incomes rows for insertIncome; these are the rows that sumCashIncome totals and
   * observeIncomes lists.
   */
  private val __insertAdapterOfOtherIncomeEntity: EntityInsertAdapter<OtherIncomeEntity>

  /**
   * Inserts cash_handovers rows for insertHandover; sumHandovers and observeHandovers read them
   * back.
   */
  private val __insertAdapterOfCashHandoverEntity: EntityInsertAdapter<CashHandoverEntity>
  /**
   * Assigns the database and builds all four adapters. Each adapter pairs one INSERT statement
   * with a bind function that fills its placeholders from a single entity.
   */
  init {
    this.__db = __db
    // Shift adapter. INSERT OR ABORT makes a conflict on any key or unique constraint throw and
    // leave the existing row untouched, instead of replacing it or silently skipping the new one.
    this.__insertAdapterOfShiftEntity = object : EntityInsertAdapter<ShiftEntity>() {
      // The nineteen placeholders are filled by position in bind below, so this column list and
      // the index in each bind call must stay in the same order. Adding or moving a column means
      // changing both places together.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `shifts` (`id`,`tenant_id`,`branch_id`,`user_id`,`user_name_snapshot`,`business_date`,`opened_at`,`closed_at`,`opening_cash`,`retained_cash`,`deposit_cash`,`expected_cash`,`difference`,`status`,`sync_status`,`expense`,`expense_note`,`handover_cash`,`income_cash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShiftEntity) {
        // The text id and the tenant, branch and user keys come first; none of these six text
        // values is nullable, so an entity always supplies all of them.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.userId)
        statement.bindText(5, entity.userNameSnapshot)
        statement.bindText(6, entity.businessDate)
        // opened_at is a Long timestamp. observeByBusinessDate and getPendingSync order by it, and
        // forBusinessDate uses it as its second sort key.
        statement.bindLong(7, entity.openedAt)
        // Nullable fields are bound as SQL NULL, not as a sentinel such as 0, so readers can tell
        // a missing value from a real zero. closed_at is NULL here whenever the entity has none,
        // and closeShiftRow fills it in later.
        val _tmpClosedAt: Long? = entity.closedAt
        if (_tmpClosedAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpClosedAt)
        }
        // opening_cash is always bound as a number, while the closing figures that follow may
        // still be NULL at insert time.
        statement.bindLong(9, entity.openingCash)
        val _tmpRetainedCash: Long? = entity.retainedCash
        if (_tmpRetainedCash == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpRetainedCash)
        }
        val _tmpDepositCash: Long? = entity.depositCash
        if (_tmpDepositCash == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDepositCash)
        }
        val _tmpExpectedCash: Long? = entity.expectedCash
        if (_tmpExpectedCash == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpExpectedCash)
        }
        val _tmpDifference: Long? = entity.difference
        if (_tmpDifference == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpDifference)
        }
        // Enums are stored as their constant names, so ShiftStatus.OPEN becomes the text OPEN. The
        // literal 'OPEN', 'CLOSED', 'PENDING' and 'FAILED' filters in the queries below depend on
        // exactly these spellings.
        statement.bindText(14, __ShiftStatus_enumToString(entity.status))
        statement.bindText(15, __SyncStatus_enumToString(entity.syncStatus))
        val _tmpExpense: Long? = entity.expense
        if (_tmpExpense == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpExpense)
        }
        // expense_note is the only nullable text column written for a shift.
        val _tmpExpenseNote: String? = entity.expenseNote
        if (_tmpExpenseNote == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpExpenseNote)
        }
        // handover_cash and income_cash are non-null and bound directly, whereas expense at
        // position 16 may be NULL; closeShiftRow later overwrites all three.
        statement.bindLong(18, entity.handoverCash)
        statement.bindLong(19, entity.incomeCash)
      }
    }
    // Adapter for the per-denomination rows. Each note row carries its own tenant_id, branch_id
    // and shift_id, so getDepositNotes can find the rows by tenant and shift alone.
    this.__insertAdapterOfShiftDepositNoteEntity = object : EntityInsertAdapter<ShiftDepositNoteEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `shift_deposit_notes` (`id`,`tenant_id`,`branch_id`,`shift_id`,`denomination`,`note_count`,`amount`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ShiftDepositNoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.shiftId)
        statement.bindLong(5, entity.denomination)
        // noteCount is an Int widened to a Long here. getDepositNotes narrows it back with toInt,
        // so any count written through this adapter reads back unchanged.
        statement.bindLong(6, entity.noteCount.toLong())
        // amount is stored exactly as given, and nothing here checks it against denomination times
        // noteCount. For example, a 500 note with a count of 4 stores 2000 only if the caller
        // computed 2000.
        statement.bindLong(7, entity.amount)
      }
    }
    // Adapter for other_incomes rows. The method, kind and source fields are plain text, and only
    // reference, for_period and note may be NULL.
    this.__insertAdapterOfOtherIncomeEntity = object : EntityInsertAdapter<OtherIncomeEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `other_incomes` (`id`,`tenant_id`,`branch_id`,`shift_id`,`user_id`,`user_name`,`source_id`,`source_name`,`kind`,`amount`,`method`,`reference`,`for_period`,`note`,`created_at_utc`,`business_date`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: OtherIncomeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.shiftId)
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.userName)
        statement.bindText(7, entity.sourceId)
        statement.bindText(8, entity.sourceName)
        statement.bindText(9, entity.kind)
        statement.bindLong(10, entity.amount)
        // method is free text. A row counts toward sumCashIncome only when this value compares
        // equal to CASH.
        statement.bindText(11, entity.method)
        val _tmpReference: String? = entity.reference
        if (_tmpReference == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpReference)
        }
        val _tmpForPeriod: String? = entity.forPeriod
        if (_tmpForPeriod == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpForPeriod)
        }
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpNote)
        }
        // created_at_utc orders observeIncomes newest first and getPendingIncomes oldest first.
        statement.bindLong(15, entity.createdAtUtc)
        statement.bindText(16, entity.businessDate)
        // New rows carry whatever sync status the entity holds; getPendingIncomes returns them
        // only while that status is PENDING or FAILED.
        statement.bindText(17, __SyncStatus_enumToString(entity.syncStatus))
      }
    }
    // Adapter for cash_handovers rows. Only note may be NULL; every id, name, amount and timestamp
    // is required.
    this.__insertAdapterOfCashHandoverEntity = object : EntityInsertAdapter<CashHandoverEntity>() {
      // Thirteen columns; positions 1 to 13 in bind below follow this list exactly, so the two
      // must change together.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `cash_handovers` (`id`,`tenant_id`,`branch_id`,`shift_id`,`cashier_id`,`cashier_name`,`collector_id`,`collector_name`,`amount`,`note`,`created_at_utc`,`business_date`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CashHandoverEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.shiftId)
        statement.bindText(5, entity.cashierId)
        statement.bindText(6, entity.cashierName)
        statement.bindText(7, entity.collectorId)
        statement.bindText(8, entity.collectorName)
        // amount is the value sumHandovers adds up for the shift bound at position 4.
        statement.bindLong(9, entity.amount)
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNote)
        }
        // created_at_utc orders observeHandovers newest first and getPendingHandovers oldest
        // first.
        statement.bindLong(11, entity.createdAtUtc)
        statement.bindText(12, entity.businessDate)
        statement.bindText(13, __SyncStatus_enumToString(entity.syncStatus))
      }
    }
  }

  /**
   * Runs as a write inside its own transaction, or joins an enclosing one, and returns the SQLite
   * rowid of the new row rather than the text id. A constraint conflict throws, and nothing from
   * this call is kept.
   */
  protected override suspend fun insertShift(shift: ShiftEntity): Long = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfShiftEntity.insertAndReturnId(_connection, shift)
  }

  /**
   * Executes the insert once per element inside one transaction. A conflict on, say, the third
   * note also rolls back the first two from this call, and an empty list writes nothing and
   * returns normally.
   */
  protected override suspend fun insertDepositNotes(notes: List<ShiftDepositNoteEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfShiftDepositNoteEntity.insert(_connection, notes)
  }

  /**
   * Single-row write in its own transaction; a conflicting key throws and leaves the table as it
   * was.
   */
  public override suspend fun insertIncome(income: OtherIncomeEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfOtherIncomeEntity.insert(_connection, income)
  }

  /**
   * Same pattern as insertIncome, but against cash_handovers.
   */
  public override suspend fun insertHandover(handover: CashHandoverEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCashHandoverEntity.insert(_connection, handover)
  }

  /**
   * Runs the inherited openShift in one transaction. Every write it makes through this DAO commits
   * together, and an exception anywhere inside rolls all of them back. Write methods such as
   * insertShift, when called from within, join this transaction rather than committing on their
   * own.
   */
  public override suspend fun openShift(shift: ShiftEntity): Unit = performInTransactionSuspending(__db) {
      super@ShiftDao_Impl.openShift(shift)
  }

  /**
   * Runs the inherited closeShift in one transaction. Whatever mix of row updates and note inserts
   * it performs either commits as a whole or, if any step throws, not at all. For example, a
   * conflict while inserting deposit notes would also undo any earlier update from the same call.
   */
  public override suspend fun closeShift(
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
  ): Unit = performInTransactionSuspending(__db) {
      // Arguments are passed on in the base signature's order. Most of them are Long, so a swap
      // here would still compile and would write values into the wrong columns.
      super@ShiftDao_Impl.closeShift(tenantId, shiftId, closedAt, retainedCash, depositCash,
          expectedCash, difference, notes, expense, expenseNote, handoverCash, incomeCash)
  }

  /**
   * Fetches one shift by tenant and id, or returns null when none matches.
   */
  public override suspend fun getById(tenantId: String, shiftId: String): ShiftEntity? {
    // Both keys are required. A valid shift id paired with another tenant's id yields no row and
    // therefore null.
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND id = ?"
    // The two flags ask Room for a read-only connection with no transaction, which is enough for a
    // single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based and follow the order of the question marks in the SQL text.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        // Positions are looked up by column name because SELECT * returns columns in table order.
        // A missing column throws here, before any row is read, rather than mapping the wrong
        // values.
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
        val _result: ShiftEntity?
        if (_stmt.step()) {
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          // Text that is not one of the known names, for example a lowercase open, makes the
          // converter throw IllegalArgumentException. That fails the whole call, though the
          // finally block still closes the statement.
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          // handover_cash and income_cash are read without a null guard because the entity holds
          // them as non-null Longs; a NULL stored there would read back as 0.
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          // Named arguments keep this construction correct even if ShiftEntity's parameters are
          // reordered.
          _result = ShiftEntity(
            id = _tmpId,
            tenantId = _tmpTenantId,
            branchId = _tmpBranchId,
            userId = _tmpUserId,
            userNameSnapshot = _tmpUserNameSnapshot,
            businessDate = _tmpBusinessDate,
            openedAt = _tmpOpenedAt,
            closedAt = _tmpClosedAt,
            openingCash = _tmpOpeningCash,
            retainedCash = _tmpRetainedCash,
            depositCash = _tmpDepositCash,
            expectedCash = _tmpExpectedCash,
            difference = _tmpDifference,
            status = _tmpStatus,
            syncStatus = _tmpSyncStatus,
            expense = _tmpExpense,
            expenseNote = _tmpExpenseNote,
            handoverCash = _tmpHandoverCash,
            incomeCash = _tmpIncomeCash,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement both on the normal path and when mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists every shift a tenant has for one business date across all branches, as a one-off read.
   */
  public override suspend fun forBusinessDate(tenantId: String, businessDate: String):
      List<ShiftEntity> {
    // Sorted by the stored user name and then by opening time. A user with two shifts that day,
    // opened at 100 and 300, gets them next to each other in that order. business_date is compared
    // as exact text.
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND business_date = ? ORDER BY user_name_snapshot, opened_at"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, businessDate)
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
        // The list starts empty, so a date with no matching rows gives an empty list rather than
        // null.
        val _result: MutableList<ShiftEntity> = mutableListOf()
        // Each step advances to the next row until none remain, and rows are added in the order
        // the query produces them.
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          // This positional call relies on ShiftEntity's constructor listing its nineteen
          // parameters in exactly this order. Several neighbours share a type, so reordering the
          // data class would still compile and silently shift values, unlike the named form in
          // getById.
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
   * Returns retained_cash from the user's most recent closed shift that ended strictly before
   * beforeUtc.
   */
  public override suspend fun previousRetained(
    tenantId: String,
    userId: String,
    beforeUtc: Long,
  ): Long? {
    // Only CLOSED rows count, and the comparison is strict. Example: closed shifts at 100 with
    // 5000 retained and at 200 with 3000 retained; beforeUtc 250 gives 3000, beforeUtc 200 gives
    // 5000, and beforeUtc 100 gives null. Branch is not filtered, so a close at another branch of
    // the same tenant can be the one chosen.
    val _sql: String = "SELECT retained_cash FROM shifts WHERE tenant_id = ? AND user_id = ? AND status = 'CLOSED' AND closed_at < ? ORDER BY closed_at DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, beforeUtc)
        val _result: Long?
        if (_stmt.step()) {
          // A closed row whose retained_cash is NULL also returns null, so callers cannot tell it
          // apart from having no earlier closed shift at all.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-off lookup of a user's OPEN shift at one branch, or null when there is none.
   */
  public override suspend fun getOpenShift(
    tenantId: String,
    branchId: String,
    userId: String,
  ): ShiftEntity? {
    // LIMIT 1 returns at most one row, and the query sets no order among matches, so if several
    // rows match, the result is whichever row SQLite produces first.
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND status = 'OPEN' LIMIT 1"
    // Read-only connection with no transaction; the result reflects only what was committed at the
    // moment of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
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
        val _result: ShiftEntity?
        if (_stmt.step()) {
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          _result = ShiftEntity(
            id = _tmpId,
            tenantId = _tmpTenantId,
            branchId = _tmpBranchId,
            userId = _tmpUserId,
            userNameSnapshot = _tmpUserNameSnapshot,
            businessDate = _tmpBusinessDate,
            openedAt = _tmpOpenedAt,
            closedAt = _tmpClosedAt,
            openingCash = _tmpOpeningCash,
            retainedCash = _tmpRetainedCash,
            depositCash = _tmpDepositCash,
            expectedCash = _tmpExpectedCash,
            difference = _tmpDifference,
            status = _tmpStatus,
            syncStatus = _tmpSyncStatus,
            expense = _tmpExpense,
            expenseNote = _tmpExpenseNote,
            handoverCash = _tmpHandoverCash,
            incomeCash = _tmpIncomeCash,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query as getOpenShift, but as a Flow. Room runs it when collection starts and again after
   * each committed change to the shifts table.
   */
  public override fun observeOpenShift(
    tenantId: String,
    branchId: String,
    userId: String,
  ): Flow<ShiftEntity?> {
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND status = 'OPEN' LIMIT 1"
    // Only shifts is watched, and at table granularity, so a write to any tenant's or user's shift
    // re-runs the query and may emit an equal value again. Collectors that want only real changes
    // must filter out duplicates themselves.
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, userId)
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
        val _result: ShiftEntity?
        if (_stmt.step()) {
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          _result = ShiftEntity(
            id = _tmpId,
            tenantId = _tmpTenantId,
            branchId = _tmpBranchId,
            userId = _tmpUserId,
            userNameSnapshot = _tmpUserNameSnapshot,
            businessDate = _tmpBusinessDate,
            openedAt = _tmpOpenedAt,
            closedAt = _tmpClosedAt,
            openingCash = _tmpOpeningCash,
            retainedCash = _tmpRetainedCash,
            depositCash = _tmpDepositCash,
            expectedCash = _tmpExpectedCash,
            difference = _tmpDifference,
            status = _tmpStatus,
            syncStatus = _tmpSyncStatus,
            expense = _tmpExpense,
            expenseNote = _tmpExpenseNote,
            handoverCash = _tmpHandoverCash,
            incomeCash = _tmpIncomeCash,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one branch's shifts for a business date, re-emitting the full list after every change
   * to shifts.
   */
  public override fun observeByBusinessDate(
    tenantId: String,
    branchId: String,
    businessDate: String,
  ): Flow<List<ShiftEntity>> {
    // Unlike forBusinessDate, this query filters by branch and orders only by opened_at, so shifts
    // of different users interleave by opening time.
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND branch_id = ? AND business_date = ? ORDER BY opened_at"
    // Each re-run rebuilds the whole list from scratch, so every emission carries a fresh list,
    // including emissions whose contents did not change.
    return createFlow(__db, false, arrayOf("shifts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        _stmt.bindText(_argIndex, businessDate)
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
          // Same positional mapping as in forBusinessDate, so the same constructor-order rule
          // applies here.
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
   * Reads the deposit note rows saved for one shift.
   */
  public override suspend fun getDepositNotes(tenantId: String, shiftId: String):
      List<ShiftDepositNoteEntity> {
    // Ordered by denomination, highest first, so rows for 500, 100 and 1000 come back as 1000,
    // 500, 100. An unknown shift id returns an empty list.
    val _sql: String = "SELECT * FROM shift_deposit_notes WHERE tenant_id = ? AND shift_id = ? ORDER BY denomination DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfDenomination: Int = getColumnIndexOrThrow(_stmt, "denomination")
        val _columnIndexOfNoteCount: Int = getColumnIndexOrThrow(_stmt, "note_count")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        // Empty when the shift has no note rows; rows are never merged, so two rows with the same
        // denomination both appear.
        val _result: MutableList<ShiftDepositNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ShiftDepositNoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpShiftId: String
          _tmpShiftId = _stmt.getText(_columnIndexOfShiftId)
          val _tmpDenomination: Long
          _tmpDenomination = _stmt.getLong(_columnIndexOfDenomination)
          val _tmpNoteCount: Int
          // toInt keeps only the low 32 bits of the stored Long. That is exact for every count
          // written by the insert adapter, since each came from an Int.
          _tmpNoteCount = _stmt.getLong(_columnIndexOfNoteCount).toInt()
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          _item = ShiftDepositNoteEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpShiftId,_tmpDenomination,_tmpNoteCount,_tmpAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit shifts whose sync status is PENDING or FAILED, oldest opening first.
   */
  public override suspend fun getPendingSync(tenantId: String, limit: Int): List<ShiftEntity> {
    // FAILED rows come back alongside PENDING ones, so a row drops out of this query only once
    // updateSyncStatus sets it to SYNCED. Shift status is not filtered, so open shifts are
    // included as well as closed ones.
    val _sql: String = "SELECT * FROM shifts WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY opened_at LIMIT ?"
    // Read-only and outside a transaction, so rows inserted after this read are not in the
    // returned list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        // limit is bound as the SQL LIMIT. A value of 0 returns an empty list, and in SQLite a
        // negative value means no upper bound.
        _stmt.bindLong(_argIndex, limit.toLong())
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
          val _tmpClosedAt: Long?
          if (_stmt.isNull(_columnIndexOfClosedAt)) {
            _tmpClosedAt = null
          } else {
            _tmpClosedAt = _stmt.getLong(_columnIndexOfClosedAt)
          }
          val _tmpOpeningCash: Long
          _tmpOpeningCash = _stmt.getLong(_columnIndexOfOpeningCash)
          val _tmpRetainedCash: Long?
          if (_stmt.isNull(_columnIndexOfRetainedCash)) {
            _tmpRetainedCash = null
          } else {
            _tmpRetainedCash = _stmt.getLong(_columnIndexOfRetainedCash)
          }
          val _tmpDepositCash: Long?
          if (_stmt.isNull(_columnIndexOfDepositCash)) {
            _tmpDepositCash = null
          } else {
            _tmpDepositCash = _stmt.getLong(_columnIndexOfDepositCash)
          }
          val _tmpExpectedCash: Long?
          if (_stmt.isNull(_columnIndexOfExpectedCash)) {
            _tmpExpectedCash = null
          } else {
            _tmpExpectedCash = _stmt.getLong(_columnIndexOfExpectedCash)
          }
          val _tmpDifference: Long?
          if (_stmt.isNull(_columnIndexOfDifference)) {
            _tmpDifference = null
          } else {
            _tmpDifference = _stmt.getLong(_columnIndexOfDifference)
          }
          val _tmpStatus: ShiftStatus
          _tmpStatus = __ShiftStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpExpense: Long?
          if (_stmt.isNull(_columnIndexOfExpense)) {
            _tmpExpense = null
          } else {
            _tmpExpense = _stmt.getLong(_columnIndexOfExpense)
          }
          val _tmpExpenseNote: String?
          if (_stmt.isNull(_columnIndexOfExpenseNote)) {
            _tmpExpenseNote = null
          } else {
            _tmpExpenseNote = _stmt.getText(_columnIndexOfExpenseNote)
          }
          val _tmpHandoverCash: Long
          _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
          val _tmpIncomeCash: Long
          _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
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
   * Totals the amounts of one shift's other incomes whose method is CASH.
   */
  public override suspend fun sumCashIncome(tenantId: String, shiftId: String): Long {
    // SUM over no rows is NULL, and COALESCE turns that into 0. Example: incomes of 2000 and 500
    // with method CASH and 1500 with another method give 2500, and a shift with no incomes gives
    // 0.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM other_incomes WHERE tenant_id = ? AND shift_id = ? AND method = 'CASH'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        val _result: Long
        // An aggregate without GROUP BY always yields exactly one row, so this branch is always
        // taken and the 0L fallback below is never reached by this query.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one shift's incomes, newest first.
   */
  public override fun observeIncomes(tenantId: String, shiftId: String):
      Flow<List<OtherIncomeEntity>> {
    val _sql: String = "SELECT * FROM other_incomes WHERE tenant_id = ? AND shift_id = ? ORDER BY created_at_utc DESC"
    // Only other_incomes is watched. The list refreshes after inserts or sync-status updates to
    // that table, but a change to shifts alone does not re-run it.
    return createFlow(__db, false, arrayOf("other_incomes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfSourceName: Int = getColumnIndexOrThrow(_stmt, "source_name")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfForPeriod: Int = getColumnIndexOrThrow(_stmt, "for_period")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = getColumnIndexOrThrow(_stmt, "business_date")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<OtherIncomeEntity> = mutableListOf()
        // Each income row is mapped fresh; the three nullable text columns use the isNull guard,
        // so a stored NULL maps to null.
        while (_stmt.step()) {
          val _item: OtherIncomeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpShiftId: String
          _tmpShiftId = _stmt.getText(_columnIndexOfShiftId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpSourceId: String
          _tmpSourceId = _stmt.getText(_columnIndexOfSourceId)
          val _tmpSourceName: String
          _tmpSourceName = _stmt.getText(_columnIndexOfSourceName)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpMethod: String
          _tmpMethod = _stmt.getText(_columnIndexOfMethod)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpForPeriod: String?
          if (_stmt.isNull(_columnIndexOfForPeriod)) {
            _tmpForPeriod = null
          } else {
            _tmpForPeriod = _stmt.getText(_columnIndexOfForPeriod)
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          // Positional construction, so OtherIncomeEntity's seventeen parameters must stay in this
          // order. Many are Strings, so a reorder would still compile and mix up values such as
          // user name and source name.
          _item = OtherIncomeEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpShiftId,_tmpUserId,_tmpUserName,_tmpSourceId,_tmpSourceName,_tmpKind,_tmpAmount,_tmpMethod,_tmpReference,_tmpForPeriod,_tmpNote,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit incomes across the tenant that are still PENDING or FAILED, oldest created
   * first.
   */
  public override suspend fun getPendingIncomes(tenantId: String, limit: Int): List<OtherIncomeEntity> {
    // The same LIMIT binding rules apply as in getPendingSync: 0 returns nothing, and a negative
    // limit returns every pending row.
    val _sql: String = "SELECT * FROM other_incomes WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfSourceName: Int = getColumnIndexOrThrow(_stmt, "source_name")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
        val _columnIndexOfReference: Int = getColumnIndexOrThrow(_stmt, "reference")
        val _columnIndexOfForPeriod: Int = getColumnIndexOrThrow(_stmt, "for_period")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = getColumnIndexOrThrow(_stmt, "business_date")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<OtherIncomeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OtherIncomeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpShiftId: String
          _tmpShiftId = _stmt.getText(_columnIndexOfShiftId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpSourceId: String
          _tmpSourceId = _stmt.getText(_columnIndexOfSourceId)
          val _tmpSourceName: String
          _tmpSourceName = _stmt.getText(_columnIndexOfSourceName)
          val _tmpKind: String
          _tmpKind = _stmt.getText(_columnIndexOfKind)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpMethod: String
          _tmpMethod = _stmt.getText(_columnIndexOfMethod)
          val _tmpReference: String?
          if (_stmt.isNull(_columnIndexOfReference)) {
            _tmpReference = null
          } else {
            _tmpReference = _stmt.getText(_columnIndexOfReference)
          }
          val _tmpForPeriod: String?
          if (_stmt.isNull(_columnIndexOfForPeriod)) {
            _tmpForPeriod = null
          } else {
            _tmpForPeriod = _stmt.getText(_columnIndexOfForPeriod)
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          _item = OtherIncomeEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpShiftId,_tmpUserId,_tmpUserName,_tmpSourceId,_tmpSourceName,_tmpKind,_tmpAmount,_tmpMethod,_tmpReference,_tmpForPeriod,_tmpNote,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Totals every handover amount recorded against one shift.
   */
  public override suspend fun sumHandovers(tenantId: String, shiftId: String): Long {
    // There is no method or collector filter, so all rows for the shift count, and COALESCE gives
    // 0 when there are none. Example: handovers of 3000 and 2000 give 5000.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM cash_handovers WHERE tenant_id = ? AND shift_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one shift's handovers, newest first, re-emitting after any change to cash_handovers.
   */
  public override fun observeHandovers(tenantId: String, shiftId: String):
      Flow<List<CashHandoverEntity>> {
    val _sql: String = "SELECT * FROM cash_handovers WHERE tenant_id = ? AND shift_id = ? ORDER BY created_at_utc DESC"
    // Only cash_handovers is watched, so a new handover re-emits this list but a change to the
    // shift row does not.
    return createFlow(__db, false, arrayOf("cash_handovers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, shiftId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfCashierId: Int = getColumnIndexOrThrow(_stmt, "cashier_id")
        val _columnIndexOfCashierName: Int = getColumnIndexOrThrow(_stmt, "cashier_name")
        val _columnIndexOfCollectorId: Int = getColumnIndexOrThrow(_stmt, "collector_id")
        val _columnIndexOfCollectorName: Int = getColumnIndexOrThrow(_stmt, "collector_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = getColumnIndexOrThrow(_stmt, "business_date")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<CashHandoverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CashHandoverEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpShiftId: String
          _tmpShiftId = _stmt.getText(_columnIndexOfShiftId)
          val _tmpCashierId: String
          _tmpCashierId = _stmt.getText(_columnIndexOfCashierId)
          val _tmpCashierName: String
          _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
          val _tmpCollectorId: String
          _tmpCollectorId = _stmt.getText(_columnIndexOfCollectorId)
          val _tmpCollectorName: String
          _tmpCollectorName = _stmt.getText(_columnIndexOfCollectorName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          // Positional construction that relies on CashHandoverEntity's parameter order. Cashier
          // and collector ids are both Strings, so a swap between them would still compile.
          _item = CashHandoverEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpShiftId,_tmpCashierId,_tmpCashierName,_tmpCollectorId,_tmpCollectorName,_tmpAmount,_tmpNote,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit handovers still PENDING or FAILED, with the same LIMIT rules as the other
   * pending queries.
   */
  public override suspend fun getPendingHandovers(tenantId: String, limit: Int):
      List<CashHandoverEntity> {
    // Ordered by created_at_utc ascending. With limit 2 and pending handovers created at 10, 30
    // and 20, the call returns those created at 10 and 20.
    val _sql: String = "SELECT * FROM cash_handovers WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
        val _columnIndexOfCashierId: Int = getColumnIndexOrThrow(_stmt, "cashier_id")
        val _columnIndexOfCashierName: Int = getColumnIndexOrThrow(_stmt, "cashier_name")
        val _columnIndexOfCollectorId: Int = getColumnIndexOrThrow(_stmt, "collector_id")
        val _columnIndexOfCollectorName: Int = getColumnIndexOrThrow(_stmt, "collector_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfCreatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "created_at_utc")
        val _columnIndexOfBusinessDate: Int = getColumnIndexOrThrow(_stmt, "business_date")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _result: MutableList<CashHandoverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CashHandoverEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpShiftId: String
          _tmpShiftId = _stmt.getText(_columnIndexOfShiftId)
          val _tmpCashierId: String
          _tmpCashierId = _stmt.getText(_columnIndexOfCashierId)
          val _tmpCashierName: String
          _tmpCashierName = _stmt.getText(_columnIndexOfCashierName)
          val _tmpCollectorId: String
          _tmpCollectorId = _stmt.getText(_columnIndexOfCollectorId)
          val _tmpCollectorName: String
          _tmpCollectorName = _stmt.getText(_columnIndexOfCollectorName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpBusinessDate: String
          _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          _item = CashHandoverEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpShiftId,_tmpCashierId,_tmpCashierName,_tmpCollectorId,_tmpCollectorName,_tmpAmount,_tmpNote,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes the closing figures onto a shift row and reports how many rows changed.
   */
  protected override suspend fun closeShiftRow(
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
  ): Int {
    // The status = 'OPEN' guard makes closing one-way. The first call changes one row and returns
    // 1, while a repeat call, an unknown id or another tenant's id changes nothing and returns 0,
    // leaving any earlier closing figures untouched. The caller learns which case occurred only
    // from the return value.
    val _sql: String = "UPDATE shifts SET status = 'CLOSED', closed_at = ?, retained_cash = ?, deposit_cash = ?, expected_cash = ?, difference = ?, expense = ?, expense_note = ?, handover_cash = ?, income_cash = ? WHERE tenant_id = ? AND id = ? AND status = 'OPEN'"
    // The first flag marks a write, and the second wraps the update in its own transaction or
    // joins an enclosing one, such as one opened by closeShift, when one is active.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, closedAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, retainedCash)
        _argIndex = 3
        _stmt.bindLong(_argIndex, depositCash)
        _argIndex = 4
        _stmt.bindLong(_argIndex, expectedCash)
        _argIndex = 5
        _stmt.bindLong(_argIndex, difference)
        _argIndex = 6
        _stmt.bindLong(_argIndex, expense)
        _argIndex = 7
        // A null expenseNote is stored as NULL and replaces any note already on the row, while
        // expense itself is always written as a number.
        if (expenseNote == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, expenseNote)
        }
        _argIndex = 8
        _stmt.bindLong(_argIndex, handoverCash)
        _argIndex = 9
        _stmt.bindLong(_argIndex, incomeCash)
        _argIndex = 10
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 11
        _stmt.bindText(_argIndex, shiftId)
        // An UPDATE returns no result rows, so a single step executes it completely.
        _stmt.step()
        // Reads SQLite's changed-row count for the statement just run on this connection; that
        // count is the method's result.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the sync status of one shift and returns 1 when the row exists for that tenant, otherwise
   * 0.
   */
  public override suspend fun updateSyncStatus(
    tenantId: String,
    shiftId: String,
    syncStatus: SyncStatus,
  ): Int {
    // There is no status guard, so any value can replace any other, including SYNCED back to
    // PENDING, which puts the row back into getPendingSync.
    val _sql: String = "UPDATE shifts SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The enum is converted to its stored text before binding, so the column holds the same
        // spelling the insert adapters write.
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, shiftId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same update for an other_incomes row, keyed by its own id; a result of 0 means the tenant has
   * no such income.
   */
  public override suspend fun updateIncomeSyncStatus(
    tenantId: String,
    id: String,
    syncStatus: SyncStatus,
  ): Int {
    val _sql: String = "UPDATE other_incomes SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same update for a cash_handovers row; once SYNCED is written, the row no longer appears in
   * getPendingHandovers.
   */
  public override suspend fun updateHandoverSyncStatus(
    tenantId: String,
    id: String,
    syncStatus: SyncStatus,
  ): Int {
    val _sql: String = "UPDATE cash_handovers SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each ShiftStatus to the text stored in the status column. The when has no else branch, so
   * adding a constant to the enum stops this from compiling until a mapping is added here.
   */
  private fun __ShiftStatus_enumToString(_value: ShiftStatus): String = when (_value) {
    ShiftStatus.OPEN -> "OPEN"
    ShiftStatus.CLOSED -> "CLOSED"
  }

  /**
   * Maps SyncStatus to stored text. The pending queries filter on PENDING and FAILED by literal,
   * so those two strings must stay exactly as written here.
   */
  private fun __SyncStatus_enumToString(_value: SyncStatus): String = when (_value) {
    SyncStatus.PENDING -> "PENDING"
    SyncStatus.SYNCED -> "SYNCED"
    SyncStatus.FAILED -> "FAILED"
  }

  /**
   * Inverse of the ShiftStatus mapping above. Matching is exact, so any stored text other than
   * OPEN or CLOSED throws IllegalArgumentException and aborts the read that hit it.
   */
  private fun __ShiftStatus_stringToEnum(_value: String): ShiftStatus = when (_value) {
    "OPEN" -> ShiftStatus.OPEN
    "CLOSED" -> ShiftStatus.CLOSED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Same exact-match conversion for sync status. One unknown value in any row fails the entire
   * list query, not just that row.
   */
  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Tells Room which type converter classes this DAO needs. The list is empty because the enum
   * columns are handled by the private mapping functions above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
