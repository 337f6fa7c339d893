/*
 * Keeps the sellable_items table in step with SellableItemEntity objects. It writes batches by
 * upsert, reads rows by id or id list, filters active items by branch and cashier access, streams
 * that filtered list as a Flow, and switches rows inactive. Every method runs through the shared
 * RoomDatabase handle, taking a read-only connection for queries and a write transaction for
 * changes. Reads look up each column's index by name, then copy the values into a new entity.
 * SyncStatus is stored as its constant name and parsed back by a matching pair of private helpers,
 * so those two helpers must change together.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.domain.model.SyncStatus

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SellableItemDao_Impl(
  __db: RoomDatabase,
) : SellableItemDao {
  /**
   * Shared database handle; every query, write and Flow in this class gets its connection from it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsertAll call. It pairs an INSERT statement with an
   * UPDATE keyed by id.
   */
  private val __upsertAdapterOfSellableItemEntity: EntityUpsertAdapter<SellableItemEntity>
  init {
    this.__db = __db
    // Room's upsert adapter tries the insert first and falls back to the update when the insert
    // fails on a unique-key conflict, so an existing id is overwritten in place rather than
    // duplicated.
    this.__upsertAdapterOfSellableItemEntity = EntityUpsertAdapter<SellableItemEntity>(object : EntityInsertAdapter<SellableItemEntity>() {
      // The fifteen column names are listed in the same order as the bind slots below; adding,
      // removing or reordering a column means changing both, or values land in the wrong column.
      protected override fun createQuery(): String = "INSERT INTO `sellable_items` (`id`,`tenant_id`,`branch_id`,`name_bn`,`name_en`,`price`,`is_active`,`sort_order`,`icon`,`color`,`updated_at_utc`,`sync_status`,`image_ver`,`combo`,`price_rules`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SellableItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.nameBn)
        statement.bindText(5, entity.nameEn)
        statement.bindLong(6, entity.price)
        // Booleans are stored as 1 or 0, and reads treat any non-zero value as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // sortOrder is an Int, widened to Long because SQLite binds integers only as 64-bit
        // values.
        statement.bindLong(8, entity.sortOrder.toLong())
        val _tmpIcon: String? = entity.icon
        // Optional columns are bound as SQL NULL when the property is null, and reads turn NULL
        // back into Kotlin null, so null survives a round trip.
        if (_tmpIcon == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpIcon)
        }
        val _tmpColor: String? = entity.color
        if (_tmpColor == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpColor)
        }
        statement.bindLong(11, entity.updatedAtUtc)
        // Sync status is written as the constant's name; any text stored here must be one that
        // __SyncStatus_stringToEnum accepts, or later reads of the row throw.
        statement.bindText(12, __SyncStatus_enumToString(entity.syncStatus))
        val _tmpImageVer: Long? = entity.imageVer
        if (_tmpImageVer == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpImageVer)
        }
        val _tmpCombo: String? = entity.combo
        if (_tmpCombo == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCombo)
        }
        val _tmpPriceRules: String? = entity.priceRules
        if (_tmpPriceRules == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPriceRules)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<SellableItemEntity>() {
      // The SET list also rewrites id, but slot 1 and the WHERE slot 16 both receive entity.id, so
      // a row's key never changes through this statement.
      protected override fun createQuery(): String = "UPDATE `sellable_items` SET `id` = ?,`tenant_id` = ?,`branch_id` = ?,`name_bn` = ?,`name_en` = ?,`price` = ?,`is_active` = ?,`sort_order` = ?,`icon` = ?,`color` = ?,`updated_at_utc` = ?,`sync_status` = ?,`image_ver` = ?,`combo` = ?,`price_rules` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SellableItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        statement.bindText(3, entity.branchId)
        statement.bindText(4, entity.nameBn)
        statement.bindText(5, entity.nameEn)
        statement.bindLong(6, entity.price)
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.sortOrder.toLong())
        val _tmpIcon: String? = entity.icon
        if (_tmpIcon == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpIcon)
        }
        val _tmpColor: String? = entity.color
        if (_tmpColor == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpColor)
        }
        statement.bindLong(11, entity.updatedAtUtc)
        statement.bindText(12, __SyncStatus_enumToString(entity.syncStatus))
        val _tmpImageVer: Long? = entity.imageVer
        if (_tmpImageVer == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpImageVer)
        }
        val _tmpCombo: String? = entity.combo
        if (_tmpCombo == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCombo)
        }
        val _tmpPriceRules: String? = entity.priceRules
        if (_tmpPriceRules == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpPriceRules)
        }
        // Slot 16 is the WHERE key, so the update targets the row whose id made the insert
        // conflict.
        statement.bindText(16, entity.id)
      }
    })
  }

  /**
   * The write runs in one transaction, so an error on any item rolls back the whole batch instead
   * of leaving part of the list saved.
   */
  public override suspend fun upsertAll(items: List<SellableItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSellableItemEntity.upsert(_connection, items)
  }

  /**
   * Returns the matching row, or null when nothing matches. Because tenant_id is part of the
   * filter, an id that exists only under another tenant also yields null.
   */
  public override suspend fun getById(tenantId: String, itemId: String): SellableItemEntity? {
    val _sql: String = "SELECT * FROM sellable_items WHERE tenant_id = ? AND id = ?"
    // Read-only connection without a transaction, since one SELECT needs no atomic grouping.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, tenantId)
        _stmt.bindText(2, itemId)
        // Indices are resolved by column name before stepping; a column missing from the result
        // makes this throw, so schema renames surface here rather than as wrong values.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfNameBn: Int = getColumnIndexOrThrow(_stmt, "name_bn")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_en")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUpdatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "updated_at_utc")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfImageVer: Int = getColumnIndexOrThrow(_stmt, "image_ver")
        val _columnIndexOfCombo: Int = getColumnIndexOrThrow(_stmt, "combo")
        val _columnIndexOfPriceRules: Int = getColumnIndexOrThrow(_stmt, "price_rules")
        val _result: SellableItemEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpNameBn: String
          _tmpNameBn = _stmt.getText(_columnIndexOfNameBn)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpPrice: Long
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice)
          val _tmpIsActive: Boolean
          val _tmp: Int
          // is_active is read as a long and compared with zero, so 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpSortOrder: Int
          // sort_order is narrowed with toInt, which keeps only the low 32 bits of a larger stored
          // value.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpUpdatedAtUtc: Long
          _tmpUpdatedAtUtc = _stmt.getLong(_columnIndexOfUpdatedAtUtc)
          val _tmpSyncStatus: SyncStatus
          // An unrecognised sync_status text throws IllegalArgumentException here, which aborts
          // the whole read rather than skipping the row.
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpImageVer: Long?
          if (_stmt.isNull(_columnIndexOfImageVer)) {
            _tmpImageVer = null
          } else {
            _tmpImageVer = _stmt.getLong(_columnIndexOfImageVer)
          }
          val _tmpCombo: String?
          if (_stmt.isNull(_columnIndexOfCombo)) {
            _tmpCombo = null
          } else {
            _tmpCombo = _stmt.getText(_columnIndexOfCombo)
          }
          val _tmpPriceRules: String?
          if (_stmt.isNull(_columnIndexOfPriceRules)) {
            _tmpPriceRules = null
          } else {
            _tmpPriceRules = _stmt.getText(_columnIndexOfPriceRules)
          }
          _result = SellableItemEntity(
            id = _tmpId,
            tenantId = _tmpTenantId,
            branchId = _tmpBranchId,
            nameBn = _tmpNameBn,
            nameEn = _tmpNameEn,
            price = _tmpPrice,
            isActive = _tmpIsActive,
            sortOrder = _tmpSortOrder,
            icon = _tmpIcon,
            color = _tmpColor,
            updatedAtUtc = _tmpUpdatedAtUtc,
            syncStatus = _tmpSyncStatus,
            imageVer = _tmpImageVer,
            combo = _tmpCombo,
            priceRules = _tmpPriceRules,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when binding or mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the tenant's rows whose id is in the list. The query has no ORDER BY, so results need
   * not follow the order of ids. Ids with no row are simply absent, and an id repeated in the list
   * still returns its row once.
   */
  public override suspend fun getByIds(tenantId: String, ids: List<String>): List<SellableItemEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sellable_items WHERE tenant_id = ? AND id IN (")
    val _inputSize: Int = ids.size
    // Appends one comma-separated placeholder per id; three ids produce IN (?,?,?), so the number
    // of slots always equals ids.size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Tenant takes slot 1 and the ids follow from slot 2; for ids [a, b], a goes to slot 2 and
        // b to slot 3.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfNameBn: Int = getColumnIndexOrThrow(_stmt, "name_bn")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_en")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUpdatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "updated_at_utc")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfImageVer: Int = getColumnIndexOrThrow(_stmt, "image_ver")
        val _columnIndexOfCombo: Int = getColumnIndexOrThrow(_stmt, "combo")
        val _columnIndexOfPriceRules: Int = getColumnIndexOrThrow(_stmt, "price_rules")
        val _result: MutableList<SellableItemEntity> = mutableListOf()
        // Reads every returned row, mapping each into its own entity.
        while (_stmt.step()) {
          val _item_1: SellableItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpNameBn: String
          _tmpNameBn = _stmt.getText(_columnIndexOfNameBn)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpPrice: Long
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpUpdatedAtUtc: Long
          _tmpUpdatedAtUtc = _stmt.getLong(_columnIndexOfUpdatedAtUtc)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpImageVer: Long?
          if (_stmt.isNull(_columnIndexOfImageVer)) {
            _tmpImageVer = null
          } else {
            _tmpImageVer = _stmt.getLong(_columnIndexOfImageVer)
          }
          val _tmpCombo: String?
          if (_stmt.isNull(_columnIndexOfCombo)) {
            _tmpCombo = null
          } else {
            _tmpCombo = _stmt.getText(_columnIndexOfCombo)
          }
          val _tmpPriceRules: String?
          if (_stmt.isNull(_columnIndexOfPriceRules)) {
            _tmpPriceRules = null
          } else {
            _tmpPriceRules = _stmt.getText(_columnIndexOfPriceRules)
          }
          // Positional constructor call; the argument order must follow SellableItemEntity's
          // parameter order, or values swap silently between fields of the same type.
          _item_1 = SellableItemEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpNameBn,_tmpNameEn,_tmpPrice,_tmpIsActive,_tmpSortOrder,_tmpIcon,_tmpColor,_tmpUpdatedAtUtc,_tmpSyncStatus,_tmpImageVer,_tmpCombo,_tmpPriceRules)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getByIds, but it also requires the branch to match, is_active to be 1, and the
   * cashier-access rule to pass for userId. Rows come back in no fixed order.
   */
  public override suspend fun getActiveByIds(
    tenantId: String,
    branchId: String,
    ids: List<String>,
    userId: String?,
  ): List<SellableItemEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // Fixed slots come first: tenant in slot 1, branch in slot 2, then one slot per id starting at
    // 3.
    _stringBuilder.append("SELECT * FROM sellable_items WHERE tenant_id = ? AND branch_id = ? AND is_active = 1 AND id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // No user, or a user without any allowed entries, sees every item; otherwise only the allowed ones.
    _stringBuilder.append(") AND (")
    // This placeholder and the two user_id placeholders below all receive userId, so the access
    // clause uses it three times plus tenantId twice.
    _stringBuilder.append("?")
    // Only access rows with allowed = 1 count. A user whose every access row has allowed = 0
    // passes the NOT EXISTS test and sees all items, the same as a user with no rows.
    _stringBuilder.append(" IS NULL OR NOT EXISTS (SELECT 1 FROM cashier_item_access c WHERE c.tenant_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND c.user_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND c.allowed = 1) OR EXISTS (SELECT 1 FROM cashier_item_access c WHERE c.tenant_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND c.user_id = ")
    _stringBuilder.append("?")
    // The final EXISTS is correlated on sellable_items.id, so it is checked per item. A user with
    // allowed rows for items X and Y gets only X and Y.
    _stringBuilder.append(" AND c.allowed = 1 AND c.item_id = sellable_items.id))")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Slots after the id list are computed from its size; with two ids in slots 3 and 4,
        // userId goes to 5, tenant to 6, userId to 7, tenant to 8 and userId to 9.
        _argIndex = 3 + _inputSize
        // A null userId is bound as NULL, which makes "? IS NULL" true, so the whole access clause
        // passes and every active item in the branch is returned.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        _argIndex = 3 + _inputSize + 1
        // The tenant is bound again inside each subquery, so access rows belonging to other
        // tenants never affect this tenant's items.
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3 + _inputSize + 2
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        _argIndex = 3 + _inputSize + 3
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 3 + _inputSize + 4
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfNameBn: Int = getColumnIndexOrThrow(_stmt, "name_bn")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_en")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUpdatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "updated_at_utc")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfImageVer: Int = getColumnIndexOrThrow(_stmt, "image_ver")
        val _columnIndexOfCombo: Int = getColumnIndexOrThrow(_stmt, "combo")
        val _columnIndexOfPriceRules: Int = getColumnIndexOrThrow(_stmt, "price_rules")
        val _result: MutableList<SellableItemEntity> = mutableListOf()
        // Each row that passes the filters becomes one entity in the result list.
        while (_stmt.step()) {
          val _item_1: SellableItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpNameBn: String
          _tmpNameBn = _stmt.getText(_columnIndexOfNameBn)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpPrice: Long
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpUpdatedAtUtc: Long
          _tmpUpdatedAtUtc = _stmt.getLong(_columnIndexOfUpdatedAtUtc)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpImageVer: Long?
          if (_stmt.isNull(_columnIndexOfImageVer)) {
            _tmpImageVer = null
          } else {
            _tmpImageVer = _stmt.getLong(_columnIndexOfImageVer)
          }
          val _tmpCombo: String?
          if (_stmt.isNull(_columnIndexOfCombo)) {
            _tmpCombo = null
          } else {
            _tmpCombo = _stmt.getText(_columnIndexOfCombo)
          }
          val _tmpPriceRules: String?
          if (_stmt.isNull(_columnIndexOfPriceRules)) {
            _tmpPriceRules = null
          } else {
            _tmpPriceRules = _stmt.getText(_columnIndexOfPriceRules)
          }
          _item_1 = SellableItemEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpNameBn,_tmpNameEn,_tmpPrice,_tmpIsActive,_tmpSortOrder,_tmpIcon,_tmpColor,_tmpUpdatedAtUtc,_tmpSyncStatus,_tmpImageVer,_tmpCombo,_tmpPriceRules)
          _result.add(_item_1)
        }
        // The list returned here becomes performSuspending's result. It is empty when no row
        // matched.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Streams the branch's active items that pass the same cashier-access rule as getActiveByIds,
   * ordered by sort_order and then by name_bn for equal sort values. With no id list, the seven
   * slots are fixed.
   */
  public override fun observeActive(
    tenantId: String,
    branchId: String,
    userId: String?,
  ): Flow<List<SellableItemEntity>> {
    // No user, or a user without any allowed entries, sees every item; otherwise only the allowed ones.
    val _sql: String = "SELECT * FROM sellable_items WHERE tenant_id = ? AND branch_id = ? AND is_active = 1 AND (? IS NULL OR NOT EXISTS (SELECT 1 FROM cashier_item_access c WHERE c.tenant_id = ? AND c.user_id = ? AND c.allowed = 1) OR EXISTS (SELECT 1 FROM cashier_item_access c WHERE c.tenant_id = ? AND c.user_id = ? AND c.allowed = 1 AND c.item_id = sellable_items.id)) ORDER BY sort_order, name_bn"
    // The query re-runs and emits a fresh list whenever sellable_items or cashier_item_access
    // changes, so granting or revoking access updates the list as well as editing items.
    return createFlow(__db, false, arrayOf("sellable_items", "cashier_item_access")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        _stmt.bindText(_argIndex, branchId)
        _argIndex = 3
        // A null userId binds NULL in slots 3, 5 and 7; slot 3 alone makes the access test pass
        // for every row.
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        _argIndex = 4
        // Slots 4 and 6 repeat the tenant for the two access subqueries.
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 5
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        _argIndex = 6
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 7
        if (userId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, userId)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTenantId: Int = getColumnIndexOrThrow(_stmt, "tenant_id")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branch_id")
        val _columnIndexOfNameBn: Int = getColumnIndexOrThrow(_stmt, "name_bn")
        val _columnIndexOfNameEn: Int = getColumnIndexOrThrow(_stmt, "name_en")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUpdatedAtUtc: Int = getColumnIndexOrThrow(_stmt, "updated_at_utc")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfImageVer: Int = getColumnIndexOrThrow(_stmt, "image_ver")
        val _columnIndexOfCombo: Int = getColumnIndexOrThrow(_stmt, "combo")
        val _columnIndexOfPriceRules: Int = getColumnIndexOrThrow(_stmt, "price_rules")
        val _result: MutableList<SellableItemEntity> = mutableListOf()
        // The whole result set is read into a new list on every run, so each emission is a
        // complete snapshot.
        while (_stmt.step()) {
          val _item: SellableItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTenantId: String
          _tmpTenantId = _stmt.getText(_columnIndexOfTenantId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpNameBn: String
          _tmpNameBn = _stmt.getText(_columnIndexOfNameBn)
          val _tmpNameEn: String
          _tmpNameEn = _stmt.getText(_columnIndexOfNameEn)
          val _tmpPrice: Long
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpIcon: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          }
          val _tmpColor: String?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getText(_columnIndexOfColor)
          }
          val _tmpUpdatedAtUtc: Long
          _tmpUpdatedAtUtc = _stmt.getLong(_columnIndexOfUpdatedAtUtc)
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __SyncStatus_stringToEnum(_stmt.getText(_columnIndexOfSyncStatus))
          val _tmpImageVer: Long?
          if (_stmt.isNull(_columnIndexOfImageVer)) {
            _tmpImageVer = null
          } else {
            _tmpImageVer = _stmt.getLong(_columnIndexOfImageVer)
          }
          val _tmpCombo: String?
          if (_stmt.isNull(_columnIndexOfCombo)) {
            _tmpCombo = null
          } else {
            _tmpCombo = _stmt.getText(_columnIndexOfCombo)
          }
          val _tmpPriceRules: String?
          if (_stmt.isNull(_columnIndexOfPriceRules)) {
            _tmpPriceRules = null
          } else {
            _tmpPriceRules = _stmt.getText(_columnIndexOfPriceRules)
          }
          _item = SellableItemEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpNameBn,_tmpNameEn,_tmpPrice,_tmpIsActive,_tmpSortOrder,_tmpIcon,_tmpColor,_tmpUpdatedAtUtc,_tmpSyncStatus,_tmpImageVer,_tmpCombo,_tmpPriceRules)
          _result.add(_item)
        }
        // The finished list is what the Flow emits for this run of the query.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks inactive every row of the tenant whose id is not in keepIds, across all branches. It
   * returns the number of rows the UPDATE matched, which includes rows that were already inactive.
   * For example, with five rows under the tenant and two ids kept, it returns 3.
   */
  public override suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE sellable_items SET is_active = 0 WHERE tenant_id = ? AND id NOT IN (")
    val _inputSize: Int = keepIds.size
    // One placeholder per kept id, bound in the same order starting at slot 2 after the tenant.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs in a write transaction like upsertAll, so the update applies completely or not at all.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _argIndex = 2
        for (_item: String in keepIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // One step runs the UPDATE; it returns no rows, so the count comes from the connection
        // afterwards.
        _stmt.step()
        // Reads the change count of the UPDATE just executed on this connection, which becomes the
        // method's Int result.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks every row of the tenant inactive, in all branches, and returns how many rows the UPDATE
   * touched. A tenant with no rows gives 0.
   */
  public override suspend fun deactivateAll(tenantId: String): Int {
    val _sql: String = "UPDATE sellable_items SET is_active = 0 WHERE tenant_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tenantId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when is exhaustive without an else, so adding a SyncStatus constant stops compilation
   * until it is mapped here.
   */
  private fun __SyncStatus_enumToString(_value: SyncStatus): String = when (_value) {
    SyncStatus.PENDING -> "PENDING"
    SyncStatus.SYNCED -> "SYNCED"
    SyncStatus.FAILED -> "FAILED"
  }

  /**
   * Parses stored text back into SyncStatus by exact, case-sensitive match; any other text throws.
   * Its strings must stay identical to those written by __SyncStatus_enumToString.
   */
  private fun __SyncStatus_stringToEnum(_value: String): SyncStatus = when (_value) {
    "PENDING" -> SyncStatus.PENDING
    "SYNCED" -> SyncStatus.SYNCED
    "FAILED" -> SyncStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list because no type converters are needed; SyncStatus is handled by the
     * private helpers above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
