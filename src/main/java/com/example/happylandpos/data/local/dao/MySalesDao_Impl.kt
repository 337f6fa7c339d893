/*
 * Provides two live Room queries over one user's sales for a branch and business date: the item
 * lines of each sale and the totals for the day. createFlow re-runs each query whenever one of its
 * listed tables changes. Both queries apply the same history window, which rejects business dates
 * after today and dates older than the user's allowed history.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.domain.model.SaleStatus
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class MySalesDao_Impl : MySalesDao {
  private val __db: RoomDatabase

  public constructor(__db: RoomDatabase) {
    this.__db = __db
  }

  /**
   * Emits one MySaleRow for each sale item, so a sale with three items appears three times with
   * the same saleId. Rows appear only for an active user.
   */
  public override fun observeRows(
    tenantId: String,
    userId: String,
    branchId: String,
    businessDate: String,
    today: String,
  ): Flow<List<MySaleRow>> {
    // Because of the ? <= ? clause, businessDate must not be after today. The date() clause sets
    // the earliest businessDate to today minus N days, where N is 3650 for TENANT_ADMIN and
    // SUPER_ADMIN and history_days_allowed for other roles. With 7 allowed days, a business date 8
    // days back gives no rows. A CASHIER with recent_sales_limit above 0 sees only that many of
    // their newest sales for the day. Ordering by time, then id, then item rowid keeps each sale's
    // items together.
    val _sql: String = "SELECT s.id AS saleId, s.invoice_no AS invoiceNo, s.created_at_utc AS createdAtUtc, s.status AS status, i.item_name_snapshot AS itemName, i.qty AS qty FROM sales s JOIN users u ON u.id = s.user_id AND u.tenant_id = ? JOIN sale_items i ON i.sale_id = s.id AND i.tenant_id = ? WHERE s.tenant_id = ? AND s.user_id = ? AND s.branch_id = ? AND u.is_active = 1 AND s.business_date = ? AND ? <= ? AND ? >= date(?, '-' || (CASE WHEN u.role IN ('TENANT_ADMIN', 'SUPER_ADMIN') THEN 3650 ELSE u.history_days_allowed END) || ' days') AND (u.role != 'CASHIER' OR u.recent_sales_limit <= 0 OR s.id IN (SELECT s2.id FROM sales s2 WHERE s2.tenant_id = ? AND s2.user_id = ? AND s2.branch_id = ? AND s2.business_date = ? ORDER BY s2.created_at_utc DESC LIMIT (SELECT u2.recent_sales_limit FROM users u2 WHERE u2.tenant_id = ? AND u2.id = ?))) ORDER BY s.created_at_utc DESC, s.id, i.rowid"
    // Listing users here means a change to a user's role or limits also re-runs the query.
    return createFlow(__db, false, arrayOf("sales", "users",
        "sale_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binds follow placeholder order. First come the tenant for the users join, the items
        // join and sales, then user, branch and date. The window pair follows, then the subquery's
        // tenant, user, branch and date, and last the tenant and user for the limit lookup.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 4
        _stmt.bindText(_argIndex, userId)
        _argIndex = 5
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 6
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 7
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 8
        _stmt.bindText(_argIndex, today)
        _argIndex = 9
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 10
        _stmt.bindText(_argIndex, today)
        _argIndex = 11
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 12
        _stmt.bindText(_argIndex, userId)
        _argIndex = 13
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 14
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 15
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 16
        _stmt.bindText(_argIndex, userId)
        val _result: MutableList<MySaleRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: MySaleRow
          val _tmpSaleId: String
          _tmpSaleId = _stmt.getText(0)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(1)
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(2)
          val _tmpStatus: SaleStatus
          _tmpStatus = __SaleStatus_stringToEnum(_stmt.getText(3))
          val _tmpItemName: String
          _tmpItemName = _stmt.getText(4)
          val _tmpQty: Int
          _tmpQty = _stmt.getLong(5).toInt()
          _item = MySaleRow(_tmpSaleId, _tmpInvoiceNo,
              _tmpCreatedAtUtc, _tmpStatus,
              _tmpItemName, _tmpQty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when the user is missing, inactive or not allowed to see totals, or when the date
   * is outside the window. Otherwise it emits one row even with no sales, because users is LEFT
   * JOINed and grouped by u.id.
   */
  public override fun observeTotals(
    tenantId: String,
    userId: String,
    branchId: String,
    businessDate: String,
    today: String,
  ): Flow<SalesTotalsRow?> {
    // COUNT(s.id) skips the null sale that an empty join produces, and COALESCE turns empty sums
    // into 0. Refunds are summed for each sale and then across sales. For example, sales of 500
    // and 300 with refunds of 100 and 50 on the first give saleCount 2, grossAmount 800 and
    // refundedAmount 150. Totals are visible with can_view_totals = 1 or the role TENANT_ADMIN,
    // BRANCH_MANAGER or SUPER_ADMIN.
    val _sql: String = "SELECT COUNT(s.id) AS saleCount, COALESCE(SUM(s.total), 0) AS grossAmount, COALESCE(SUM((SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = ? AND r.sale_id = s.id)), 0) AS refundedAmount FROM users u LEFT JOIN sales s ON s.tenant_id = ? AND s.user_id = u.id AND s.branch_id = ? AND s.business_date = ? WHERE u.tenant_id = ? AND u.id = ? AND u.is_active = 1 AND (u.can_view_totals = 1 OR u.role IN ('TENANT_ADMIN', 'BRANCH_MANAGER', 'SUPER_ADMIN')) AND ? <= ? AND ? >= date(?, '-' || (CASE WHEN u.role IN ('TENANT_ADMIN', 'SUPER_ADMIN') THEN 3650 ELSE u.history_days_allowed END) || ' days') GROUP BY u.id"
    return createFlow(__db, false, arrayOf("refunds", "users", "sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binds go in this order: refund tenant, sales-join tenant, branch and date, user
        // tenant and id, then businessDate, today, businessDate, today for the window.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 4
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 5
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 6
        _stmt.bindText(_argIndex, userId)
        _argIndex = 7
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 8
        _stmt.bindText(_argIndex, today)
        _argIndex = 9
        _stmt.bindText(_argIndex, businessDate)
        _argIndex = 10
        _stmt.bindText(_argIndex, today)
        val _result: SalesTotalsRow?
        if (_stmt.step()) {
          val _tmpSaleCount: Int
          _tmpSaleCount = _stmt.getLong(0).toInt()
          val _tmpGrossAmount: Long
          _tmpGrossAmount = _stmt.getLong(1)
          val _tmpRefundedAmount: Long
          _tmpRefundedAmount = _stmt.getLong(2)
          _result = SalesTotalsRow(saleCount=_tmpSaleCount,
              grossAmount=_tmpGrossAmount, refundedAmount=_tmpRefundedAmount)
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
   * Matches the exact stored names. Any other text throws IllegalArgumentException, which fails
   * the flow that is reading it.
   */
  private fun __SaleStatus_stringToEnum(_value: String): SaleStatus = when (_value) {
    "COMPLETED" -> SaleStatus.COMPLETED
    "REFUNDED" -> SaleStatus.REFUNDED
    "PARTIAL_REFUND" -> SaleStatus.PARTIAL_REFUND
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
