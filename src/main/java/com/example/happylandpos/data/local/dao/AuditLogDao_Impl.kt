/*
 * Stores and reads audit-log rows in the audit_logs table by running SQL on connections obtained
 * from the database object passed in. Inserts go through an adapter that binds an AuditLogEntity's
 * twelve fields by position, and sync-status changes go through updateSyncStatus. Each read
 * prepares a statement, binds the tenant and other arguments, steps through the rows, rebuilds
 * entities and closes the statement. Every query filters by tenant_id, and sync status is stored
 * as the enum constant's name in text.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.h
import androidx.room.r
import androidx.room.util.b
import androidx.room.util.c
import androidx.sqlite.SQLiteStatement

import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.domain.model.SyncStatus

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

class AuditLogDao_Impl(
  __db: r,
) : AuditLogDao {
  private val __db: r

  /**
   * Built once in init and reused for every insert, so its SQL and binding are fixed for the life
   * of this object.
   */
  private val __insertAdapterOfAuditLogEntity: h<AuditLogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAuditLogEntity = object : h<AuditLogEntity>() {
      // On a constraint violation, OR ABORT makes the statement fail rather than replace or skip
      // the existing row, so a repeated insert surfaces as an error to the caller.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `audit_logs` (`id`,`tenant_id`,`branch_id`,`user_id`,`action`,`entity`,`entity_id`,`old_value`,`new_value`,`created_at_utc`,`device_id`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // The bind positions 1 to 12 must match the column order in the INSERT text above, because
      // values are matched by index and not by name.
      protected override fun bind(statement: SQLiteStatement, entity: AuditLogEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        // The nullable fields branchId, userId, entityId, oldValue and newValue are written as SQL
        // NULL when absent, so they can be read back as null.
        val _tmpBranchId: String? = entity.branchId
        if (_tmpBranchId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBranchId)
        }
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpUserId)
        }
        statement.bindText(5, entity.action)
        statement.bindText(6, entity.entity)
        val _tmpEntityId: String? = entity.entityId
        if (_tmpEntityId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpEntityId)
        }
        val _tmpOldValue: String? = entity.oldValue
        if (_tmpOldValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpOldValue)
        }
        val _tmpNewValue: String? = entity.newValue
        if (_tmpNewValue == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpNewValue)
        }
        // The creation time is stored as a Long, and the reads sort on this column.
        statement.bindLong(10, entity.createdAtUtc)
        statement.bindText(11, entity.deviceId)
        // Writes the enum as its name text, which is also what the literal list in getPendingSync
        // compares against.
        statement.bindText(12, __SyncStatus_enumToString(entity.syncStatus))
      }
    }
  }

  /**
   * The read methods pass the Boolean arguments as (true, false), while this method and
   * updateSyncStatus pass them as (false, true).
   */
  public override suspend fun insert(log: AuditLogEntity): Long = androidx.room.util.a.c(__db, false, true)
      { _connection ->
    __insertAdapterOfAuditLogEntity.c(_connection, log)
  }

  /**
   * Returns a Flow, and the table name audit_logs is passed along with the query. Rows come newest
   * first, up to the limit; for example, a limit of 20 over 50 rows for a tenant yields the 20
   * most recent.
   */
  public override fun observeRecent(tenantId: String, limit: Int): Flow<List<AuditLogEntity>> {
    val _sql: String =
        "SELECT * FROM audit_logs WHERE tenant_id = ? ORDER BY created_at_utc DESC LIMIT ?"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("audit_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        // In SQLite, a negative LIMIT means no upper bound, so passing -1 returns every row for
        // the tenant.
        _stmt.bindLong(_argIndex, limit.toLong())
        // Columns are found by name, so the order of columns returned by SELECT * does not matter
        // to the mapping below.
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfAction: Int = c.a(_stmt, "action")
        val _columnIndexOfEntity: Int = c.a(_stmt, "entity")
        val _columnIndexOfEntityId: Int = c.a(_stmt, "entity_id")
        val _columnIndexOfOldValue: Int = c.a(_stmt, "old_value")
        val _columnIndexOfNewValue: Int = c.a(_stmt, "new_value")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfDeviceId: Int = c.a(_stmt, "device_id")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _result: MutableList<AuditLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditLogEntity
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
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpEntity: String
          _tmpEntity = _stmt.getText(_columnIndexOfEntity)
          val _tmpEntityId: String?
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null
          } else {
            _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
          }
          val _tmpOldValue: String?
          if (_stmt.isNull(_columnIndexOfOldValue)) {
            _tmpOldValue = null
          } else {
            _tmpOldValue = _stmt.getText(_columnIndexOfOldValue)
          }
          val _tmpNewValue: String?
          if (_stmt.isNull(_columnIndexOfNewValue)) {
            _tmpNewValue = null
          } else {
            _tmpNewValue = _stmt.getText(_columnIndexOfNewValue)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpSyncStatus: SyncStatus
          // An unknown text in sync_status throws here, which ends the whole read rather than
          // skipping that row.
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          _item =
              AuditLogEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpUserId,_tmpAction,_tmpEntity,_tmpEntityId,_tmpOldValue,_tmpNewValue,_tmpCreatedAtUtc,_tmpDeviceId,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects rows still awaiting upload, both never sent (PENDING) and previously failed (FAILED),
   * oldest first. For example, with limit 50 and 120 such rows, the 50 earliest are returned and
   * SYNCED rows are never included.
   */
  public override suspend fun getPendingSync(tenantId: String, limit: Int): List<AuditLogEntity> {
    val _sql: String =
        "SELECT * FROM audit_logs WHERE tenant_id = ? AND sync_status IN ('PENDING', 'FAILED') ORDER BY created_at_utc LIMIT ?"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = c.a(_stmt, "id")
        val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
        val _columnIndexOfUserId: Int = c.a(_stmt, "user_id")
        val _columnIndexOfAction: Int = c.a(_stmt, "action")
        val _columnIndexOfEntity: Int = c.a(_stmt, "entity")
        val _columnIndexOfEntityId: Int = c.a(_stmt, "entity_id")
        val _columnIndexOfOldValue: Int = c.a(_stmt, "old_value")
        val _columnIndexOfNewValue: Int = c.a(_stmt, "new_value")
        val _columnIndexOfCreatedAtUtc: Int = c.a(_stmt, "created_at_utc")
        val _columnIndexOfDeviceId: Int = c.a(_stmt, "device_id")
        val _columnIndexOfSyncStatus: Int = c.a(_stmt, "sync_status")
        val _result: MutableList<AuditLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditLogEntity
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
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpEntity: String
          _tmpEntity = _stmt.getText(_columnIndexOfEntity)
          val _tmpEntityId: String?
          if (_stmt.isNull(_columnIndexOfEntityId)) {
            _tmpEntityId = null
          } else {
            _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
          }
          val _tmpOldValue: String?
          if (_stmt.isNull(_columnIndexOfOldValue)) {
            _tmpOldValue = null
          } else {
            _tmpOldValue = _stmt.getText(_columnIndexOfOldValue)
          }
          val _tmpNewValue: String?
          if (_stmt.isNull(_columnIndexOfNewValue)) {
            _tmpNewValue = null
          } else {
            _tmpNewValue = _stmt.getText(_columnIndexOfNewValue)
          }
          val _tmpCreatedAtUtc: Long
          _tmpCreatedAtUtc = _stmt.getLong(_columnIndexOfCreatedAtUtc)
          val _tmpDeviceId: String
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          _item =
              AuditLogEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpUserId,_tmpAction,_tmpEntity,_tmpEntityId,_tmpOldValue,_tmpNewValue,_tmpCreatedAtUtc,_tmpDeviceId,_tmpSyncStatus)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the user on the newest audit row for one entity in a tenant. It returns null when no row
   * matches or when every matching row has a null user_id.
   */
  public override suspend fun lastEditor(
    tenantId: String,
    entity: String,
    entityId: String,
  ): String? {
    val _sql: String =
        "SELECT user_id FROM audit_logs WHERE tenant_id = ? AND entity = ? AND entity_id = ? AND user_id IS NOT NULL ORDER BY created_at_utc DESC LIMIT 1"
    return androidx.room.util.a.c(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, entity)
        _argIndex = 3
        _stmt.bindText(_argIndex, entityId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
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
   * Changes the status of one log row, matched on both tenant and id, so a row belonging to
   * another tenant is never touched even if its id matches.
   */
  public override suspend fun updateSyncStatus(
    tenantId: String,
    logId: String,
    syncStatus: SyncStatus,
  ): Int {
    val _sql: String = "UPDATE audit_logs SET sync_status = ? WHERE tenant_id = ? AND id = ?"
    return androidx.room.util.a.c(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __SyncStatus_enumToString(syncStatus))
        _argIndex = 2
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3
        _stmt.bindText(_argIndex, logId)
        // One step runs the UPDATE, and there are no rows to read back.
        _stmt.step()
        b.a(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when covers every constant without an else, so adding a SyncStatus value stops this from
   * compiling until a mapping is added.
   */
  private fun __SyncStatus_enumToString(_value: SyncStatus): String = when (_value) {
    SyncStatus.PENDING -> "PENDING"
    SyncStatus.SYNCED -> "SYNCED"
    SyncStatus.FAILED -> "FAILED"
  }

  /**
   * This is the reverse of the function above and is case-sensitive. Text other than the three
   * names, including lower-case forms, throws IllegalArgumentException.
   */
  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list, because enum conversion is handled by the private functions in this
     * class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
