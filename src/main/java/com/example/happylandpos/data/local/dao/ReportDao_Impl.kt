/*
 * Runs the read-only report queries for the point-of-sale data in the local database. Each method
 * binds the tenant, a created-at time window in milliseconds and optional branch and user filters,
 * then steps a prepared statement and copies each row into a flat result object. All methods use
 * one database handle and the same path: build the SQL, borrow a connection through
 * performSuspending, bind arguments in placeholder order, read columns by position (or by name for
 * SELECT *), and close the statement in a finally block. Shift rows also pass their status text
 * through two private enum converters. No method writes, and none depends on another being called
 * first.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.domain.model.ShiftStatus
import com.example.happylandpos.domain.model.SyncStatus
import kotlin.reflect.KClass

/**
 * Implements ReportDao over a single RoomDatabase. Every query is a suspend function, so callers
 * must run it from a coroutine. The class keeps no state between calls apart from the database
 * reference.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ReportDao_Impl(
  __db: RoomDatabase,
) : ReportDao {
  /**
   * The only field. Each query passes it to performSuspending to get a connection. It is assigned
   * once in init and never replaced.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Builds one row per item id sold in the window, with the largest sold amount first. Sold
   * quantity and amount are sums over sale_items rows. Refund quantity and amount come from
   * refund_items matched by sale item id. An empty window gives an empty list, because GROUP BY
   * then forms no groups.
   */
  public override suspend fun items(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportItemDbRow> {
    // A correlated subquery sums each sale line's refunds, and the outer SUM adds those per-line
    // figures across the item's group. For example, two lines of one item with 1 and 0 refunded
    // units give refundQty 1. The inner COALESCE turns a line with no refunds into 0. BETWEEN
    // includes both window ends. MAX picks one name when the name snapshots differ between sales.
    val _sql: String =
        "SELECT i.item_id AS itemId, MAX(i.item_name_snapshot) AS itemName, SUM(i.qty) AS soldQty, SUM(i.subtotal) AS soldAmount, COALESCE(SUM((SELECT COALESCE(SUM(ri.qty), 0) FROM refund_items ri WHERE ri.tenant_id = ? AND ri.sale_item_id = i.id)), 0) AS refundQty, COALESCE(SUM((SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = ? AND ri.sale_item_id = i.id)), 0) AS refundAmount FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = ? WHERE i.tenant_id = ? AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) GROUP BY i.item_id ORDER BY soldAmount DESC"
    // The flags request a read-only connection outside a transaction. The block runs on that
    // connection, and its last value becomes the return value of this suspend call.
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Placeholders are numbered from 1 in the order they appear in the SQL. tenantId is
            // therefore bound four times: two refund subqueries, the join to sales and the
            // sale_items filter. Reordering the SQL means renumbering every bind below.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 4
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 5
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 6
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 7
            // Each optional filter uses two placeholders, "? IS NULL OR s.branch_id = ?", so the
            // same value goes to both. A null branchId makes the first test true and lets every
            // branch through. A value such as "B1" makes it false, so only sales with branch_id
            // "B1" match.
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 8
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 9
            // The user filter works like the branch pair: null disables it, and any id restricts
            // the rows to sales made by that user.
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 10
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportItemDbRow> = mutableListOf()
            // step() moves forward one row at a time and returns false after the last row. Columns
            // are read by position in SELECT-list order, so adding or moving a selected column
            // shifts every index read here.
            while (_stmt.step()) {
              val _item: ReportItemDbRow
              val _tmpItemId: String
              _tmpItemId = _stmt.getText(0)
              val _tmpItemName: String
              _tmpItemName = _stmt.getText(1)
              val _tmpSoldQty: Long
              _tmpSoldQty = _stmt.getLong(2)
              val _tmpSoldAmount: Long
              _tmpSoldAmount = _stmt.getLong(3)
              val _tmpRefundQty: Long
              _tmpRefundQty = _stmt.getLong(4)
              val _tmpRefundAmount: Long
              _tmpRefundAmount = _stmt.getLong(5)
              _item =
                  ReportItemDbRow(itemId = _tmpItemId, itemName = _tmpItemName, soldQty =
                      _tmpSoldQty, soldAmount = _tmpSoldAmount, refundQty = _tmpRefundQty,
                      refundAmount = _tmpRefundAmount)
              _result.add(_item)
            }
            _result
        } finally {
            // Closing in finally releases the statement even when a bind or a read throws, before
            // the exception leaves performSuspending.
            _stmt.close()
        }
    }
  }

  /**
   * Groups sales into time buckets labelled by applying the strftime pattern to each sale's
   * shifted timestamp. A daily pattern gives one row per day and an hourly pattern one per hour.
   * Each row holds the sale count, the summed totals and the refunds recorded against those sales,
   * ordered by label text.
   */
  public override suspend fun buckets(
    tenantId: String,
    pattern: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportBucketDbRow> {
    // Buckets are formatted in local time (UTC+6) using the given strftime pattern.
    val _sql: String =
        "SELECT strftime(?, s.created_at_utc / 1000, 'unixepoch', '+6 hours') AS bucket, COUNT(*) AS saleCount, COALESCE(SUM(s.total), 0) AS gross, COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = ? AND r.sale_id = s.id)), 0) AS refunds FROM sales s WHERE s.tenant_id = ? AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) GROUP BY bucket ORDER BY bucket"
    // created_at_utc is in milliseconds, so it is divided by 1000 (integer division in SQLite)
    // before 'unixepoch' reads it as seconds. With pattern '%Y-%m-%d', a sale at 20:30 UTC becomes
    // 02:30 after the shift and falls into the next day's bucket. Ordering by bucket sorts the
    // text, which follows time order only when the pattern puts larger units first.
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // The pattern fills the first placeholder, ahead of the tenant. Then come tenantId for
            // the refunds subquery, tenantId for the sales filter, the two window bounds, and each
            // optional filter twice.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, pattern)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 4
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 5
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 6
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 7
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 8
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 9
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportBucketDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportBucketDbRow
              val _tmpBucket: String
              // The bucket label is whatever text strftime produced. A pattern with no format
              // codes therefore puts every sale into one bucket.
              _tmpBucket = _stmt.getText(0)
              val _tmpSaleCount: Int
              // COUNT(*) arrives as a 64-bit value and is narrowed with toInt(). The gross and
              // refund sums stay Long.
              _tmpSaleCount = _stmt.getLong(1).toInt()
              val _tmpGross: Long
              _tmpGross = _stmt.getLong(2)
              val _tmpRefunds: Long
              _tmpRefunds = _stmt.getLong(3)
              _item = ReportBucketDbRow(bucket = _tmpBucket, saleCount = _tmpSaleCount, gross =
                  _tmpGross, refunds = _tmpRefunds)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Lists the individual sale lines of one item in the window, newest sale first, one page at a
   * time. Unlike items, nothing is summed across lines. Each row shows one line's quantity and
   * subtotal, plus the refunds recorded against that line alone.
   */
  public override suspend fun drillDown(
    tenantId: String,
    itemId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
    limit: Int,
    offset: Int,
  ): List<ReportDrillDbRow> {
    // Ordering by created time and then by sale item id gives every row a fixed position, even
    // when two sales share a timestamp. This keeps LIMIT/OFFSET pages from repeating or skipping
    // lines. With limit 20 and offset 40, the call returns rows 41 to 60 of that order.
    val _sql: String =
        "SELECT s.created_at_utc AS createdAtUtc, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, i.qty AS qty, i.subtotal AS amount, (SELECT COALESCE(SUM(ri.qty), 0) FROM refund_items ri WHERE ri.tenant_id = ? AND ri.sale_item_id = i.id) AS refundQty, (SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = ? AND ri.sale_item_id = i.id) AS refundAmount FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = ? WHERE i.tenant_id = ? AND i.item_id = ? AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) ORDER BY s.created_at_utc DESC, i.id LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // tenantId fills the first four placeholders, as in items. itemId fills the fifth,
            // followed by the window, the two filter pairs, and finally limit and offset.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 4
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 5
            _stmt.bindText(_argIndex, itemId)
            _argIndex = 6
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 7
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 8
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 9
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 10
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 11
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 12
            // The Int paging values are widened to Long because the statement binds integers as
            // 64-bit values.
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 13
            _stmt.bindLong(_argIndex, offset.toLong())
            val _result: MutableList<ReportDrillDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportDrillDbRow
              val _tmpCreatedAtUtc: Long
              // createdAtUtc comes back unchanged as stored milliseconds. No time-zone shift is
              // applied here, unlike the bucket labels.
              _tmpCreatedAtUtc = _stmt.getLong(0)
              val _tmpInvoiceNo: String
              _tmpInvoiceNo = _stmt.getText(1)
              val _tmpUserName: String
              _tmpUserName = _stmt.getText(2)
              val _tmpQty: Long
              _tmpQty = _stmt.getLong(3)
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(4)
              val _tmpRefundQty: Long
              _tmpRefundQty = _stmt.getLong(5)
              val _tmpRefundAmount: Long
              _tmpRefundAmount = _stmt.getLong(6)
              _item =
                  ReportDrillDbRow(createdAtUtc = _tmpCreatedAtUtc, invoiceNo = _tmpInvoiceNo,
                  userName = _tmpUserName, qty = _tmpQty, amount = _tmpAmount, refundQty =
                  _tmpRefundQty, refundAmount = _tmpRefundAmount)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Summarises sales per user id in the window, with the largest gross first. Each row holds the
   * sale count, the summed totals and the refunds tied to those sales. userId also acts as a
   * filter, so passing one returns at most one row.
   */
  public override suspend fun users(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportUserDbRow> {
    // Refunds are matched to sales by sale id, not by the refund's own timestamp. A sale in the
    // window that was refunded twice, for 30 and 20, adds 50 to the user's refunds. Only the
    // sale's creation time is compared with the window.
    val _sql: String =
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, COUNT(*) AS saleCount, COALESCE(SUM(s.total), 0) AS gross, COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = ? AND r.sale_id = s.id)), 0) AS refunds FROM sales s WHERE s.tenant_id = ? AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) GROUP BY s.user_id ORDER BY gross DESC"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // There are only two tenant placeholders here, for the refunds subquery and the sales
            // filter. The window and the two filter pairs follow.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 4
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 5
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 6
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 8
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportUserDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportUserDbRow
              val _tmpUserId: String
              _tmpUserId = _stmt.getText(0)
              val _tmpUserName: String
              _tmpUserName = _stmt.getText(1)
              val _tmpSaleCount: Int
              // The sale count is narrowed to Int, as in buckets. The gross and refunds are read
              // as Long.
              _tmpSaleCount = _stmt.getLong(2).toInt()
              val _tmpGross: Long
              _tmpGross = _stmt.getLong(3)
              val _tmpRefunds: Long
              _tmpRefunds = _stmt.getLong(4)
              _item = ReportUserDbRow(userId = _tmpUserId, userName = _tmpUserName, saleCount =
                  _tmpSaleCount, gross = _tmpGross, refunds = _tmpRefunds)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Returns one row per user and item pair, with sold quantity, sold amount and refunded amount
   * for that pair; no refund quantity is selected. Rows are sorted by the user name snapshot, then
   * by sold amount within each name, so consecutive rows for one user can be grouped on screen.
   */
  public override suspend fun userItems(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportUserItemDbRow> {
    // Grouping is by user_id and item_id, but the names come from MAX over the snapshots. If a
    // user or item was renamed between sales, the alphabetically largest name is shown, and the
    // sort follows that name rather than the id.
    val _sql: String =
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, MAX(i.item_name_snapshot) AS itemName, SUM(i.qty) AS soldQty, SUM(i.subtotal) AS soldAmount, COALESCE(SUM((SELECT COALESCE(SUM(ri.amount), 0) FROM refund_items ri WHERE ri.tenant_id = ? AND ri.sale_item_id = i.id)), 0) AS refundAmount FROM sale_items i JOIN sales s ON s.id = i.sale_id AND s.tenant_id = ? WHERE i.tenant_id = ? AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) GROUP BY s.user_id, i.item_id ORDER BY userName, soldAmount DESC"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Three tenant placeholders appear here: the refund subquery, the join to sales and
            // the sale_items filter. The window and the filter pairs follow.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 4
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 5
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 6
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 7
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 8
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 9
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportUserItemDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportUserItemDbRow
              val _tmpUserId: String
              // The positions match the SELECT list: user id, user name, item name, sold quantity,
              // sold amount and refund amount. The item id is used only for grouping and is not
              // read back.
              _tmpUserId = _stmt.getText(0)
              val _tmpUserName: String
              _tmpUserName = _stmt.getText(1)
              val _tmpItemName: String
              _tmpItemName = _stmt.getText(2)
              val _tmpSoldQty: Long
              _tmpSoldQty = _stmt.getLong(3)
              val _tmpSoldAmount: Long
              _tmpSoldAmount = _stmt.getLong(4)
              val _tmpRefundAmount: Long
              _tmpRefundAmount = _stmt.getLong(5)
              _item =
                  ReportUserItemDbRow(userId = _tmpUserId, userName = _tmpUserName, itemName =
                  _tmpItemName, soldQty = _tmpSoldQty, soldAmount = _tmpSoldAmount, refundAmount =
                  _tmpRefundAmount)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Pages through individual refunds in the window, newest first. Each refund is joined to the
   * sale it refunds to show that sale's invoice number. The window, branch and user filters apply
   * to the refund's own columns, not the sale's. A refund made today for last week's sale
   * therefore appears in today's window.
   */
  public override suspend fun refunds(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
    limit: Int,
    offset: Int,
  ): List<RefundReportDbRow> {
    // The inner join drops any refund whose sale row is absent or belongs to another tenant. Ties
    // on created time are broken by refund id to keep pages stable.
    val _sql: String =
        "SELECT r.id AS refundId, r.refund_no AS refundNo, s.invoice_no AS saleInvoiceNo, r.amount AS amount, r.reason AS reason, r.user_name_snapshot AS userName, r.approved_by_name_snapshot AS approvedByName, r.created_at_utc AS createdAtUtc FROM refunds r JOIN sales s ON s.id = r.sale_id AND s.tenant_id = ? WHERE r.tenant_id = ? AND r.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR r.branch_id = ?) AND (? IS NULL OR r.user_id = ?) ORDER BY r.created_at_utc DESC, r.id LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // The tenant is bound first for the join and then for the refunds filter. Limit and
            // offset take the last two placeholders, 9 and 10.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 4
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 5
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 6
            if (branchId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, branchId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 8
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 9
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 10
            _stmt.bindLong(_argIndex, offset.toLong())
            val _result: MutableList<RefundReportDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: RefundReportDbRow
              val _tmpRefundId: String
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
              // The approver name is the only nullable column in this result. It is tested with
              // isNull first and left null when absent.
              val _tmpApprovedByName: String?
              if (_stmt.isNull(6)) {
                _tmpApprovedByName = null
              } else {
                _tmpApprovedByName = _stmt.getText(6)
              }
              val _tmpCreatedAtUtc: Long
              _tmpCreatedAtUtc = _stmt.getLong(7)
              _item =
                  RefundReportDbRow(refundId = _tmpRefundId, refundNo = _tmpRefundNo,
                  saleInvoiceNo = _tmpSaleInvoiceNo, amount = _tmpAmount, reason = _tmpReason,
                  userName = _tmpUserName, approvedByName = _tmpApprovedByName, createdAtUtc =
                  _tmpCreatedAtUtc)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Counts the refunds in the window and sums their amounts, using the same refund-side filters as
   * refunds. It has no paging and no join to sales, so a refund whose sale row is missing is
   * counted here but not listed there.
   */
  public override suspend fun refundTotals(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): ReportCountAmountRow {
    // An aggregate with no GROUP BY yields exactly one row. An empty window therefore gives count
    // 0 and, through COALESCE, amount 0 rather than NULL.
    val _sql: String =
        "SELECT COUNT(*) AS count, COALESCE(SUM(r.amount), 0) AS amount FROM refunds r WHERE r.tenant_id = ? AND r.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR r.branch_id = ?) AND (? IS NULL OR r.user_id = ?)"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 3
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 4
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
            _argIndex = 6
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: ReportCountAmountRow
            // The single row is read with one step(). The else branch throws IllegalStateException
            // only if no row came back at all. An empty window does not cause this, because it
            // still produces the zero row.
            if (_stmt.step()) {
              val _tmpCount: Int
              _tmpCount = _stmt.getLong(0).toInt()
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(1)
              _result = ReportCountAmountRow(count = _tmpCount, amount = _tmpAmount)
            } else {
              error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.example.happylandpos.`data`.local.dao.ReportCountAmountRow'.")
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Groups refunds by their stored business_date while selecting them by created_at_utc. The day
   * label therefore comes from the refund row, not from its timestamp. Days with no refunds are
   * left out rather than reported as zero. Rows are sorted by the date text.
   */
  public override suspend fun refundsByDay(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportDayRow> {
    val _sql: String =
        "SELECT r.business_date AS day, COUNT(*) AS count, COALESCE(SUM(r.amount), 0) AS amount FROM refunds r WHERE r.tenant_id = ? AND r.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR r.branch_id = ?) AND (? IS NULL OR r.user_id = ?) GROUP BY r.business_date ORDER BY r.business_date"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // There is a single tenant placeholder, then the window and the two filter pairs, so
            // seven arguments in all.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 3
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 4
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
            _argIndex = 6
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportDayRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportDayRow
              val _tmpDay: String
              // The day text is returned exactly as stored. Its format, and so the sort order
              // above, follows whatever was written to business_date.
              _tmpDay = _stmt.getText(0)
              val _tmpCount: Int
              _tmpCount = _stmt.getLong(1).toInt()
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(2)
              _item = ReportDayRow(day = _tmpDay, count = _tmpCount, amount = _tmpAmount)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Pages through discounted sales in the window, newest first. The SQL keeps only sales whose
   * discount is above 0, so undiscounted sales never appear.
   */
  public override suspend fun discounts(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
    limit: Int,
    offset: Int,
  ): List<ReportDiscountDbRow> {
    // subtotal is rebuilt as total plus discount rather than read from a column. A sale with total
    // 900 and discount 100 is reported with subtotal 1000. Ties on created time are broken by sale
    // id for stable paging.
    val _sql: String =
        "SELECT s.created_at_utc AS createdAtUtc, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, s.total + s.discount AS subtotal, s.discount AS discount, s.total AS total FROM sales s WHERE s.tenant_id = ? AND s.discount > 0 AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) ORDER BY s.created_at_utc DESC, s.id LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 3
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 4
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
            _argIndex = 6
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            // Limit and offset fill placeholders 8 and 9, after the tenant, the window and the two
            // filter pairs.
            _argIndex = 8
            _stmt.bindLong(_argIndex, limit.toLong())
            _argIndex = 9
            _stmt.bindLong(_argIndex, offset.toLong())
            val _result: MutableList<ReportDiscountDbRow> = mutableListOf()
            while (_stmt.step()) {
              val _item: ReportDiscountDbRow
              val _tmpCreatedAtUtc: Long
              _tmpCreatedAtUtc = _stmt.getLong(0)
              val _tmpInvoiceNo: String
              _tmpInvoiceNo = _stmt.getText(1)
              val _tmpUserName: String
              _tmpUserName = _stmt.getText(2)
              val _tmpSubtotal: Long
              _tmpSubtotal = _stmt.getLong(3)
              val _tmpDiscount: Long
              _tmpDiscount = _stmt.getLong(4)
              val _tmpTotal: Long
              _tmpTotal = _stmt.getLong(5)
              _item =
                  ReportDiscountDbRow(createdAtUtc = _tmpCreatedAtUtc, invoiceNo = _tmpInvoiceNo,
                  userName = _tmpUserName, subtotal = _tmpSubtotal, discount = _tmpDiscount, total =
                  _tmpTotal)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Counts the same discounted sales that discounts lists and sums their discounts, with no
   * paging. As in refundTotals, the aggregate always yields one row, so a window with no discounts
   * gives count 0 and amount 0.
   */
  public override suspend fun discountTotals(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): ReportCountAmountRow {
    val _sql: String =
        "SELECT COUNT(*) AS count, COALESCE(SUM(s.discount), 0) AS amount FROM sales s WHERE s.tenant_id = ? AND s.discount > 0 AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?)"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 3
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 4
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
            _argIndex = 6
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: ReportCountAmountRow
            // The row is read once. The else branch raises only when the statement returns no row
            // at all.
            if (_stmt.step()) {
              val _tmpCount: Int
              _tmpCount = _stmt.getLong(0).toInt()
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(1)
              _result = ReportCountAmountRow(count = _tmpCount, amount = _tmpAmount)
            } else {
              error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.example.happylandpos.`data`.local.dao.ReportCountAmountRow'.")
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Groups discounted sales by their stored business_date while selecting them by created time.
   * Only days with at least one discount appear. Rows are sorted by the date text.
   */
  public override suspend fun discountsByDay(
    tenantId: String,
    fromUtc: Long,
    toUtc: Long,
    branchId: String?,
    userId: String?,
  ): List<ReportDayRow> {
    val _sql: String =
        "SELECT s.business_date AS day, COUNT(*) AS count, COALESCE(SUM(s.discount), 0) AS amount FROM sales s WHERE s.tenant_id = ? AND s.discount > 0 AND s.created_at_utc BETWEEN ? AND ? AND (? IS NULL OR s.branch_id = ?) AND (? IS NULL OR s.user_id = ?) GROUP BY s.business_date ORDER BY s.business_date"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, fromUtc)
            _argIndex = 3
            _stmt.bindLong(_argIndex, toUtc)
            _argIndex = 4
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
            _argIndex = 6
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            _argIndex = 7
            if (userId == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindText(_argIndex, userId)
            }
            val _result: MutableList<ReportDayRow> = mutableListOf()
            // Each row holds the day text, how many discounted sales it had, and the sum of their
            // discounts.
            while (_stmt.step()) {
              val _item: ReportDayRow
              val _tmpDay: String
              _tmpDay = _stmt.getText(0)
              val _tmpCount: Int
              _tmpCount = _stmt.getLong(1).toInt()
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(2)
              _item = ReportDayRow(day = _tmpDay, count = _tmpCount, amount = _tmpAmount)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Loads the full shift rows for one business date, optionally for one branch, ordered by opening
   * time. There is no time window or user filter. The date string must match the stored
   * business_date exactly, because it is compared with equals.
   */
  public override suspend fun shiftsOfDate(
    tenantId: String,
    businessDate: String,
    branchId: String?,
  ): List<ShiftEntity> {
    // The branch filter uses the same two-placeholder null test as the report queries. A null
    // branchId returns the shifts of every branch on that date.
    val _sql: String =
        "SELECT * FROM shifts WHERE tenant_id = ? AND business_date = ? AND (? IS NULL OR branch_id = ?) ORDER BY opened_at"
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            _stmt.bindText(_argIndex, businessDate)
            _argIndex = 3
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
            // SELECT * fixes no column order, so each index is looked up by name once, before the
            // loop. A missing column throws here, before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
            val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
            val _columnIndexOfUserNameSnapshot: Int = getColumnIndexOrThrow(_stmt,
                "user_name_snapshot")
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
              // closed_at and the other nullable columns are tested with isNull before reading, so
              // an absent value reaches ShiftEntity as null instead of a number.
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
              // Status and sync status are stored as text and converted by exact, case-sensitive
              // match. Any other text throws IllegalArgumentException and aborts the whole query,
              // not just this row.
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
              // handover_cash and income_cash are read without a null check, as plain Long values.
              _tmpHandoverCash = _stmt.getLong(_columnIndexOfHandoverCash)
              val _tmpIncomeCash: Long
              _tmpIncomeCash = _stmt.getLong(_columnIndexOfIncomeCash)
              _item =
                  ShiftEntity(id = _tmpId, tenantId = _tmpTenantId, branchId = _tmpBranchId,
                  userId = _tmpUserId, userNameSnapshot = _tmpUserNameSnapshot, businessDate =
                  _tmpBusinessDate, openedAt = _tmpOpenedAt, closedAt = _tmpClosedAt, openingCash =
                  _tmpOpeningCash, retainedCash = _tmpRetainedCash, depositCash = _tmpDepositCash,
                  expectedCash = _tmpExpectedCash, difference = _tmpDifference, status = _tmpStatus,
                  syncStatus = _tmpSyncStatus, expense = _tmpExpense, expenseNote = _tmpExpenseNote,
                  handoverCash = _tmpHandoverCash, incomeCash = _tmpIncomeCash)
              _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Fetches the deposit note rows whose shift id is in the given list, within the tenant. There is
   * no ORDER BY, so the row order is whatever SQLite returns. Duplicate ids only repeat a
   * placeholder: IN tests membership, so each matching row still comes back once.
   */
  public override suspend fun depositNotes(tenantId: String, shiftIds: List<String>):
      List<ShiftDepositNoteEntity> {
    // The SQL is built per call because the number of placeholders depends on the list size. Three
    // ids produce "shift_id IN (?,?,?)". An empty list produces "IN ()", which SQLite accepts and
    // which matches nothing, so the result is empty.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM shift_deposit_notes WHERE tenant_id = ? AND shift_id IN (")
    val _inputSize: Int = shiftIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // tenantId takes placeholder 1, and the ids follow from 2 in list order. With ids [a,
            // b, c] they go to 2, 3 and 4, matching the placeholders appended above.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            for (_item: String in shiftIds) {
              _stmt.bindText(_argIndex, _item)
              _argIndex++
            }
            // The indexes are again looked up by name because the query uses SELECT *.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
            val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
            val _columnIndexOfShiftId: Int = getColumnIndexOrThrow(_stmt, "shift_id")
            val _columnIndexOfDenomination: Int = getColumnIndexOrThrow(_stmt, "denomination")
            val _columnIndexOfNoteCount: Int = getColumnIndexOrThrow(_stmt, "note_count")
            val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
            val _result: MutableList<ShiftDepositNoteEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item_1: ShiftDepositNoteEntity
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
              // note_count is narrowed to Int. The denomination and amount stay Long.
              _tmpNoteCount = _stmt.getLong(_columnIndexOfNoteCount).toInt()
              val _tmpAmount: Long
              _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
              _item_1 =
                  ShiftDepositNoteEntity(id = _tmpId, tenantId = _tmpTenantId, branchId =
                  _tmpBranchId, shiftId = _tmpShiftId, denomination = _tmpDenomination, noteCount =
                  _tmpNoteCount, amount = _tmpAmount)
              _result.add(_item_1)
            }
            _result
        } finally {
            _stmt.close()
        }
    }
  }

  /**
   * Maps stored shift status text to ShiftStatus. Only "OPEN" and "CLOSED" are accepted, and the
   * exception message includes the rejected value.
   */
  private fun __ShiftStatus_stringToEnum(_value: String): ShiftStatus = when (_value) {
    "OPEN" -> ShiftStatus.OPEN
    "CLOSED" -> ShiftStatus.CLOSED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps stored sync status text to SyncStatus. Only "PENDING", "SYNCED" and "FAILED" are
   * accepted, with exact case.
   */
  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * The list is empty because the two enum columns are converted by the private functions above
     * and need no external converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
