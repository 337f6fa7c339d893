/*
 * Stores refunds and their line items in SQLite and reads them back for lookup, daily totals,
 * reports, printing and sync. Writes go through two insert adapters that bind entity fields to
 * numbered placeholders. Each query prepares a statement on the connection it is given, binds
 * tenant-scoped arguments, maps rows into entities or small row types, and closes the statement in
 * a finally block. Enum fields are stored as their constant names and converted by the private
 * helpers at the end, so stored text and constant names must stay identical. The observe methods
 * pass the refunds table name together with their query.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.h
import androidx.room.r
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.RefundEntity
import com.example.happylandpos.data.local.entity.RefundItemEntity
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.SyncStatus

/**
 * Implements RefundDao on the db handle, with one fixed SQL string per method. Bound argument
 * indices start at 1 and result column indices start at 0. The aggregate and report queries read
 * columns by position, so their mapping depends on the order of their SELECT lists.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class RefundDao_Impl(
  private val db: r
) : RefundDao() {
  /**
   * Inserts one refund row. The sixteen placeholders in the column list are filled by index in
   * bind, so a new column has to be added to both the list and bind at the same position. OR ABORT
   * makes a row that breaks a table constraint fail the statement, instead of replacing an
   * existing row or being skipped.
   */
  private val insertAdapterOfRefundEntity: h<RefundEntity> = object : h<RefundEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `refunds` (`id`,`tenant_id`,`branch_id`,`sale_id`,`refund_no`,`amount`,`reason`,`user_id`,`user_name_snapshot`,`approved_by`,`approved_by_name_snapshot`,`created_at_utc`,`business_date`,`print_count`,`printed_at`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Binds in the order of the column list, from 1 for id to 16 for sync_status; a shifted index
    // would write a value into the wrong column without any error whenever the types happen to
    // fit.
    protected override fun bind(statement: SQLiteStatement, entity: RefundEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.tenantId)
      statement.bindText(3, entity.branchId)
      statement.bindText(4, entity.saleId)
      statement.bindText(5, entity.refundNo)
      statement.bindLong(6, entity.amount)
      statement.bindText(7, entity.reason)
      statement.bindText(8, entity.userId)
      statement.bindText(9, entity.userNameSnapshot)
      // approvedBy and its name snapshot are optional and stored as SQL NULL when absent; the read
      // paths turn NULL back into null through isNull checks.
      val _tmpApprovedBy: String? = entity.approvedBy
      if (_tmpApprovedBy == null) {
        statement.bindNull(10)
      } else {
        statement.bindText(10, _tmpApprovedBy)
      }
      val _tmpApprovedByNameSnapshot: String? = entity.approvedByNameSnapshot
      if (_tmpApprovedByNameSnapshot == null) {
        statement.bindNull(11)
      } else {
        statement.bindText(11, _tmpApprovedByNameSnapshot)
      }
      // createdAtUtc is stored as a plain integer, and later queries order and range-filter on it,
      // so every writer has to use the same time unit.
      statement.bindLong(12, entity.createdAtUtc)
      statement.bindText(13, entity.businessDate)
      // printCount is an Int and is widened to Long because integers are bound as Long.
      statement.bindLong(14, entity.printCount.toLong())
      // printedAt stays NULL until a print is recorded; markPrinted is what fills it in later.
      val _tmpPrintedAt: Long? = entity.printedAt
      if (_tmpPrintedAt == null) {
        statement.bindNull(15)
      } else {
        statement.bindLong(15, _tmpPrintedAt)
      }
      // Writes the enum as its name, so SyncStatus.FAILED becomes "FAILED", which is the literal
      // text that getPendingSync matches.
      statement.bindText(16, __SyncStatus_enumToString(entity.syncStatus))
    }
  }

  /**
   * Inserts refund line items through seven placeholders. Each item links to its refund through
   * refund_id and to the sold line through sale_item_id, which is the column the per-line
   * aggregate queries group on.
   */
  private val insertAdapterOfRefundItemEntity: h<RefundItemEntity> = object : h<RefundItemEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `refund_items` (`id`,`tenant_id`,`branch_id`,`refund_id`,`sale_item_id`,`qty`,`amount`) VALUES (?,?,?,?,?,?,?)"

    // Binds in the same order as the item column list, from 1 for id to 7 for amount.
    protected override fun bind(statement: SQLiteStatement, entity: RefundItemEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.tenantId)
      statement.bindText(3, entity.branchId)
      statement.bindText(4, entity.refundId)
      statement.bindText(5, entity.saleItemId)
      // qty is widened from Int to Long for binding and narrowed back to Int when read in
      // getItems.
      statement.bindLong(6, entity.qty.toLong())
      statement.bindLong(7, entity.amount)
    }
  }

  protected override suspend fun insertRefund(refund: RefundEntity): Long =
      androidx.room.util.a.c(db, false, true) { _connection ->
    insertAdapterOfRefundEntity.c(_connection, refund)
  }

  protected override suspend fun insertRefundItems(items: List<RefundItemEntity>): Unit =
      androidx.room.util.a.c(db, false, true) { _connection ->
    insertAdapterOfRefundItemEntity.a(_connection, items)
  }

  // Runs the base implementation inside a single database transaction.
  public override suspend fun insertRefundWithItems(
    refund: RefundEntity,
    items: List<RefundItemEntity>,
    newSaleStatus: SaleStatus,
  ) {
    androidx.room.util.a.b(db) {
      // super@RefundDao_Impl selects the inherited body, so this override does not call itself
      // again.
      super@RefundDao_Impl.insertRefundWithItems(refund, items, newSaleStatus)
    }
  }

  /**
   * Sets a sale's status for one tenant and sale id. The status is stored as its constant name, so
   * PARTIAL_REFUND becomes "PARTIAL_REFUND". When no sale matches, nothing changes and no error is
   * raised.
   */
  protected override suspend fun updateSaleStatus(
    tenantId: String,
    saleId: String,
    status: SaleStatus,
  ): Int = androidx.room.util.a.c(db, false, true) { _connection ->
    val _sql: String = "UPDATE sales SET status = ? WHERE tenant_id = ? AND id = ?"
    // The statement is prepared on the connection passed into the block, not taken from db
    // directly.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __SaleStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, saleId)
      // A single step runs the UPDATE. An UPDATE produces no result rows, so the Boolean from step
      // is not used.
      _stmt.step()
      androidx.room.util.b.a(_connection)
    } finally {
      // Closing in finally releases the statement even when binding or stepping throws.
      _stmt.close()
    }
  }

  /**
   * Looks up one refund by tenant and id together, so a refund that belongs to another tenant
   * never comes back.
   */
  public override suspend fun getById(tenantId: String, refundId: String): RefundEntity? =
      androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM refunds WHERE tenant_id = ? AND id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, refundId)
      // Column positions are looked up by name, so the mapping does not depend on the order in
      // which SELECT * lists the table's columns.
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfSaleId: Int = androidx.room.util.c.a(_stmt, "sale_id")
      val _columnIndexOfRefundNo: Int = androidx.room.util.c.a(_stmt, "refund_no")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      val _columnIndexOfReason: Int = androidx.room.util.c.a(_stmt, "reason")
      val _columnIndexOfUserId: Int = androidx.room.util.c.a(_stmt, "user_id")
      val _columnIndexOfUserNameSnapshot: Int = androidx.room.util.c.a(_stmt, "user_name_snapshot")
      val _columnIndexOfApprovedBy: Int = androidx.room.util.c.a(_stmt, "approved_by")
      val _columnIndexOfApprovedByNameSnapshot: Int = androidx.room.util.c.a(_stmt,
          "approved_by_name_snapshot")
      val _columnIndexOfCreatedAtUtc: Int = androidx.room.util.c.a(_stmt, "created_at_utc")
      val _columnIndexOfBusinessDate: Int = androidx.room.util.c.a(_stmt, "business_date")
      val _columnIndexOfPrintCount: Int = androidx.room.util.c.a(_stmt, "print_count")
      val _columnIndexOfPrintedAt: Int = androidx.room.util.c.a(_stmt, "printed_at")
      val _columnIndexOfSyncStatus: Int = androidx.room.util.c.a(_stmt, "sync_status")
      // Only the first row is read. With no matching row the result is null.
      val _result: RefundEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpSaleId: String
        _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(_columnIndexOfRefundNo)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpUserNameSnapshot: String
        _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
        val _tmpApprovedBy: String?
        if (_stmt.isNull(_columnIndexOfApprovedBy)) {
          _tmpApprovedBy = null
        } else {
          _tmpApprovedBy = _stmt.getText(_columnIndexOfApprovedBy)
        }
        val _tmpApprovedByNameSnapshot: String?
        if (_stmt.isNull(_columnIndexOfApprovedByNameSnapshot)) {
          _tmpApprovedByNameSnapshot = null
        } else {
          _tmpApprovedByNameSnapshot = _stmt.getText(_columnIndexOfApprovedByNameSnapshot)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
        val _tmpBusinessDate: String
        _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
        val _tmpPrintCount: Int
        // print_count is read as Long and narrowed to Int to fit the entity field.
        _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
        val _tmpPrintedAt: Long?
        if (_stmt.isNull(_columnIndexOfPrintedAt)) {
          _tmpPrintedAt = null
        } else {
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
        }
        val _tmpSyncStatus: SyncStatus
        // Unknown text in sync_status throws IllegalArgumentException from the converter, so a
        // single bad row makes the whole read fail.
        _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
        // Constructor arguments follow the entity's parameter order, which matches the column
        // order used by the insert adapter.
        _result = RefundEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpRefundNo,_tmpAmount,_tmpReason,_tmpUserId,_tmpUserNameSnapshot,_tmpApprovedBy,_tmpApprovedByNameSnapshot,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every item of one refund ordered by SQLite's rowid. A refund with no items gives an
   * empty list, not null.
   */
  public override suspend fun getItems(tenantId: String, refundId: String): List<RefundItemEntity> =
      androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM refund_items WHERE tenant_id = ? AND refund_id = ? ORDER BY rowid"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, refundId)
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfRefundId: Int = androidx.room.util.c.a(_stmt, "refund_id")
      val _columnIndexOfSaleItemId: Int = androidx.room.util.c.a(_stmt, "sale_item_id")
      val _columnIndexOfQty: Int = androidx.room.util.c.a(_stmt, "qty")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      // The list starts empty and gets one entity per row the loop steps through.
      val _result: MutableList<RefundItemEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundItemEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpRefundId: String
        _tmpRefundId = _stmt.getText(_columnIndexOfRefundId)
        val _tmpSaleItemId: String
        _tmpSaleItemId = _stmt.getText(_columnIndexOfSaleItemId)
        val _tmpQty: Int
        // qty comes back as Long and is narrowed to Int, matching how it was widened on insert.
        _tmpQty = _stmt.getLong(_columnIndexOfQty).toInt()
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        _item =
            RefundItemEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpRefundId,_tmpSaleItemId,_tmpQty,_tmpAmount)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists a sale's refunds oldest first by created_at_utc. Only "refunds" appears in the table
   * array passed with the query; refund_items is not named there.
   */
  public override fun observeBySale(tenantId: String, saleId: String):
      kotlinx.coroutines.flow.a<List<RefundEntity>> =
      androidx.room.coroutines.a.a(db, false, arrayOf("refunds")) { _connection ->
    val _sql: String = "SELECT * FROM refunds WHERE tenant_id = ? AND sale_id = ? ORDER BY created_at_utc"
    // Column lookup and row mapping below follow the same rules as getById, but every matching row
    // is collected instead of just the first.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, saleId)
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfSaleId: Int = androidx.room.util.c.a(_stmt, "sale_id")
      val _columnIndexOfRefundNo: Int = androidx.room.util.c.a(_stmt, "refund_no")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      val _columnIndexOfReason: Int = androidx.room.util.c.a(_stmt, "reason")
      val _columnIndexOfUserId: Int = androidx.room.util.c.a(_stmt, "user_id")
      val _columnIndexOfUserNameSnapshot: Int = androidx.room.util.c.a(_stmt, "user_name_snapshot")
      val _columnIndexOfApprovedBy: Int = androidx.room.util.c.a(_stmt, "approved_by")
      val _columnIndexOfApprovedByNameSnapshot: Int = androidx.room.util.c.a(_stmt,
          "approved_by_name_snapshot")
      val _columnIndexOfCreatedAtUtc: Int = androidx.room.util.c.a(_stmt, "created_at_utc")
      val _columnIndexOfBusinessDate: Int = androidx.room.util.c.a(_stmt, "business_date")
      val _columnIndexOfPrintCount: Int = androidx.room.util.c.a(_stmt, "print_count")
      val _columnIndexOfPrintedAt: Int = androidx.room.util.c.a(_stmt, "printed_at")
      val _columnIndexOfSyncStatus: Int = androidx.room.util.c.a(_stmt, "sync_status")
      // If the sale has no refunds, the result is an empty list.
      val _result: MutableList<RefundEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpSaleId: String
        _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(_columnIndexOfRefundNo)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpUserNameSnapshot: String
        _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
        val _tmpApprovedBy: String?
        if (_stmt.isNull(_columnIndexOfApprovedBy)) {
          _tmpApprovedBy = null
        } else {
          _tmpApprovedBy = _stmt.getText(_columnIndexOfApprovedBy)
        }
        val _tmpApprovedByNameSnapshot: String?
        if (_stmt.isNull(_columnIndexOfApprovedByNameSnapshot)) {
          _tmpApprovedByNameSnapshot = null
        } else {
          _tmpApprovedByNameSnapshot = _stmt.getText(_columnIndexOfApprovedByNameSnapshot)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
        val _tmpBusinessDate: String
        _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
        val _tmpPrintCount: Int
        _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
        val _tmpPrintedAt: Long?
        if (_stmt.isNull(_columnIndexOfPrintedAt)) {
          _tmpPrintedAt = null
        } else {
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
        }
        val _tmpSyncStatus: SyncStatus
        // The same enum conversion applies here, so one unknown sync_status string fails the whole
        // query.
        _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
        _item =
            RefundEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpRefundNo,_tmpAmount,_tmpReason,_tmpUserId,_tmpUserNameSnapshot,_tmpApprovedBy,_tmpApprovedByNameSnapshot,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists refunds for one tenant, branch and business day, newest first. businessDate is compared
   * as text for exact equality, so callers must pass it in the same format it was stored in.
   */
  public override fun observeByBusinessDate(
    tenantId: String,
    branchId: String,
    businessDate: String,
  ): kotlinx.coroutines.flow.a<List<RefundEntity>> =
      androidx.room.coroutines.a.a(db, false, arrayOf("refunds")) { _connection ->
    val _sql: String =
        "SELECT * FROM refunds WHERE tenant_id = ? AND branch_id = ? AND business_date = ? ORDER BY created_at_utc DESC"
    // tenantId, branchId and businessDate fill placeholders 1 to 3 in the order they appear in the
    // WHERE clause.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfSaleId: Int = androidx.room.util.c.a(_stmt, "sale_id")
      val _columnIndexOfRefundNo: Int = androidx.room.util.c.a(_stmt, "refund_no")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      val _columnIndexOfReason: Int = androidx.room.util.c.a(_stmt, "reason")
      val _columnIndexOfUserId: Int = androidx.room.util.c.a(_stmt, "user_id")
      val _columnIndexOfUserNameSnapshot: Int = androidx.room.util.c.a(_stmt, "user_name_snapshot")
      val _columnIndexOfApprovedBy: Int = androidx.room.util.c.a(_stmt, "approved_by")
      val _columnIndexOfApprovedByNameSnapshot: Int = androidx.room.util.c.a(_stmt,
          "approved_by_name_snapshot")
      val _columnIndexOfCreatedAtUtc: Int = androidx.room.util.c.a(_stmt, "created_at_utc")
      val _columnIndexOfBusinessDate: Int = androidx.room.util.c.a(_stmt, "business_date")
      val _columnIndexOfPrintCount: Int = androidx.room.util.c.a(_stmt, "print_count")
      val _columnIndexOfPrintedAt: Int = androidx.room.util.c.a(_stmt, "printed_at")
      val _columnIndexOfSyncStatus: Int = androidx.room.util.c.a(_stmt, "sync_status")
      // With no refunds on that day, the list is empty.
      val _result: MutableList<RefundEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpSaleId: String
        _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(_columnIndexOfRefundNo)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpUserNameSnapshot: String
        _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
        val _tmpApprovedBy: String?
        if (_stmt.isNull(_columnIndexOfApprovedBy)) {
          _tmpApprovedBy = null
        } else {
          _tmpApprovedBy = _stmt.getText(_columnIndexOfApprovedBy)
        }
        val _tmpApprovedByNameSnapshot: String?
        if (_stmt.isNull(_columnIndexOfApprovedByNameSnapshot)) {
          _tmpApprovedByNameSnapshot = null
        } else {
          _tmpApprovedByNameSnapshot = _stmt.getText(_columnIndexOfApprovedByNameSnapshot)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
        val _tmpBusinessDate: String
        _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
        val _tmpPrintCount: Int
        _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
        val _tmpPrintedAt: Long?
        if (_stmt.isNull(_columnIndexOfPrintedAt)) {
          _tmpPrintedAt = null
        } else {
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
        }
        val _tmpSyncStatus: SyncStatus
        _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
        _item =
            RefundEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpRefundNo,_tmpAmount,_tmpReason,_tmpUserId,_tmpUserNameSnapshot,_tmpApprovedBy,_tmpApprovedByNameSnapshot,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Totals refund amounts for one branch and day. SUM over zero rows is NULL, and COALESCE turns
   * that into 0, so an empty day reads as 0. For example, amounts 1500 and 250 give 1750.
   */
  public override fun observeTotalByBusinessDate(
    tenantId: String,
    branchId: String,
    businessDate: String,
  ): kotlinx.coroutines.flow.a<Long> =
      androidx.room.coroutines.a.a(db, false, arrayOf("refunds")) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = ? AND branch_id = ? AND business_date = ?"
    // Unlike sumByDate, branchId here is required and bound as text, so this total always covers a
    // single branch.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      val _result: Long
      // An aggregate without GROUP BY always yields exactly one row, so the 0L branch is only a
      // fallback.
      if (_stmt.step()) {
        val _tmp: Long
        // Column 0 is the single aggregate value.
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sums refunded quantity per sale line of one sale. The subquery limits refund_items to lines of
   * saleId, and tenantId is bound twice, once for each table. For example, items on line L1 with
   * qty 2 and 1, and none on L2, give one RefundedQty(L1, 3); L2 is left out of the list rather
   * than reported as 0.
   */
  public override suspend fun getRefundedQtyBySaleItem(tenantId: String, saleId: String):
      List<RefundedQty> = androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String =
        "SELECT sale_item_id AS saleItemId, SUM(qty) AS qty FROM refund_items WHERE tenant_id = ? AND sale_item_id IN (SELECT id FROM sale_items WHERE tenant_id = ? AND sale_id = ?) GROUP BY sale_item_id"
    // Placeholder 1 filters refund_items by tenant, placeholder 2 filters sale_items by tenant,
    // and placeholder 3 selects the sale.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, saleId)
      val _result: MutableList<RefundedQty> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundedQty
        val _tmpSaleItemId: String
        // Columns are read by position: 0 is saleItemId and 1 is qty, as aliased in the SELECT.
        _tmpSaleItemId = _stmt.getText(0)
        val _tmpQty: Int
        _tmpQty = _stmt.getLong(1).toInt()
        _item = RefundedQty(_tmpSaleItemId,_tmpQty)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fetches up to limit refunds whose sync_status is PENDING or FAILED, oldest first, so a sync
   * run works through the backlog in creation order. The quoted literals must match the strings
   * written by __SyncStatus_enumToString. In SQLite, a LIMIT of 0 returns nothing and a negative
   * LIMIT means no limit.
   */
  public override suspend fun getPendingSync(tenantId: String, limit: Int): List<RefundEntity> =
      androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM refunds WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      // limit is bound as an integer after the tenant, matching the placeholder order in the SQL.
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfSaleId: Int = androidx.room.util.c.a(_stmt, "sale_id")
      val _columnIndexOfRefundNo: Int = androidx.room.util.c.a(_stmt, "refund_no")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      val _columnIndexOfReason: Int = androidx.room.util.c.a(_stmt, "reason")
      val _columnIndexOfUserId: Int = androidx.room.util.c.a(_stmt, "user_id")
      val _columnIndexOfUserNameSnapshot: Int = androidx.room.util.c.a(_stmt, "user_name_snapshot")
      val _columnIndexOfApprovedBy: Int = androidx.room.util.c.a(_stmt, "approved_by")
      val _columnIndexOfApprovedByNameSnapshot: Int = androidx.room.util.c.a(_stmt,
          "approved_by_name_snapshot")
      val _columnIndexOfCreatedAtUtc: Int = androidx.room.util.c.a(_stmt, "created_at_utc")
      val _columnIndexOfBusinessDate: Int = androidx.room.util.c.a(_stmt, "business_date")
      val _columnIndexOfPrintCount: Int = androidx.room.util.c.a(_stmt, "print_count")
      val _columnIndexOfPrintedAt: Int = androidx.room.util.c.a(_stmt, "printed_at")
      val _columnIndexOfSyncStatus: Int = androidx.room.util.c.a(_stmt, "sync_status")
      val _result: MutableList<RefundEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpSaleId: String
        _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(_columnIndexOfRefundNo)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpUserNameSnapshot: String
        _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
        val _tmpApprovedBy: String?
        if (_stmt.isNull(_columnIndexOfApprovedBy)) {
          _tmpApprovedBy = null
        } else {
          _tmpApprovedBy = _stmt.getText(_columnIndexOfApprovedBy)
        }
        val _tmpApprovedByNameSnapshot: String?
        if (_stmt.isNull(_columnIndexOfApprovedByNameSnapshot)) {
          _tmpApprovedByNameSnapshot = null
        } else {
          _tmpApprovedByNameSnapshot = _stmt.getText(_columnIndexOfApprovedByNameSnapshot)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
        val _tmpBusinessDate: String
        _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
        val _tmpPrintCount: Int
        _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
        val _tmpPrintedAt: Long?
        if (_stmt.isNull(_columnIndexOfPrintedAt)) {
          _tmpPrintedAt = null
        } else {
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
        }
        val _tmpSyncStatus: SyncStatus
        _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
        _item =
            RefundEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpRefundNo,_tmpAmount,_tmpReason,_tmpUserId,_tmpUserNameSnapshot,_tmpApprovedBy,_tmpApprovedByNameSnapshot,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets one refund's sync status. SYNCED removes it from getPendingSync results, and PENDING or
   * FAILED keeps it there.
   */
  public override suspend fun updateSyncStatus(
    tenantId: String,
    refundId: String,
    syncStatus: SyncStatus,
  ): Int = androidx.room.util.a.c(db, false, true) { _connection ->
    val _sql: String = "UPDATE refunds SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The status is stored by name through the same converter the insert adapter uses, so reads
      // convert it back consistently.
      _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, refundId)
      // Runs the UPDATE once; a refund that does not exist for this tenant leaves the table
      // unchanged.
      _stmt.step()
      androidx.room.util.b.a(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works like getRefundedQtyBySaleItem and also sums the refunded amount. For example, rows on
   * line L1 with (qty 1, amount 500) and (qty 2, amount 1000) give RefundedLine(L1, 3, 1500).
   */
  public override suspend fun getRefundedBySaleItem(tenantId: String, saleId: String):
      List<RefundedLine> = androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String =
        "SELECT sale_item_id AS saleItemId, SUM(qty) AS qty, SUM(amount) AS amount FROM refund_items WHERE tenant_id = ? AND sale_item_id IN (SELECT id FROM sale_items WHERE tenant_id = ? AND sale_id = ?) GROUP BY sale_item_id"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, saleId)
      val _result: MutableList<RefundedLine> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundedLine
        val _tmpSaleItemId: String
        _tmpSaleItemId = _stmt.getText(0)
        val _tmpQty: Int
        // Column 1 is the summed qty narrowed to Int, and column 2 is the summed amount kept as
        // Long.
        _tmpQty = _stmt.getLong(1).toInt()
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(2)
        _item = RefundedLine(_tmpSaleItemId,_tmpQty,_tmpAmount)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists one user's refunds in a branch that have never been printed (print_count = 0), oldest
   * first. Once markPrinted sets print_count to 1, that refund no longer matches this query.
   */
  public override fun observeUnprinted(
    tenantId: String,
    branchId: String,
    userId: String,
  ): kotlinx.coroutines.flow.a<List<RefundEntity>> =
      androidx.room.coroutines.a.a(db, false, arrayOf("refunds")) { _connection ->
    val _sql: String = "SELECT * FROM refunds WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND print_count = 0 ORDER BY created_at_utc"
    // userId narrows the list to refunds whose user_id column equals it, on top of the tenant and
    // branch filters.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, userId)
      val _columnIndexOfId: Int = androidx.room.util.c.a(_stmt, "id")
      val _columnIndexOfTenantId: Int = androidx.room.util.c.a(_stmt, "tenant_id")
      val _columnIndexOfBranchId: Int = androidx.room.util.c.a(_stmt, "branch_id")
      val _columnIndexOfSaleId: Int = androidx.room.util.c.a(_stmt, "sale_id")
      val _columnIndexOfRefundNo: Int = androidx.room.util.c.a(_stmt, "refund_no")
      val _columnIndexOfAmount: Int = androidx.room.util.c.a(_stmt, "amount")
      val _columnIndexOfReason: Int = androidx.room.util.c.a(_stmt, "reason")
      val _columnIndexOfUserId: Int = androidx.room.util.c.a(_stmt, "user_id")
      val _columnIndexOfUserNameSnapshot: Int = androidx.room.util.c.a(_stmt, "user_name_snapshot")
      val _columnIndexOfApprovedBy: Int = androidx.room.util.c.a(_stmt, "approved_by")
      val _columnIndexOfApprovedByNameSnapshot: Int = androidx.room.util.c.a(_stmt,
          "approved_by_name_snapshot")
      val _columnIndexOfCreatedAtUtc: Int = androidx.room.util.c.a(_stmt, "created_at_utc")
      val _columnIndexOfBusinessDate: Int = androidx.room.util.c.a(_stmt, "business_date")
      val _columnIndexOfPrintCount: Int = androidx.room.util.c.a(_stmt, "print_count")
      val _columnIndexOfPrintedAt: Int = androidx.room.util.c.a(_stmt, "printed_at")
      val _columnIndexOfSyncStatus: Int = androidx.room.util.c.a(_stmt, "sync_status")
      val _result: MutableList<RefundEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpTenantId: String
        _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
        val _tmpBranchId: String
        _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
        val _tmpSaleId: String
        _tmpSaleId = _stmt.getText(_columnIndexOfSaleId)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(_columnIndexOfRefundNo)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
        val _tmpReason: String
        _tmpReason = _stmt.getText(_columnIndexOfReason)
        val _tmpUserId: String
        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
        val _tmpUserNameSnapshot: String
        _tmpUserNameSnapshot = _stmt.getText(_columnIndexOfUserNameSnapshot)
        val _tmpApprovedBy: String?
        if (_stmt.isNull(_columnIndexOfApprovedBy)) {
          _tmpApprovedBy = null
        } else {
          _tmpApprovedBy = _stmt.getText(_columnIndexOfApprovedBy)
        }
        val _tmpApprovedByNameSnapshot: String?
        if (_stmt.isNull(_columnIndexOfApprovedByNameSnapshot)) {
          _tmpApprovedByNameSnapshot = null
        } else {
          _tmpApprovedByNameSnapshot = _stmt.getText(_columnIndexOfApprovedByNameSnapshot)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
        val _tmpBusinessDate: String
        _tmpBusinessDate = _stmt.getText(_columnIndexOfBusinessDate)
        val _tmpPrintCount: Int
        _tmpPrintCount = _stmt.getLong(_columnIndexOfPrintCount).toInt()
        val _tmpPrintedAt: Long?
        if (_stmt.isNull(_columnIndexOfPrintedAt)) {
          _tmpPrintedAt = null
        } else {
          _tmpPrintedAt = _stmt.getLong(_columnIndexOfPrintedAt)
        }
        val _tmpSyncStatus: SyncStatus
        _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
        _item =
            RefundEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpSaleId,_tmpRefundNo,_tmpAmount,_tmpReason,_tmpUserId,_tmpUserNameSnapshot,_tmpApprovedBy,_tmpApprovedByNameSnapshot,_tmpCreatedAtUtc,_tmpBusinessDate,_tmpPrintCount,_tmpPrintedAt,_tmpSyncStatus)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds day report rows by joining each refund to its sale to get the invoice number. The inner
   * JOIN leaves out refunds whose sale row is missing, and both tables are filtered by tenant. A
   * null branchId covers every branch of the tenant.
   */
  public override suspend fun getReportRows(
    tenantId: String,
    branchId: String?,
    businessDate: String,
  ): List<RefundReportDbRow> = androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String =
        "SELECT r.id AS refundId, r.refund_no AS refundNo, s.invoice_no AS saleInvoiceNo, r.amount AS amount, r.reason AS reason, r.user_name_snapshot AS userName, r.approved_by_name_snapshot AS approvedByName, r.created_at_utc AS createdAtUtc FROM refunds r JOIN sales s ON s.id = r.sale_id WHERE r.tenant_id = ? AND s.tenant_id = ? AND r.business_date = ? AND (? IS NULL OR r.branch_id = ?) ORDER BY r.created_at_utc DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      _argIndex = 4
      // Placeholders 4 and 5 must get the same value. With null, "? IS NULL" is true and the
      // branch test is skipped; with "B1", only rows where branch_id is "B1" remain.
      if (branchId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, branchId)
      }
      _argIndex = 5
      if (branchId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, branchId)
      }
      val _result: MutableList<RefundReportDbRow> = mutableListOf()
      while (_stmt.step()) {
        val _item: RefundReportDbRow
        val _tmpRefundId: String
        // Columns are read by position in SELECT order: 0 refundId, 1 refundNo, 2 saleInvoiceNo, 3
        // amount, 4 reason, 5 userName, 6 approvedByName, 7 createdAtUtc.
        _tmpRefundId = _stmt.getText(0)
        val _tmpRefundNo: String
        _tmpRefundNo = _stmt.getText(1)
        val _tmpSaleInvoiceNo: String
        _tmpSaleInvoiceNo = _stmt.getText(2)
        val _tmpAmount: Long
        _tmpAmount = _stmt.getLong(3)
        val _tmpReason: String
        _tmpReason = _stmt.getText(4)
        val _tmpUserName: String
        _tmpUserName = _stmt.getText(5)
        val _tmpApprovedByName: String?
        if (_stmt.isNull(6)) {
          _tmpApprovedByName = null
        } else {
          _tmpApprovedByName = _stmt.getText(6)
        }
        val _tmpCreatedAtUtc: Long
        _tmpCreatedAtUtc = _stmt.getLong(7)
        _item =
            RefundReportDbRow(_tmpRefundId,_tmpRefundNo,_tmpSaleInvoiceNo,_tmpAmount,_tmpReason,_tmpUserName,_tmpApprovedByName,_tmpCreatedAtUtc)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a single day total for one branch, or for all branches of the tenant when branchId is
   * null. For example, branch A with 300 and branch B with 200 give 500 for null and 300 for "A".
   */
  public override suspend fun sumByDate(
    tenantId: String,
    branchId: String?,
    businessDate: String,
  ): Long = androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = ? AND business_date = ? AND (? IS NULL OR branch_id = ?)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, businessDate)
      _argIndex = 3
      // As in getReportRows, placeholders 3 and 4 both take branchId, so the null case turns off
      // the branch filter.
      if (branchId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, branchId)
      }
      _argIndex = 4
      if (branchId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, branchId)
      }
      val _result: Long
      // The COALESCE and single-row rules from observeTotalByBusinessDate apply here, so no
      // matches read as 0.
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Totals refunds that one user issued in a branch between fromUtc and toUtc, with both ends
   * included. Only refunds on sales whose payment_method is CASH or SPLIT count, and a SPLIT sale
   * adds its refund's full amount. For example, refunds of 400 on a CASH sale, 200 on a sale with
   * another method and 100 on a SPLIT sale, all in range, give 500.
   */
  public override suspend fun sumCashByUser(
    tenantId: String,
    branchId: String,
    userId: String,
    fromUtc: Long,
    toUtc: Long,
  ): Long = androidx.room.util.a.c(db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM refunds WHERE tenant_id = ? AND branch_id = ? AND user_id = ? AND created_at_utc >= ? AND created_at_utc <= ? AND sale_id IN (SELECT id FROM sales WHERE tenant_id = ? AND payment_method IN ('CASH', 'SPLIT'))"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, userId)
      _argIndex = 4
      // fromUtc and toUtc are compared directly with created_at_utc, so they must use the same
      // unit as the stored value.
      _stmt.bindLong(_argIndex, fromUtc)
      _argIndex = 5
      _stmt.bindLong(_argIndex, toUtc)
      _argIndex = 6
      // tenantId is bound again at 6 for the subquery over sales.
      _stmt.bindText(_argIndex, tenantId)
      val _result: Long
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks a refund as printed only while print_count is still 0, setting it to 1 and storing
   * printedAtUtc. A second call matches no row, so the first print time is kept.
   */
  public override suspend fun markPrinted(
    tenantId: String,
    refundId: String,
    printedAtUtc: Long,
  ): Int = androidx.room.util.a.c(db, false, true) { _connection ->
    val _sql: String = "UPDATE refunds SET print_count = 1, printed_at = ? WHERE tenant_id = ? AND id = ? AND print_count = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, printedAtUtc)
      _argIndex = 2
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 3
      _stmt.bindText(_argIndex, refundId)
      // Because of the print_count = 0 condition, repeated calls for the same refund change
      // nothing after the first one succeeds.
      _stmt.step()
      androidx.room.util.b.a(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when covers every SyncStatus constant, so adding a constant without a branch here fails
   * compilation.
   */
  private fun __SyncStatus_enumToString(_value: SyncStatus): String = when (_value) {
    SyncStatus.PENDING -> "PENDING"
    SyncStatus.SYNCED -> "SYNCED"
    SyncStatus.FAILED -> "FAILED"
  }

  /**
   * SaleStatus is only ever written by this class and never read back, so there is no reverse
   * converter for it.
   */
  private fun __SaleStatus_enumToString(_value: SaleStatus): String = when (_value) {
    SaleStatus.COMPLETED -> "COMPLETED"
    SaleStatus.PARTIAL_REFUND -> "PARTIAL_REFUND"
    SaleStatus.REFUNDED -> "REFUNDED"
  }

  /**
   * Reverses __SyncStatus_enumToString. Matching is exact and case-sensitive, so text such as
   * "pending" throws.
   */
  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<kotlin.reflect.a<*>> = kotlin.collections.h.f()
  }
}
