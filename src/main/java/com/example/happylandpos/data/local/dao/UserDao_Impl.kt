/*
 * Stores and reads rows of the `users` table as UserEntity objects, with every query scoped by
 * tenant_id. Writes go through upsertAll, which hands the list to an object built from a
 * twenty-column INSERT and a matching UPDATE keyed on id, and through two bulk UPDATE methods that
 * change only is_active. Each read prepares a statement on the connection passed to its block,
 * binds its arguments from index 1, resolves column positions by name, steps through the rows
 * building entities field by field, and closes the statement in a finally block. Booleans travel
 * as 1 or 0 and UserRole travels as its exact name, converted by the two private helpers at the
 * end.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.g
import androidx.room.h
import androidx.room.i
import androidx.room.r
import androidx.room.util.b
import androidx.room.util.c
import androidx.room.util.e
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.model.UserRole

/**
 * Every place that builds a UserEntity passes the twenty values in one fixed order (id, tenant_id,
 * branch_id, name, mobile, username, password_hash, role, is_active, then the permission flags and
 * limits), and the INSERT column list uses the same order, so adding a column means changing both
 * bind blocks, every column lookup list and every constructor call together.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress", "LocalVariableName", "MayBeConstant", "RedundantVisibilityModifier", "RemoveEmptyClassBody", "SpellCheckingInspection", "LocalVariableName", "RedundantSuppression", "REDUNDANT_PROJECTION", "DEPRECATION")
class UserDao_Impl(
  __db: r,
) : UserDao {
  /**
   * Database handle passed as the first argument to every read, write and observe call; apart from
   * the adapter below it is the only state this class keeps.
   */
  private val __db: r

  /**
   * Built once in init and reused by upsertAll for every batch, so the two statement objects it
   * wraps are created once per instance rather than per call.
   */
  private val __upsertAdapterOfUserEntity: i<UserEntity>

  init {
    this.__db = __db
    // The first object supplies an INSERT with twenty positional parameters and the second an
    // UPDATE that sets the same twenty columns plus a twenty-first parameter for WHERE id; both
    // bind methods must keep indexes 1 to 20 identical.
    this.__upsertAdapterOfUserEntity = i<UserEntity>(object : h<UserEntity>() {
      // Parameter positions 1 to 20 follow this column list, so reordering the columns here
      // requires the same reordering in bind below and in the UPDATE text.
      protected override fun createQuery(): String =
          "INSERT INTO `users` (`id`,`tenant_id`,`branch_id`,`name`,`mobile`,`username`,`password_hash`,`role`,`is_active`,`can_view_totals`,`history_days_allowed`,`can_manage_items`,`recent_sales_limit`,`can_give_free`,`free_daily_limit`,`can_reprint`,`reprint_window_min`,`reprint_max_per_sale`,`can_collect_cash`,`can_take_income`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        // id and tenant_id are bound as text without a null check because the entity fields are
        // non-null Strings.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        // branch_id is the only nullable column; a null branch is stored as SQL NULL rather than
        // as text, which is what lets observeForBranch match it with branch_id IS NULL.
        val _tmpBranchId: String? = entity.branchId
        if (_tmpBranchId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBranchId)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.mobile)
        statement.bindText(6, entity.username)
        // password_hash is bound as the exact text held by the entity; nothing in this class
        // computes or compares it.
        statement.bindText(7, entity.passwordHash)
        // Role is stored by name through __userRole_enumToString, so UserRole.CASHIER becomes the
        // text CASHIER; observeHistoryDays and countActiveCashiers compare against these literal
        // names inside their SQL.
        statement.bindText(8, __userRole_enumToString(entity.role))
        // Flags are written as 1 or 0 because the queries test them with = 1, as in is_active = 1
        // and can_collect_cash = 1; any other encoding of true would drop users from those
        // results.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.canViewTotals) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        // Int limits are widened to Long for bindLong; every Int fits in a Long, so the stored
        // value equals the field value.
        statement.bindLong(11, entity.historyDaysAllowed.toLong())
        val _tmp_2: Int = if (entity.canManageItems) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        statement.bindLong(13, entity.recentSalesLimit.toLong())
        val _tmp_3: Int = if (entity.canGiveFree) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        statement.bindLong(15, entity.freeDailyLimit.toLong())
        val _tmp_4: Int = if (entity.canReprint) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        // Reprint window and per-sale maximum are written unchanged; no range check happens here,
        // so a negative value is stored as given.
        statement.bindLong(17, entity.reprintWindowMin.toLong())
        statement.bindLong(18, entity.reprintMaxPerSale.toLong())
        val _tmp_5: Int = if (entity.canCollectCash) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.canTakeIncome) 1 else 0
        statement.bindLong(20, _tmp_6.toLong())
      }
    }, object : g<UserEntity>() {
      // id appears both in SET and in WHERE, and both take entity.id, so the SET leaves the key
      // unchanged; an entity with id u1 only ever rewrites the row whose id is u1.
      protected override fun createQuery(): String =
          "UPDATE `users` SET `id` = ?,`tenant_id` = ?,`branch_id` = ?,`name` = ?,`mobile` = ?,`username` = ?,`password_hash` = ?,`role` = ?,`is_active` = ?,`can_view_totals` = ?,`history_days_allowed` = ?,`can_manage_items` = ?,`recent_sales_limit` = ?,`can_give_free` = ?,`free_daily_limit` = ?,`can_reprint` = ?,`reprint_window_min` = ?,`reprint_max_per_sale` = ?,`can_collect_cash` = ?,`can_take_income` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        // Indexes 1 to 20 mirror the insert binding exactly; only index 21 differs, and a change
        // to one bind method must be copied to the other.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tenantId)
        val _tmpBranchId: String? = entity.branchId
        if (_tmpBranchId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBranchId)
        }
        statement.bindText(4, entity.name)
        statement.bindText(5, entity.mobile)
        statement.bindText(6, entity.username)
        statement.bindText(7, entity.passwordHash)
        statement.bindText(8, __userRole_enumToString(entity.role))
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.canViewTotals) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        statement.bindLong(11, entity.historyDaysAllowed.toLong())
        val _tmp_2: Int = if (entity.canManageItems) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        statement.bindLong(13, entity.recentSalesLimit.toLong())
        val _tmp_3: Int = if (entity.canGiveFree) 1 else 0
        statement.bindLong(14, _tmp_3.toLong())
        statement.bindLong(15, entity.freeDailyLimit.toLong())
        val _tmp_4: Int = if (entity.canReprint) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        statement.bindLong(17, entity.reprintWindowMin.toLong())
        statement.bindLong(18, entity.reprintMaxPerSale.toLong())
        val _tmp_5: Int = if (entity.canCollectCash) 1 else 0
        statement.bindLong(19, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.canTakeIncome) 1 else 0
        statement.bindLong(20, _tmp_6.toLong())
        // Binds the key for WHERE id = ?; in SQLite an unbound parameter is NULL, and id = NULL
        // matches no row, so dropping this line would make every update a no-op.
        statement.bindText(21, entity.id)
      }
    })
  }

  /**
   * Passes the whole list to the adapter inside one androidx.room.util.a.c call; the write methods
   * in this class pass false, true to that call, while the one-shot reads pass true, false.
   */
  public override suspend fun upsertAll(users: List<UserEntity>): Unit = androidx.room.util.a.c(__db, false, true, object : (SQLiteConnection) -> Unit {
    public override fun invoke(_connection: SQLiteConnection) {
      // The adapter's b receives the same connection and the caller's list unchanged; the two bind
      // methods above decide every column value written.
      __upsertAdapterOfUserEntity.b(_connection, users)
    }
  })

  /**
   * Lists the tenant's active users that have can_collect_cash set, excluding exceptUserId, sorted
   * by name; with A (collector), B (collector but inactive) and C (collector) and exceptUserId C,
   * only A is returned.
   */
  public override fun observeCollectors(tenantId: String, exceptUserId: String): kotlinx.coroutines.flow.a<List<UserEntity>> {
    val _sql: String =
        "SELECT * FROM users WHERE tenant_id = ? AND is_active = 1 AND can_collect_cash = 1 AND id != ? ORDER BY name"
    // Every observe method passes the same shape: false, an array naming users, the only table its
    // SQL reads, and a block from a connection to the result.
    return androidx.room.coroutines.a.a(__db, false, arrayOf("users"), object : (SQLiteConnection) -> List<UserEntity> {
      public override fun invoke(_connection: SQLiteConnection): List<UserEntity> {
        // A new statement is prepared on each run of the block and closed in the finally below, so
        // no statement outlives one run.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Arguments bind in the order their ? markers appear: index 1 is tenantId for tenant_id
          // and index 2 is exceptUserId for id != ?.
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, exceptUserId)
          // Each position returned by c.a for a column name is used to read that column in every
          // row, so the mapping follows column names rather than the order in which SELECT * lists
          // them.
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          // The list starts empty and is only added to, so a tenant with no matching users yields
          // an empty list, never null.
          val _result: MutableList<UserEntity> = ArrayList<UserEntity>()
          // step returns true while another row is available; each pass builds one entity and
          // appends it, preserving the ORDER BY name order in the list.
          while (_stmt.step()) {
            val _item_1: UserEntity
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
            // A role text that is not one of the four known names makes __userRole_stringToEnum
            // throw; the finally still closes the statement, and no partial list is returned.
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            // The flag is read as a number and any nonzero value counts as true, so a stored 2
            // also reads as true; only 0 reads as false.
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            // Limits come back as Long and are narrowed with toInt, which keeps the low 32 bits; a
            // stored 4294967297 would read as 1, while values written by this class always fit an
            // Int.
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            // Arguments are positional; swapping two Boolean or two Int arguments would still
            // compile but assign one permission's value to another.
            _item_1 = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
            _result.add(_item_1)
          }
          return _result
        } finally {
          // Runs on every path out of the try, including the return above and an exception from
          // role conversion.
          _stmt.close()
        }
      }
    })
  }

  /**
   * Looks up one user by id within the tenant; the same id under another tenant returns null,
   * exactly as a missing id does.
   */
  public override suspend fun getById(tenantId: String, userId: String): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE tenant_id = ? AND id = ?"
    // The read flags true, false are the same as in the other one-shot reads of this class.
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> UserEntity? {
      public override fun invoke(_connection: SQLiteConnection): UserEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, userId)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          val _result: UserEntity?
          if (_stmt.step()) {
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _result = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          } else {
            // No matching row, whether from a wrong tenant or an unknown id, yields null rather
            // than an exception.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Same SQL and row mapping as getById, but handed to androidx.room.coroutines.a.a with the users
   * table name instead of being run once as a suspend call.
   */
  public override fun observeById(tenantId: String, userId: String): kotlinx.coroutines.flow.a<UserEntity?> {
    val _sql: String = "SELECT * FROM users WHERE tenant_id = ? AND id = ?"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("users"), object : (SQLiteConnection) -> UserEntity? {
      public override fun invoke(_connection: SQLiteConnection): UserEntity? {
        // Each run prepares its own statement, so repeated runs of this block share nothing but
        // the captured tenantId and userId.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, userId)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          val _result: UserEntity?
          if (_stmt.step()) {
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _result = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Fetches the tenant's users whose id appears in ids; the SQL text is assembled before the block
   * from the prefix, whatever e.a appends for ids.size, and a closing parenthesis.
   */
  public override suspend fun getByIds(tenantId: String, ids: List<String>): List<UserEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM users WHERE tenant_id = ? AND id IN (")
    val _inputSize: Int = ids.size
    // The binding loop fills indexes 2 through ids.size + 1, so the text appended here for
    // _inputSize must leave exactly that many parameters; three ids use indexes 2, 3 and 4 after
    // tenantId at 1.
    e.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // Because the text depends on ids.size, it is rebuilt on every call and cannot be a fixed
    // string like the other queries.
    val _sql: String = _stringBuilder.toString()
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> List<UserEntity> {
      public override fun invoke(_connection: SQLiteConnection): List<UserEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          // ids are bound in list order; a duplicate id is bound twice, but IN matches each row at
          // most once, so the result still holds that user once.
          for (_item: String in ids) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
          }
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          // There is no ORDER BY, so the list order is whatever SQLite returns and need not follow
          // ids; an id with no row simply has no entry.
          val _result: MutableList<UserEntity> = ArrayList<UserEntity>()
          while (_stmt.step()) {
            val _item_1: UserEntity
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _item_1 = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Finds a user by username within the tenant only when is_active = 1, so a deactivated account
   * returns null even though its username exists; no COLLATE NOCASE is applied, so the comparison
   * uses the column's own collation.
   */
  public override suspend fun findActiveByUsername(tenantId: String, username: String):
      UserEntity? {
    val _sql: String =
        "SELECT * FROM users WHERE tenant_id = ? AND username = ? AND is_active = 1"
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> UserEntity? {
      public override fun invoke(_connection: SQLiteConnection): UserEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // tenantId binds first because tenant_id = ? is the first marker; username follows at
          // index 2.
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, username)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          val _result: UserEntity?
          if (_stmt.step()) {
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _result = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          } else {
            _result = null
          }
          // Null covers both an unknown username and a known but inactive one; callers cannot tell
          // these apart from the result.
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * COLLATE NOCASE makes the username comparison ignore ASCII letter case, so a stored alice
   * matches Alice; there is no is_active filter, so deactivated users are returned too.
   */
  public override suspend fun findByUsername(tenantId: String, username: String): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE tenant_id = ? AND username = ? COLLATE NOCASE"
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> UserEntity? {
      public override fun invoke(_connection: SQLiteConnection): UserEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, username)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          // As in the other single-row reads, only the first stepped row is used, and no ORDER BY
          // decides which row that is when several match case-insensitively.
          val _result: UserEntity?
          if (_stmt.step()) {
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _result = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Matches a tenant user whose mobile equals either of two given values; ORDER BY is_active DESC
   * LIMIT 1 prefers an active row, so if an inactive row (0) holds mobile and an active row (1)
   * holds local, the active one is returned.
   */
  public override suspend fun findByMobile(
    tenantId: String,
    mobile: String,
    local: String,
  ): UserEntity? {
    val _sql: String =
        "SELECT * FROM users WHERE tenant_id = ? AND (mobile = ? OR mobile = ?) ORDER BY is_active DESC LIMIT 1"
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> UserEntity? {
      public override fun invoke(_connection: SQLiteConnection): UserEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, mobile)
          _argIndex = 3
          // Index 3 binds local to the second mobile = ? marker; passing the same value for both
          // arguments reduces this to a single-value match.
          _stmt.bindText(_argIndex, local)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          // With LIMIT 1 at most one row comes back, so a single step covers every case.
          val _result: UserEntity?
          if (_stmt.step()) {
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _result = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Yields how many history days a user may see: 3650 for TENANT_ADMIN or SUPER_ADMIN, otherwise
   * the stored history_days_allowed; a CASHIER row holding 7 gives 7, while an admin row holding 7
   * gives 3650.
   */
  public override fun observeHistoryDays(tenantId: String, userId: String): kotlinx.coroutines.flow.a<Int?> {
    // The role literals in the CASE must match the names __userRole_enumToString writes, because
    // the comparison is on the stored text; a renamed role would fall through to
    // history_days_allowed.
    val _sql: String =
        "SELECT CASE role WHEN 'TENANT_ADMIN' THEN 3650 WHEN 'SUPER_ADMIN' THEN 3650 ELSE history_days_allowed END FROM users WHERE tenant_id = ? AND id = ? AND is_active = 1"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("users"), object : (SQLiteConnection) -> Int? {
      public override fun invoke(_connection: SQLiteConnection): Int? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          _stmt.bindText(_argIndex, userId)
          // No row, meaning an unknown id, another tenant or is_active 0, gives null; so does a
          // NULL in the selected column, and the caller sees the same null for all of these.
          val _result: Int?
          if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0).toInt()
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Counts the tenant's active users whose stored role is the literal CASHIER, which must equal
   * what __userRole_enumToString writes for UserRole.CASHIER.
   */
  public override suspend fun countActiveCashiers(tenantId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM users WHERE tenant_id = ? AND role = 'CASHIER' AND is_active = 1"
    return androidx.room.util.a.c(__db, true, false, object : (SQLiteConnection) -> Int {
      public override fun invoke(_connection: SQLiteConnection): Int {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          val _result: Int
          // COUNT(*) always returns one row, so a tenant with no cashiers reads 0 from that row;
          // the else branch is a fallback that also yields 0.
          if (_stmt.step()) {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Lists the tenant's users assigned to branchId plus every user with a NULL branch_id, who
   * appear for any branch asked; there is no is_active filter, so inactive users are included,
   * sorted by name.
   */
  public override fun observeForBranch(tenantId: String, branchId: String): kotlinx.coroutines.flow.a<List<UserEntity>> {
    val _sql: String =
        "SELECT * FROM users WHERE tenant_id = ? AND (branch_id = ? OR branch_id IS NULL) ORDER BY name"
    return androidx.room.coroutines.a.a(__db, false, arrayOf("users"), object : (SQLiteConnection) -> List<UserEntity> {
      public override fun invoke(_connection: SQLiteConnection): List<UserEntity> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, tenantId)
          _argIndex = 2
          // branchId is bound as text; users whose branch_id is NULL are matched by the IS NULL
          // clause, not by this parameter.
          _stmt.bindText(_argIndex, branchId)
          val _columnIndexOfId: Int = c.a(_stmt, "id")
          val _columnIndexOfTenantId: Int = c.a(_stmt, "tenant_id")
          val _columnIndexOfBranchId: Int = c.a(_stmt, "branch_id")
          val _columnIndexOfName: Int = c.a(_stmt, "name")
          val _columnIndexOfMobile: Int = c.a(_stmt, "mobile")
          val _columnIndexOfUsername: Int = c.a(_stmt, "username")
          val _columnIndexOfPasswordHash: Int = c.a(_stmt, "password_hash")
          val _columnIndexOfRole: Int = c.a(_stmt, "role")
          val _columnIndexOfIsActive: Int = c.a(_stmt, "is_active")
          val _columnIndexOfCanViewTotals: Int = c.a(_stmt, "can_view_totals")
          val _columnIndexOfHistoryDaysAllowed: Int = c.a(_stmt, "history_days_allowed")
          val _columnIndexOfCanManageItems: Int = c.a(_stmt, "can_manage_items")
          val _columnIndexOfRecentSalesLimit: Int = c.a(_stmt, "recent_sales_limit")
          val _columnIndexOfCanGiveFree: Int = c.a(_stmt, "can_give_free")
          val _columnIndexOfFreeDailyLimit: Int = c.a(_stmt, "free_daily_limit")
          val _columnIndexOfCanReprint: Int = c.a(_stmt, "can_reprint")
          val _columnIndexOfReprintWindowMin: Int = c.a(_stmt, "reprint_window_min")
          val _columnIndexOfReprintMaxPerSale: Int = c.a(_stmt, "reprint_max_per_sale")
          val _columnIndexOfCanCollectCash: Int = c.a(_stmt, "can_collect_cash")
          val _columnIndexOfCanTakeIncome: Int = c.a(_stmt, "can_take_income")
          val _result: MutableList<UserEntity> = ArrayList<UserEntity>()
          while (_stmt.step()) {
            val _item_1: UserEntity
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
            _tmpRole = __userRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpIsActive: Boolean
            _tmpIsActive = _stmt.getLong(_columnIndexOfIsActive).toInt() != 0
            val _tmpCanViewTotals: Boolean
            _tmpCanViewTotals = _stmt.getLong(_columnIndexOfCanViewTotals).toInt() != 0
            val _tmpHistoryDaysAllowed: Int
            _tmpHistoryDaysAllowed = _stmt.getLong(_columnIndexOfHistoryDaysAllowed).toInt()
            val _tmpCanManageItems: Boolean
            _tmpCanManageItems = _stmt.getLong(_columnIndexOfCanManageItems).toInt() != 0
            val _tmpRecentSalesLimit: Int
            _tmpRecentSalesLimit = _stmt.getLong(_columnIndexOfRecentSalesLimit).toInt()
            val _tmpCanGiveFree: Boolean
            _tmpCanGiveFree = _stmt.getLong(_columnIndexOfCanGiveFree).toInt() != 0
            val _tmpFreeDailyLimit: Int
            _tmpFreeDailyLimit = _stmt.getLong(_columnIndexOfFreeDailyLimit).toInt()
            val _tmpCanReprint: Boolean
            _tmpCanReprint = _stmt.getLong(_columnIndexOfCanReprint).toInt() != 0
            val _tmpReprintWindowMin: Int
            _tmpReprintWindowMin = _stmt.getLong(_columnIndexOfReprintWindowMin).toInt()
            val _tmpReprintMaxPerSale: Int
            _tmpReprintMaxPerSale = _stmt.getLong(_columnIndexOfReprintMaxPerSale).toInt()
            val _tmpCanCollectCash: Boolean
            _tmpCanCollectCash = _stmt.getLong(_columnIndexOfCanCollectCash).toInt() != 0
            val _tmpCanTakeIncome: Boolean
            _tmpCanTakeIncome = _stmt.getLong(_columnIndexOfCanTakeIncome).toInt() != 0
            _item_1 = UserEntity(_tmpId,_tmpTenantId,_tmpBranchId,_tmpName,_tmpMobile,_tmpUsername,_tmpPasswordHash,_tmpRole,_tmpIsActive,_tmpCanViewTotals,_tmpHistoryDaysAllowed,_tmpCanManageItems,_tmpRecentSalesLimit,_tmpCanGiveFree,_tmpFreeDailyLimit,_tmpCanReprint,_tmpReprintWindowMin,_tmpReprintMaxPerSale,_tmpCanCollectCash,_tmpCanTakeIncome)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
    })
  }

  /**
   * Sets is_active to 1 or 0 for one user in the tenant; the returned Int comes from b.a on the
   * connection after the step, not from the statement.
   */
  public override suspend fun setActive(
    tenantId: String,
    userId: String,
    active: Boolean,
  ): Int {
    val _sql: String = "UPDATE users SET is_active = ? WHERE tenant_id = ? AND id = ?"
    return androidx.room.util.a.c(__db, false, true, object : (SQLiteConnection) -> Int {
        public override fun invoke(_connection: SQLiteConnection): Int {
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            // Encodes the Boolean as 1 or 0 to match the is_active = 1 tests used by the read
            // queries.
            val _tmp: Int = if (active) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 3
            _stmt.bindText(_argIndex, userId)
            // step executes the update once; an UPDATE produces no result rows, so its return
            // value is not used.
            _stmt.step()
            return b.a(_connection)
          } finally {
            _stmt.close()
          }
        }
      })
  }

  /**
   * Sets is_active to 0 for every user of the tenant whose id is not in keepIds; with stored u1,
   * u2 and u3 and keepIds [u1, u3], only u2 changes, and other tenants' users are never touched.
   */
  public override suspend fun deactivateMissing(tenantId: String, keepIds: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE users SET is_active = 0 WHERE tenant_id = ? AND id NOT IN (")
    val _inputSize: Int = keepIds.size
    // Same parameter rule as getByIds: keepIds bind at indexes 2 through keepIds.size + 1, after
    // tenantId at 1.
    e.a(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return androidx.room.util.a.c(__db, false, true, object : (SQLiteConnection) -> Int {
        public override fun invoke(_connection: SQLiteConnection): Int {
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, tenantId)
            _argIndex = 2
            // keepIds bind in list order; a duplicate only repeats a value inside NOT IN and does
            // not change which rows are updated.
            for (_item: String in keepIds) {
              _stmt.bindText(_argIndex, _item)
              _argIndex++
            }
            _stmt.step()
            // As in setActive, the result is read from b.a on the connection after the single
            // step.
            return b.a(_connection)
          } finally {
            _stmt.close()
          }
        }
      })
  }

  /**
   * Writes each role as its exact enum name; the when has no else branch, so a new UserRole value
   * will not compile here until it gets a mapping.
   */
  private fun __userRole_enumToString(_value: UserRole): String = when (_value) {
    UserRole.SUPER_ADMIN ->
        "SUPER_ADMIN"
    UserRole.TENANT_ADMIN ->
        "TENANT_ADMIN"
    UserRole.BRANCH_MANAGER ->
        "BRANCH_MANAGER"
    UserRole.CASHIER -> "CASHIER"
  }

  /**
   * Inverse of __userRole_enumToString with exact, case-sensitive matching; a stored cashier in
   * lower case throws IllegalArgumentException inside the read, failing the whole query instead of
   * skipping that row.
   */
  private fun __userRole_stringToEnum(_value: String): UserRole = when (_value) {
    "SUPER_ADMIN" ->
        UserRole.SUPER_ADMIN
    "TENANT_ADMIN" ->
        UserRole.TENANT_ADMIN
    "BRANCH_MANAGER" ->
        UserRole.BRANCH_MANAGER
    "CASHIER" -> UserRole.CASHIER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The list is empty; role, the only field that is not a plain text, number or flag, is converted
   * by the private helpers above.
   */
  public companion object {
    public fun getRequiredConverters(): List<kotlin.reflect.a<*>> = emptyList()
  }
}
