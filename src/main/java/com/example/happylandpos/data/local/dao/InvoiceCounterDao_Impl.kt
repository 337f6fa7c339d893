/*
 * Keeps invoice serial counters in the invoice_counters table, one counter for each tenant,
 * branch, business date, device code and kind. ensureRow creates a counter at 0, increment adds
 * one to it and read returns its value. nextSerial runs the interface's own nextSerial body inside
 * one database transaction, so whatever those steps write commits or rolls back together.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "NAME_SHADOWING", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class InvoiceCounterDao_Impl : InvoiceCounterDao {
  private val __db: RoomDatabase

  public constructor(__db: RoomDatabase) : super() {
    this.__db = __db
  }

  /**
   * Runs on a writable connection inside a transaction and inserts the counter with last_serial 0.
   * OR IGNORE turns a constraint conflict into a no-op rather than an error, so a counter that
   * already exists keeps its count.
   */
  protected override suspend fun ensureRow(
    tenantId: String,
    branchId: String,
    businessDate: String,
    deviceCode: String,
    kind: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "INSERT OR IGNORE INTO invoice_counters (tenant_id, branch_id, business_date, device_code, kind, last_serial) VALUES (?, ?, ?, ?, ?, 0)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Placeholders are bound 1 to 5 in the same column order as the key. The statement is closed
      // in finally even when binding or stepping throws.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      _argIndex = 4
      _stmt.bindText(_argIndex, deviceCode)
      _argIndex = 5
      _stmt.bindText(_argIndex, kind)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns how many rows the UPDATE changed, not the new serial. A result of 0 means no counter
   * matched, so the row has to exist before the count can move.
   */
  protected override suspend fun increment(
    tenantId: String,
    branchId: String,
    businessDate: String,
    deviceCode: String,
    kind: String,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE invoice_counters SET last_serial = last_serial + 1 WHERE tenant_id = ? AND branch_id = ? AND business_date = ? AND device_code = ? AND kind = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      _argIndex = 4
      _stmt.bindText(_argIndex, deviceCode)
      _argIndex = 5
      _stmt.bindText(_argIndex, kind)
      _stmt.step()
      // This is read on the same connection right after step(), so the count belongs to this
      // UPDATE.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns last_serial, or 0 when no row exists, so a missing counter reads the same as a new
   * one. After ensureRow and two increments it returns 2.
   */
  protected override suspend fun read(
    tenantId: String,
    branchId: String,
    businessDate: String,
    deviceCode: String,
    kind: String,
  ): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT last_serial FROM invoice_counters WHERE tenant_id = ? AND branch_id = ? AND business_date = ? AND device_code = ? AND kind = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, tenantId)
      _argIndex = 2
      _stmt.bindText(_argIndex, branchId)
      _argIndex = 3
      _stmt.bindText(_argIndex, businessDate)
      _argIndex = 4
      _stmt.bindText(_argIndex, deviceCode)
      _argIndex = 5
      _stmt.bindText(_argIndex, kind)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Wraps the interface's default nextSerial in performInTransactionSuspending, so an exception
   * inside it rolls back its counter changes.
   */
  public override suspend fun nextSerial(
    tenantId: String,
    branchId: String,
    businessDate: String,
    deviceCode: String,
    kind: String,
  ): Int = performInTransactionSuspending(__db) {
    super@InvoiceCounterDao_Impl.nextSerial(tenantId, branchId, businessDate,
        deviceCode, kind)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
