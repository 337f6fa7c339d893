/*
 * Implements AdminDao on a RoomDatabase. The two per-user reports, the sales list and the user
 * list are returned as Flows from createFlow, which runs the query again whenever one of its named
 * tables changes. branches is a single suspend read through performSuspending. Every query is
 * scoped to one tenant, and the sales and refund reports are also scoped to a business date and an
 * optional branch, where a null branchId means all branches. Each reader prepares a statement,
 * binds arguments in placeholder order, maps the rows and closes the statement in finally, so an
 * exception while mapping never leaves it open.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.model.PaymentMethod
import com.example.happylandpos.domain.model.SaleStatus
import com.example.happylandpos.domain.model.UserRole

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class AdminDao_Impl(
  __db: RoomDatabase,
) : AdminDao {
  /**
   * Holds the database that every query here runs against. It is assigned once in init from the
   * constructor argument.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Builds the per-cashier sales summary for one business date. Rows are grouped by user_id, and
   * MAX(user_name_snapshot) picks a single name when the snapshot differs across that user's
   * sales. COALESCE turns a NULL sum into 0. Example: user U with sales of 500 and 300 on the date
   * yields UserSalesRow(U, name, 2, 800).
   */
  public override fun observeSalesByUser(
    tenantId: String,
    branchId: String?,
    businessDate: String,
  ): Flow<List<UserSalesRow>> {
    val _sql: String =
        "SELECT s.user_id AS userId, MAX(s.user_name_snapshot) AS userName, COUNT(*) AS saleCount, COALESCE(SUM(s.total), 0) AS gross FROM sales s WHERE s.tenant_id = ? AND s.business_date = ? AND (? IS NULL OR s.branch_id = ?) GROUP BY s.user_id"
    // Only the sales table is watched, so writes to other tables do not cause a new list to be
    // emitted.
    return createFlow(__db, false, arrayOf("sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, businessDate)
        // branchId is bound twice for the optional "(? IS NULL OR branch_id = ?)" filter
        _argIndex = 3
        // When branchId is null, both placeholders are NULL, so "? IS NULL" is true and every
        // branch matches. Otherwise branch_id must equal the value.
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
        // Columns are read by position in SELECT order (userId, userName, saleCount, gross), so
        // reordering the select list means changing these indices.
        val _result: MutableList<UserSalesRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserSalesRow
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(0)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(1)
          val _tmpSaleCount: Int
          // COUNT(*) comes back as a Long and is narrowed to Int here.
          _tmpSaleCount = _stmt.getLong(2).toInt()
          val _tmpGross: Long
          _tmpGross = _stmt.getLong(3)
          _item = UserSalesRow(_tmpUserId,_tmpUserName,_tmpSaleCount,_tmpGross)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the refund counterpart of observeSalesByUser. It groups refunds by user_id for the
   * tenant and date, counts them and sums amount, with 0 when the sum is NULL. Example: refunds of
   * 200 and 50 by one user give refundCount 2 and amount 250.
   */
  public override fun observeRefundsByUser(
    tenantId: String,
    branchId: String?,
    businessDate: String,
  ): Flow<List<UserRefundsRow>> {
    val _sql: String =
        "SELECT r.user_id AS userId, MAX(r.user_name_snapshot) AS userName, COUNT(*) AS refundCount, COALESCE(SUM(r.amount), 0) AS amount FROM refunds r WHERE r.tenant_id = ? AND r.business_date = ? AND (? IS NULL OR r.branch_id = ?) GROUP BY r.user_id"
    // Only the refunds table is watched, so a new sale alone does not re-emit this list.
    return createFlow(__db, false, arrayOf("refunds")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, businessDate)
        // branchId is bound twice for the optional "(? IS NULL OR branch_id = ?)" filter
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
        val _result: MutableList<UserRefundsRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserRefundsRow
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(0)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(1)
          val _tmpRefundCount: Int
          _tmpRefundCount = _stmt.getLong(2).toInt()
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(3)
          _item = UserRefundsRow(_tmpUserId,_tmpUserName,_tmpRefundCount,_tmpAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the tenant's sales for the date, newest first by created_at_utc and capped at limit.
   * Each row carries the total of all refunds against that sale, taken from a correlated subquery.
   * That subquery filters only by tenant and sale id, not by business date, so a refund recorded
   * on a later day still counts. Example: a sale of 1000 with refunds of 200 and 100 has refunded
   * 300.
   */
  public override fun observeSales(
    tenantId: String,
    branchId: String?,
    businessDate: String,
    limit: Int,
  ): Flow<List<AdminSaleRow>> {
    val _sql: String =
        "SELECT s.id AS saleId, s.invoice_no AS invoiceNo, s.user_name_snapshot AS userName, s.total AS total, (SELECT COALESCE(SUM(r.amount), 0) FROM refunds r WHERE r.tenant_id = ? AND r.sale_id = s.id) AS refunded, s.status AS status, s.payment_method AS method, s.created_at_utc AS createdAtUtc FROM sales s WHERE s.tenant_id = ? AND s.business_date = ? AND (? IS NULL OR s.branch_id = ?) ORDER BY s.created_at_utc DESC LIMIT ?"
    // Both tables are watched because the refund subquery makes each row depend on refunds as well
    // as sales.
    return createFlow(__db, false, arrayOf("refunds", "sales")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // tenantId is bound for both the refund subquery and the outer query
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, businessDate)
        // branchId is bound twice for the optional "(? IS NULL OR branch_id = ?)" filter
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
        // limit fills the final LIMIT placeholder. In SQLite a negative limit means no upper
        // bound.
        _argIndex = 6
        _stmt.bindLong(_argIndex, limit.toLong())
        val _result: MutableList<AdminSaleRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: AdminSaleRow
          val _tmpSaleId: String
          _tmpSaleId = _stmt.getText(0)
          val _tmpInvoiceNo: String
          _tmpInvoiceNo = _stmt.getText(1)
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(2)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(3)
          val _tmpRefundedTotal: Long
          _tmpRefundedTotal = _stmt.getLong(4)
          val _tmpStatus: SaleStatus
          // The converters throw on unknown text, so a single unrecognised status or method fails
          // the whole emission.
          _tmpStatus = stringToSaleStatus(_stmt.getText(5))
          val _tmpMethod: PaymentMethod
          _tmpMethod = stringToPaymentMethod(_stmt.getText(6))
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(7)
          _item =
              AdminSaleRow(_tmpSaleId,_tmpInvoiceNo,_tmpUserName,_tmpTotal,_tmpRefundedTotal,_tmpStatus,_tmpMethod,_tmpCreatedAtUtc)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists every user of the tenant with all UserEntity columns. Active users come first because
   * is_active DESC puts 1 before 0, and each group is then ordered by name.
   */
  public override fun observeUsers(tenantId: String): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users WHERE tenant_id = ? ORDER BY is_active DESC, name"
    return createFlow(__db, false, arrayOf("users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        // SELECT * has no fixed column order, so each index is looked up by name. A missing column
        // throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfMobile: Int = getColumnIndexOrThrow(_stmt, "mobile")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPasswordHash: Int = getColumnIndexOrThrow(_stmt, "password_hash")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfCanViewTotals: Int = getColumnIndexOrThrow(_stmt, "can_view_totals")
        val _columnIndexOfHistoryDaysAllowed: Int = getColumnIndexOrThrow(_stmt, "history_days_allowed")
        val _columnIndexOfCanManageItems: Int = getColumnIndexOrThrow(_stmt, "can_manage_items")
        val _columnIndexOfRecentSalesLimit: Int = getColumnIndexOrThrow(_stmt, "recent_sales_limit")
        val _columnIndexOfCanGiveFree: Int = getColumnIndexOrThrow(_stmt, "can_give_free")
        val _columnIndexOfFreeDailyLimit: Int = getColumnIndexOrThrow(_stmt, "free_daily_limit")
        val _columnIndexOfCanReprint: Int = getColumnIndexOrThrow(_stmt, "can_reprint")
        val _columnIndexOfReprintWindowMin: Int = getColumnIndexOrThrow(_stmt, "reprint_window_min")
        val _columnIndexOfReprintMaxPerSale: Int = getColumnIndexOrThrow(_stmt, "reprint_max_per_sale")
        val _columnIndexOfCanCollectCash: Int = getColumnIndexOrThrow(_stmt, "can_collect_cash")
        val _columnIndexOfCanTakeIncome: Int = getColumnIndexOrThrow(_stmt, "can_take_income")
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String?
          if (_stmt.isNull(_columnIndexOfBranchId)) {
            _tmpBranchId = null
          } else {
            _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpMobile: String
          _tmpMobile = _stmt.getText(_columnIndexOfMobile)
          val _tmpUsername: String
          _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          val _tmpPasswordHash: String
          _tmpPasswordHash = _stmt.getText(_columnIndexOfPasswordHash)
          val _tmpRole: UserRole
          _tmpRole = stringToUserRole(_stmt.getText(_columnIndexOfRole))
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // Boolean flags are stored as integers, and any nonzero value reads as true.
          _tmpIsActive = _tmp != 0
          val _tmpCanViewTotals: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfCanViewTotals).toInt()
          _tmpCanViewTotals = _tmp_1 != 0
          val _tmpHistoryDaysAllowed: Int
          // Numeric limits are stored as integers and narrowed from Long to Int.
          _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
          val _tmpCanManageItems: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCanManageItems).toInt()
          _tmpCanManageItems = _tmp_2 != 0
          val _tmpRecentSalesLimit: Int
          _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
          val _tmpCanGiveFree: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfCanGiveFree).toInt()
          _tmpCanGiveFree = _tmp_3 != 0
          val _tmpFreeDailyLimit: Int
          _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
          val _tmpCanReprint: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfCanReprint).toInt()
          _tmpCanReprint = _tmp_4 != 0
          val _tmpReprintWindowMin: Int
          _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
          val _tmpReprintMaxPerSale: Int
          _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
          val _tmpCanCollectCash: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfCanCollectCash).toInt()
          _tmpCanCollectCash = _tmp_5 != 0
          val _tmpCanTakeIncome: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt()
          _tmpCanTakeIncome = _tmp_6 != 0
          _item =
              UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the tenant's active branches (is_active = 1) ordered by name, as a single read rather
   * than a Flow. The flags passed to performSuspending mark the call as read-only and outside a
   * transaction.
   */
  public override suspend fun branches(tenantId: String): List<BranchNameRow> {
    val _sql: String =
        "SELECT id AS id, name AS name FROM branches WHERE tenant_id = ? AND is_active = 1 ORDER BY name"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        val _result: MutableList<BranchNameRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: BranchNameRow
          val _tmpId: String
          _tmpId = _stmt.getText(0)
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          _item = BranchNameRow(_tmpId,_tmpName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches stored status text exactly and case-sensitively. Any other string throws
   * IllegalArgumentException.
   */
  private fun stringToSaleStatus(`value`: String): SaleStatus = when (`value`) {
    "COMPLETED" -> SaleStatus.COMPLETED
    "REFUNDED" -> SaleStatus.REFUNDED
    "PARTIAL_REFUND" -> SaleStatus.PARTIAL_REFUND
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Matches stored payment method text exactly. An unlisted value throws IllegalArgumentException.
   */
  private fun stringToPaymentMethod(`value`: String): PaymentMethod = when (`value`) {
    "CASH" -> PaymentMethod.CASH
    "CARD" -> PaymentMethod.CARD
    "MOBILE_BANKING" -> PaymentMethod.MOBILE_BANKING
    "BKASH" -> PaymentMethod.BKASH
    "NAGAD" -> PaymentMethod.NAGAD
    "FREE" -> PaymentMethod.FREE
    "SPLIT" -> PaymentMethod.SPLIT
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  /**
   * Matches stored role text exactly. An unlisted value throws IllegalArgumentException.
   */
  private fun stringToUserRole(`value`: String): UserRole = when (`value`) {
    "SUPER_ADMIN" -> UserRole.SUPER_ADMIN
    "TENANT_ADMIN" -> UserRole.TENANT_ADMIN
    "BRANCH_MANAGER" -> UserRole.BRANCH_MANAGER
    "CASHIER" -> UserRole.CASHIER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
  }

  public companion object {
    /**
     * Returns an empty list because every enum column is converted by the private functions above
     * and no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
