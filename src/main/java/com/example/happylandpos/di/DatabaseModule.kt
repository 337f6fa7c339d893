/*
 * Builds the app's one Room database and hands out each DAO by calling the matching accessor on
 * it. Hilt creates the database once per application component, and every DAO provider takes it as
 * a parameter, so all DAOs work against the same underlying file. Callers inject the DAOs directly
 * rather than the database.
 */
package com.example.happylandpos.di

import android.content.Context
import androidx.room.Room
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.AppMigrations
import com.example.happylandpos.data.local.DatabaseGuardCallback
import com.example.happylandpos.data.local.EncryptedDatabaseFactory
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the single encrypted [AppDatabase] and every per-entity DAO.
 *
 * • The database uses the open-helper factory from [EncryptedDatabaseFactory]
 *   and is built from the migration chain ([AppMigrations.ALL]). There is NO
 *   fallbackToDestructiveMigration.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The Singleton scope lets every DAO share one database object. Room opens the file lazily on
     * the first query, so the encrypted open-helper, the guard callback and the migrations take
     * effect then rather than at injection. With no destructive fallback, an upgrade needs a path
     * through AppMigrations.ALL. For example, a file at version 3 opened by version 5 needs steps
     * covering 3 to 4 and 4 to 5, or Room throws instead of wiping data. The name locates the file
     * in the app's database directory, so renaming it would leave existing data behind.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
        encryptedFactory: EncryptedDatabaseFactory,
    ): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "happyland.db")
            .openHelperFactory(encryptedFactory.create())
            .addCallback(DatabaseGuardCallback())
            .addMigrations(*AppMigrations.ALL)
            .build()

    /**
     * The DAO providers carry no scope, so Hilt calls them on each injection, but every result
     * comes from the same singleton database.
     */
    @Provides fun provideTenantDao(db: AppDatabase): TenantDao = db.tenantDao()
    @Provides fun provideBranchDao(db: AppDatabase): BranchDao = db.branchDao()
    @Provides fun provideUserDao(db: AppDatabase): UserDao = db.userDao()
    @Provides fun provideSellableItemDao(db: AppDatabase): SellableItemDao = db.sellableItemDao()
    @Provides fun provideSaleDao(db: AppDatabase): SaleDao = db.saleDao()
    @Provides fun provideRefundDao(db: AppDatabase): RefundDao = db.refundDao()
    @Provides fun provideShiftDao(db: AppDatabase): ShiftDao = db.shiftDao()
    @Provides fun provideAuditLogDao(db: AppDatabase): AuditLogDao = db.auditLogDao()
    @Provides fun provideSettingsDao(db: AppDatabase): SettingsDao = db.settingsDao()
    @Provides fun provideInvoiceCounterDao(db: AppDatabase): InvoiceCounterDao =
        db.invoiceCounterDao()
    @Provides fun provideLoginGuardDao(db: AppDatabase): LoginGuardDao =
        db.loginGuardDao()
    @Provides fun provideUserPinDao(db: AppDatabase): UserPinDao = db.userPinDao()
    @Provides fun provideMySalesDao(db: AppDatabase): MySalesDao = db.mySalesDao()

    @Provides fun provideSyncStatusDao(db: AppDatabase): SyncStatusDao = db.syncStatusDao()

    @Provides fun provideAdminDao(db: AppDatabase): AdminDao = db.adminDao()
    @Provides fun provideReportDao(db: AppDatabase): ReportDao = db.reportDao()

    @Provides fun provideSyncLogDao(db: AppDatabase): SyncLogDao = db.syncLogDao()

    /**
     * A new DAO needs both an accessor on AppDatabase and a provider here. Without the provider,
     * injecting it fails at compile time with a missing binding.
     */
    @Provides fun provideCatalogDao(db: AppDatabase): CatalogDao = db.catalogDao()
}
