/*
 * The app's one Room database, happyland.db: every table the DAOs read and write, and one
 * accessor per DAO. DatabaseModule builds it on SQLCipher's open helper with the guard triggers.
 */
package com.example.happylandpos.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.example.happylandpos.data.local.dao.AdminDao
import com.example.happylandpos.data.local.dao.AuditLogDao
import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.CatalogDao
import com.example.happylandpos.data.local.dao.InvoiceCounterDao
import com.example.happylandpos.data.local.dao.LoginGuardDao
import com.example.happylandpos.data.local.dao.MySalesDao
import com.example.happylandpos.data.local.dao.RefundDao
import com.example.happylandpos.data.local.dao.ReportDao
import com.example.happylandpos.data.local.dao.SaleDao
import com.example.happylandpos.data.local.dao.SellableItemDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.dao.SyncLogDao
import com.example.happylandpos.data.local.dao.SyncStatusDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.dao.UserPinDao
import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.data.local.entity.BranchEntity
import com.example.happylandpos.data.local.entity.CashHandoverEntity
import com.example.happylandpos.data.local.entity.CashierItemAccessEntity
import com.example.happylandpos.data.local.entity.InvoiceCounterEntity
import com.example.happylandpos.data.local.entity.LoginGuardEntity
import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.data.local.entity.RefundEntity
import com.example.happylandpos.data.local.entity.RefundItemEntity
import com.example.happylandpos.data.local.entity.ReprintLogEntity
import com.example.happylandpos.data.local.entity.SaleEntity
import com.example.happylandpos.data.local.entity.SaleItemEntity
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.local.entity.ShiftDepositNoteEntity
import com.example.happylandpos.data.local.entity.ShiftEntity
import com.example.happylandpos.data.local.entity.SyncLogEntity
import com.example.happylandpos.data.local.entity.TenantEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.data.local.entity.UserPinEntity

/** Schema version 1; a later version needs its step in [AppMigrations.ALL]. */
@Database(
    entities = [
        TenantEntity::class, BranchEntity::class, UserEntity::class, SellableItemEntity::class,
        CashierItemAccessEntity::class, SaleEntity::class, SaleItemEntity::class,
        ReprintLogEntity::class, RefundEntity::class, RefundItemEntity::class, ShiftEntity::class,
        ShiftDepositNoteEntity::class, OtherIncomeEntity::class, CashHandoverEntity::class,
        AuditLogEntity::class, SettingEntity::class, InvoiceCounterEntity::class,
        LoginGuardEntity::class, UserPinEntity::class, SyncLogEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room generates the concrete subclass at build time. All DAOs handed out by one instance share
 * its open helper, and so the SQLCipher passphrase. A write made through any one DAO therefore
 * invalidates the Flow queries of the others that read the same table.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements each accessor below, and the DAO it returns runs its queries on this
     * database. Only the entity classes listed in the annotation have tables, so a DAO query
     * naming any other table fails Room's compile-time check.
     */
    abstract fun tenantDao(): TenantDao
    abstract fun branchDao(): BranchDao
    abstract fun userDao(): UserDao
    abstract fun sellableItemDao(): SellableItemDao
    abstract fun saleDao(): SaleDao
    abstract fun refundDao(): RefundDao
    abstract fun shiftDao(): ShiftDao
    abstract fun auditLogDao(): AuditLogDao
    abstract fun settingsDao(): SettingsDao
    abstract fun invoiceCounterDao(): InvoiceCounterDao
    abstract fun loginGuardDao(): LoginGuardDao
    abstract fun userPinDao(): UserPinDao
    abstract fun mySalesDao(): MySalesDao
    abstract fun syncStatusDao(): SyncStatusDao
    /**
     * The Flows of AdminDao cover sales, refunds and users, and re-emit after any write to those
     * tables, whichever DAO made it. The per-user and per-sale totals therefore refresh on their
     * own while the panel is open.
     */
    abstract fun adminDao(): AdminDao
    abstract fun reportDao(): ReportDao
    abstract fun syncLogDao(): SyncLogDao
    /**
     * CatalogDao writes both sellable_items and cashier_item_access. CatalogRepositoryImpl saves
     * each edit with an updated_at_utc at least one above the stored value, and updateSyncStatus
     * marks the item only when that column still equals the uploaded version. For example, an
     * upload of version 100 that finishes after a second save to 101 changes nothing, so the item
     * stays PENDING for the next pass.
     */
    abstract fun catalogDao(): CatalogDao
}
