/*
 * Maps rows of the `tenants` SQLite table to TenantEntity objects and back for the TenantDao
 * interface, sending every statement through the RoomDatabase it is given. Writes go through one
 * upsert adapter that pairs an INSERT with an UPDATE, both binding the same ten values in the same
 * column order. Reads prepare a SELECT on a connection from performSuspending or createFlow, find
 * each column's position by name, step through the rows and close the statement in a finally
 * block. The two enum columns are stored as their constant names: the enumToString helpers write
 * them and the stringToEnum helpers parse them back, throwing on any text they do not know. The
 * only shared state is the database and adapter set once in init, so the methods need no call
 * order.
 */
package com.example.happylandpos.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.happylandpos.data.local.entity.TenantEntity
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.TenantStatus
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Silences style warnings raised by the double-underscore and underscore-prefixed names used
 * throughout, and by the property below sharing its name with the constructor parameter.
 */
@Suppress(
    "NAME_SHADOWING",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
)
/**
 * Implements TenantDao on top of the given RoomDatabase, and keeps no cache of tenants: every read
 * goes back to the table.
 */
class TenantDao_Impl(
    __db: RoomDatabase,
) : TenantDao {
    /**
     * Assigned in init rather than declared in the constructor, so inside init the bare name __db
     * means the parameter and this.__db means the property.
     */
    private val __db: RoomDatabase

    /**
     * Built once and reused by every upsert call, because the INSERT and UPDATE text and their
     * bind logic never change.
     */
    private val __upsertAdapterOfTenantEntity: EntityUpsertAdapter<TenantEntity>
    init {
        this.__db = __db
        // The first adapter supplies the INSERT and the second the UPDATE. The upsert adapter
        // tries the insert and falls back to the update when the insert hits a uniqueness
        // conflict, so a row whose id already exists is overwritten rather than duplicated.
        this.__upsertAdapterOfTenantEntity = EntityUpsertAdapter<TenantEntity>(object :
                EntityInsertAdapter<TenantEntity>() {
            // The ten placeholders follow the column list left to right, and the bind method below
            // must fill them in exactly that order.
            protected override fun createQuery(): String =
                "INSERT INTO `tenants` (`id`,`code`,`name`,`logo_url`,`brand_color`,`status`,`plan_status`,`subscription_ends_at`,`grace_days`,`settings_json`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            // Binding indexes start at 1. The three nullable fields (logo URL, brand colour,
            // subscription end) are checked first and bound as SQL NULL when absent, so the column
            // stores NULL rather than any text or number.
            protected override fun bind(statement: SQLiteStatement, entity: TenantEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.code)
                statement.bindText(3, entity.name)
                val _tmpLogoUrl: String? = entity.logoUrl
                if (_tmpLogoUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpLogoUrl)
                }
                val _tmpBrandColor: String? = entity.brandColor
                if (_tmpBrandColor == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpBrandColor)
                }
                // Both enums are stored as their constant names, for example
                // TenantStatus.SUSPENDED becomes the text "SUSPENDED", which the stringToEnum
                // helpers must be able to read back.
                statement.bindText(6, __TenantStatus_enumToString(entity.status))
                statement.bindText(7, __PlanStatus_enumToString(entity.planStatus))
                // Copied to a local so the null check and the bind use one read of the property,
                // letting the compiler treat it as non-null in the else branch.
                val _tmpSubscriptionEndsAt: Long? = entity.subscriptionEndsAt
                if (_tmpSubscriptionEndsAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpSubscriptionEndsAt)
                }
                // SQLite integers are bound as Long, so the Int grace days is widened here;
                // getLong(...).toInt() on the read side reverses it.
                statement.bindLong(9, entity.graceDays.toLong())
                statement.bindText(10, entity.settingsJson)
            }
        }, object : EntityDeleteOrUpdateAdapter<TenantEntity>() {
            // The id is both set and matched on, so the update rewrites every column of the row
            // whose id equals the entity's id, and that id itself stays the same.
            protected override fun createQuery(): String =
                "UPDATE `tenants` SET `id` = ?,`code` = ?,`name` = ?,`logo_url` = ?,`brand_color` = ?,`status` = ?,`plan_status` = ?,`subscription_ends_at` = ?,`grace_days` = ?,`settings_json` = ? WHERE `id` = ?"

            // Indexes 1 to 10 repeat the insert binding exactly; only index 11 is new.
            protected override fun bind(statement: SQLiteStatement, entity: TenantEntity) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.code)
                statement.bindText(3, entity.name)
                val _tmpLogoUrl: String? = entity.logoUrl
                if (_tmpLogoUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpLogoUrl)
                }
                val _tmpBrandColor: String? = entity.brandColor
                if (_tmpBrandColor == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpBrandColor)
                }
                statement.bindText(6, __TenantStatus_enumToString(entity.status))
                statement.bindText(7, __PlanStatus_enumToString(entity.planStatus))
                val _tmpSubscriptionEndsAt: Long? = entity.subscriptionEndsAt
                if (_tmpSubscriptionEndsAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpSubscriptionEndsAt)
                }
                statement.bindLong(9, entity.graceDays.toLong())
                statement.bindText(10, entity.settingsJson)
                // Fills the WHERE placeholder with the same id bound at index 1. If it came from a
                // different value, the update would target one row while writing another id into
                // it.
                statement.bindText(11, entity.id)
            }
        })
    }

    /**
     * Runs on a writable connection inside a transaction (the false/true flags), so the insert
     * attempt and any fallback update commit or roll back together.
     */
    public override suspend fun upsert(tenant: TenantEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __upsertAdapterOfTenantEntity.upsert(_connection, tenant)
    }

    /**
     * Returns the tenant whose id matches, or null when none does. It runs read-only and outside a
     * transaction, per the true/false flags.
     */
    public override suspend fun getById(tenantId: String): TenantEntity? {
        val _sql: String = "SELECT * FROM tenants WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Only one placeholder is bound here, so the counter stays at 1 and is never
                // advanced.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, tenantId)
                // Column positions are looked up by name, so the order that SELECT * returns
                // columns in does not matter. A missing column makes the call throw before any row
                // is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
                val _columnIndexOfBrandColor: Int = getColumnIndexOrThrow(_stmt, "brand_color")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfPlanStatus: Int = getColumnIndexOrThrow(_stmt, "plan_status")
                val _columnIndexOfSubscriptionEndsAt: Int = getColumnIndexOrThrow(_stmt,
                    "subscription_ends_at")
                val _columnIndexOfGraceDays: Int = getColumnIndexOrThrow(_stmt, "grace_days")
                val _columnIndexOfSettingsJson: Int = getColumnIndexOrThrow(_stmt, "settings_json")
                val _result: TenantEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCode: String
                    _tmpCode = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpLogoUrl: String?
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _tmpLogoUrl = null
                    } else {
                        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
                    }
                    val _tmpBrandColor: String?
                    if (_stmt.isNull(_columnIndexOfBrandColor)) {
                        _tmpBrandColor = null
                    } else {
                        _tmpBrandColor = _stmt.getText(_columnIndexOfBrandColor)
                    }
                    val _tmpStatus: TenantStatus
                    // Throws IllegalArgumentException if the stored text is not one of the three
                    // TenantStatus names. The finally block still closes the statement, and the
                    // caller gets the exception instead of a tenant.
                    _tmpStatus = __TenantStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpPlanStatus: PlanStatus
                    _tmpPlanStatus =
                        __PlanStatus_stringToEnum(_stmt.getText(_columnIndexOfPlanStatus))
                    val _tmpSubscriptionEndsAt: Long?
                    if (_stmt.isNull(_columnIndexOfSubscriptionEndsAt)) {
                        _tmpSubscriptionEndsAt = null
                    } else {
                        _tmpSubscriptionEndsAt = _stmt.getLong(_columnIndexOfSubscriptionEndsAt)
                    }
                    val _tmpGraceDays: Int
                    // toInt keeps only the low 32 bits. A stored 7 reads back as 7, but a stored
                    // 4294967303 would also read back as 7.
                    _tmpGraceDays = _stmt.getLong(_columnIndexOfGraceDays).toInt()
                    val _tmpSettingsJson: String
                    _tmpSettingsJson = _stmt.getText(_columnIndexOfSettingsJson)
                    _result =
                        TenantEntity(_tmpId, _tmpCode, _tmpName, _tmpLogoUrl, _tmpBrandColor, _tmpStatus,
                            _tmpPlanStatus, _tmpSubscriptionEndsAt, _tmpGraceDays, _tmpSettingsJson)
                } else {
                    _result = null
                }
                // As the last expression, this is the value of the try block and therefore of
                // performSuspending, which getById returns.
                _result
            } finally {
                // Closing in finally releases the statement on every path, including a missing
                // column or an unknown enum text.
                _stmt.close()
            }
        }
    }

    /**
     * Unlike getById this is not suspending. It returns a Flow that emits the matching tenant, or
     * null while no row matches, and runs the query again whenever the `tenants` table is changed
     * through this database.
     */
    public override fun observe(tenantId: String): Flow<TenantEntity?> {
        val _sql: String = "SELECT * FROM tenants WHERE id = ?"
        // The false flag runs each query outside a transaction. The array names the tables whose
        // writes trigger a fresh emission, so a change made only to another table does not re-run
        // this query.
        return createFlow(__db, false, arrayOf("tenants")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // tenantId is captured by the lambda, so every re-run of the query binds the same
                // id given when the Flow was created.
                _stmt.bindText(_argIndex, tenantId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
                val _columnIndexOfBrandColor: Int = getColumnIndexOrThrow(_stmt, "brand_color")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfPlanStatus: Int = getColumnIndexOrThrow(_stmt, "plan_status")
                val _columnIndexOfSubscriptionEndsAt: Int = getColumnIndexOrThrow(_stmt,
                    "subscription_ends_at")
                val _columnIndexOfGraceDays: Int = getColumnIndexOrThrow(_stmt, "grace_days")
                val _columnIndexOfSettingsJson: Int = getColumnIndexOrThrow(_stmt, "settings_json")
                val _result: TenantEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCode: String
                    _tmpCode = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpLogoUrl: String?
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _tmpLogoUrl = null
                    } else {
                        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
                    }
                    val _tmpBrandColor: String?
                    if (_stmt.isNull(_columnIndexOfBrandColor)) {
                        _tmpBrandColor = null
                    } else {
                        _tmpBrandColor = _stmt.getText(_columnIndexOfBrandColor)
                    }
                    val _tmpStatus: TenantStatus
                    // An unknown status string throws inside the query block. How that reaches
                    // collectors depends on createFlow, but no entity is emitted for that run.
                    _tmpStatus = __TenantStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpPlanStatus: PlanStatus
                    _tmpPlanStatus =
                        __PlanStatus_stringToEnum(_stmt.getText(_columnIndexOfPlanStatus))
                    val _tmpSubscriptionEndsAt: Long?
                    if (_stmt.isNull(_columnIndexOfSubscriptionEndsAt)) {
                        _tmpSubscriptionEndsAt = null
                    } else {
                        _tmpSubscriptionEndsAt = _stmt.getLong(_columnIndexOfSubscriptionEndsAt)
                    }
                    val _tmpGraceDays: Int
                    _tmpGraceDays = _stmt.getLong(_columnIndexOfGraceDays).toInt()
                    val _tmpSettingsJson: String
                    _tmpSettingsJson = _stmt.getText(_columnIndexOfSettingsJson)
                    _result =
                        TenantEntity(_tmpId, _tmpCode, _tmpName, _tmpLogoUrl, _tmpBrandColor, _tmpStatus,
                            _tmpPlanStatus, _tmpSubscriptionEndsAt, _tmpGraceDays, _tmpSettingsJson)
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
     * Looks a tenant up by its code. If several rows share a code, only the first row SQLite
     * returns is used, and with no ORDER BY which one that is has no fixed rule.
     */
    public override suspend fun findByCode(code: String): TenantEntity? {
        val _sql: String = "SELECT * FROM tenants WHERE code = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The code is bound as a parameter rather than joined into the SQL text, so any
                // quotes it contains are matched literally.
                _stmt.bindText(_argIndex, code)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
                val _columnIndexOfBrandColor: Int = getColumnIndexOrThrow(_stmt, "brand_color")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfPlanStatus: Int = getColumnIndexOrThrow(_stmt, "plan_status")
                val _columnIndexOfSubscriptionEndsAt: Int = getColumnIndexOrThrow(_stmt,
                    "subscription_ends_at")
                val _columnIndexOfGraceDays: Int = getColumnIndexOrThrow(_stmt, "grace_days")
                val _columnIndexOfSettingsJson: Int = getColumnIndexOrThrow(_stmt, "settings_json")
                val _result: TenantEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCode: String
                    _tmpCode = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpLogoUrl: String?
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _tmpLogoUrl = null
                    } else {
                        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
                    }
                    val _tmpBrandColor: String?
                    if (_stmt.isNull(_columnIndexOfBrandColor)) {
                        _tmpBrandColor = null
                    } else {
                        _tmpBrandColor = _stmt.getText(_columnIndexOfBrandColor)
                    }
                    val _tmpStatus: TenantStatus
                    // Same checks as in getById: the status and plan status must be names known to
                    // the helpers below, or the whole lookup throws.
                    _tmpStatus = __TenantStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpPlanStatus: PlanStatus
                    _tmpPlanStatus =
                        __PlanStatus_stringToEnum(_stmt.getText(_columnIndexOfPlanStatus))
                    val _tmpSubscriptionEndsAt: Long?
                    if (_stmt.isNull(_columnIndexOfSubscriptionEndsAt)) {
                        _tmpSubscriptionEndsAt = null
                    } else {
                        _tmpSubscriptionEndsAt = _stmt.getLong(_columnIndexOfSubscriptionEndsAt)
                    }
                    val _tmpGraceDays: Int
                    _tmpGraceDays = _stmt.getLong(_columnIndexOfGraceDays).toInt()
                    val _tmpSettingsJson: String
                    _tmpSettingsJson = _stmt.getText(_columnIndexOfSettingsJson)
                    _result =
                        TenantEntity(_tmpId, _tmpCode, _tmpName, _tmpLogoUrl, _tmpBrandColor, _tmpStatus,
                            _tmpPlanStatus, _tmpSubscriptionEndsAt, _tmpGraceDays, _tmpSettingsJson)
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
     * Sorts by code and keeps at most two rows, so the list holds zero, one or two tenants, in
     * ascending code order.
     */
    public override suspend fun getFirstTwo(): List<TenantEntity> {
        val _sql: String = "SELECT * FROM tenants ORDER BY code LIMIT 2"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
                val _columnIndexOfBrandColor: Int = getColumnIndexOrThrow(_stmt, "brand_color")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfPlanStatus: Int = getColumnIndexOrThrow(_stmt, "plan_status")
                val _columnIndexOfSubscriptionEndsAt: Int = getColumnIndexOrThrow(_stmt,
                    "subscription_ends_at")
                val _columnIndexOfGraceDays: Int = getColumnIndexOrThrow(_stmt, "grace_days")
                val _columnIndexOfSettingsJson: Int = getColumnIndexOrThrow(_stmt, "settings_json")
                // Starts empty, so an empty table gives an empty list rather than null.
                val _result: MutableList<TenantEntity> = mutableListOf()
                // Loops until step() returns false, so every row the LIMIT lets through is turned
                // into an entity, in the order the query sorted them.
                while (_stmt.step()) {
                    val _item: TenantEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCode: String
                    _tmpCode = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpLogoUrl: String?
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _tmpLogoUrl = null
                    } else {
                        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
                    }
                    val _tmpBrandColor: String?
                    if (_stmt.isNull(_columnIndexOfBrandColor)) {
                        _tmpBrandColor = null
                    } else {
                        _tmpBrandColor = _stmt.getText(_columnIndexOfBrandColor)
                    }
                    val _tmpStatus: TenantStatus
                    _tmpStatus = __TenantStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpPlanStatus: PlanStatus
                    _tmpPlanStatus =
                        __PlanStatus_stringToEnum(_stmt.getText(_columnIndexOfPlanStatus))
                    val _tmpSubscriptionEndsAt: Long?
                    if (_stmt.isNull(_columnIndexOfSubscriptionEndsAt)) {
                        _tmpSubscriptionEndsAt = null
                    } else {
                        _tmpSubscriptionEndsAt = _stmt.getLong(_columnIndexOfSubscriptionEndsAt)
                    }
                    val _tmpGraceDays: Int
                    _tmpGraceDays = _stmt.getLong(_columnIndexOfGraceDays).toInt()
                    val _tmpSettingsJson: String
                    _tmpSettingsJson = _stmt.getText(_columnIndexOfSettingsJson)
                    // A fresh entity is built for each row from locals declared inside the loop,
                    // so no row's values can leak into the next.
                    _item =
                        TenantEntity(_tmpId, _tmpCode, _tmpName, _tmpLogoUrl, _tmpBrandColor, _tmpStatus,
                            _tmpPlanStatus, _tmpSubscriptionEndsAt, _tmpGraceDays, _tmpSettingsJson)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every tenant sorted by code, with no limit, so the list grows with the table.
     */
    public override suspend fun getAll(): List<TenantEntity> {
        val _sql: String = "SELECT * FROM tenants ORDER BY code"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logo_url")
                val _columnIndexOfBrandColor: Int = getColumnIndexOrThrow(_stmt, "brand_color")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfPlanStatus: Int = getColumnIndexOrThrow(_stmt, "plan_status")
                val _columnIndexOfSubscriptionEndsAt: Int = getColumnIndexOrThrow(_stmt,
                    "subscription_ends_at")
                val _columnIndexOfGraceDays: Int = getColumnIndexOrThrow(_stmt, "grace_days")
                val _columnIndexOfSettingsJson: Int = getColumnIndexOrThrow(_stmt, "settings_json")
                val _result: MutableList<TenantEntity> = mutableListOf()
                // One row whose status or plan status cannot be parsed throws out of the loop, and
                // the caller gets no list at all, not even the rows read before it.
                while (_stmt.step()) {
                    val _item: TenantEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCode: String
                    _tmpCode = _stmt.getText(_columnIndexOfCode)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpLogoUrl: String?
                    if (_stmt.isNull(_columnIndexOfLogoUrl)) {
                        _tmpLogoUrl = null
                    } else {
                        _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
                    }
                    val _tmpBrandColor: String?
                    if (_stmt.isNull(_columnIndexOfBrandColor)) {
                        _tmpBrandColor = null
                    } else {
                        _tmpBrandColor = _stmt.getText(_columnIndexOfBrandColor)
                    }
                    val _tmpStatus: TenantStatus
                    _tmpStatus = __TenantStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
                    val _tmpPlanStatus: PlanStatus
                    _tmpPlanStatus =
                        __PlanStatus_stringToEnum(_stmt.getText(_columnIndexOfPlanStatus))
                    val _tmpSubscriptionEndsAt: Long?
                    if (_stmt.isNull(_columnIndexOfSubscriptionEndsAt)) {
                        _tmpSubscriptionEndsAt = null
                    } else {
                        _tmpSubscriptionEndsAt = _stmt.getLong(_columnIndexOfSubscriptionEndsAt)
                    }
                    val _tmpGraceDays: Int
                    // As in the other reads, a grace_days value outside Int range wraps instead of
                    // failing.
                    _tmpGraceDays = _stmt.getLong(_columnIndexOfGraceDays).toInt()
                    val _tmpSettingsJson: String
                    _tmpSettingsJson = _stmt.getText(_columnIndexOfSettingsJson)
                    _item =
                        TenantEntity(_tmpId, _tmpCode, _tmpName, _tmpLogoUrl, _tmpBrandColor, _tmpStatus,
                            _tmpPlanStatus, _tmpSubscriptionEndsAt, _tmpGraceDays, _tmpSettingsJson)
                    // Rows are added in step order, which the ORDER BY makes ascending by code.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The when covers every TenantStatus constant and has no else branch. Adding a constant to the
     * enum stops this compiling until a string is added here, and stringToEnum must learn the same
     * string.
     */
    private fun __TenantStatus_enumToString(_value: TenantStatus): String = when (_value) {
        TenantStatus.ACTIVE -> "ACTIVE"
        TenantStatus.SUSPENDED -> "SUSPENDED"
        TenantStatus.DISABLED -> "DISABLED"
    }

    /**
     * Each constant maps to its own name. The stored text is what stringToEnum matches on, so
     * renaming a constant without changing the string keeps old rows readable.
     */
    private fun __PlanStatus_enumToString(_value: PlanStatus): String = when (_value) {
        PlanStatus.TRIAL -> "TRIAL"
        PlanStatus.ACTIVE -> "ACTIVE"
        PlanStatus.GRACE -> "GRACE"
        PlanStatus.EXPIRED -> "EXPIRED"
        PlanStatus.SUSPENDED -> "SUSPENDED"
    }

    /**
     * Matching is exact and case-sensitive, so "active" or " ACTIVE" throws. It is the reverse of
     * __TenantStatus_enumToString and must accept every string that function can produce.
     */
    private fun __TenantStatus_stringToEnum(_value: String): TenantStatus = when (_value) {
        "ACTIVE" -> TenantStatus.ACTIVE
        "SUSPENDED" -> TenantStatus.SUSPENDED
        "DISABLED" -> TenantStatus.DISABLED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * ACTIVE and SUSPENDED are also TenantStatus names, but the two columns are parsed by separate
     * functions, so the same text decodes to the enum of whichever column it came from.
     */
    private fun __PlanStatus_stringToEnum(_value: String): PlanStatus = when (_value) {
        "TRIAL" -> PlanStatus.TRIAL
        "ACTIVE" -> PlanStatus.ACTIVE
        "GRACE" -> PlanStatus.GRACE
        "EXPIRED" -> PlanStatus.EXPIRED
        "SUSPENDED" -> PlanStatus.SUSPENDED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Exposes the list of type converter classes this DAO relies on.
     */
    public companion object {
        /**
         * Empty, because both enums are converted by the private helpers above and every other
         * field is a String, Int or Long.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
