/*
 * Maps the domain interfaces used for catalog, sales, refunds, shift handover and closing, reports
 * and sync status to their data-layer classes in the app-wide component. Consumers ask only for
 * the interface types, and Dagger substitutes the class named in the matching @Binds parameter.
 * These are bindings, not provider methods, so no instances are built here. Each implementation is
 * created through its own injectable constructor, with its dependencies resolved from the same
 * graph, which also holds the auth module's bindings because both install into SingletonComponent.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.admin.AdminRepositoryImpl
import com.example.happylandpos.data.catalog.CatalogRepositoryImpl
import com.example.happylandpos.data.mysales.MySalesRepositoryImpl
import com.example.happylandpos.data.refund.RefundRepositoryImpl
import com.example.happylandpos.data.report.AndroidReportTexts
import com.example.happylandpos.data.report.ReportRepositoryImpl
import com.example.happylandpos.data.sales.SaleRepositoryImpl
import com.example.happylandpos.data.shift.CashHandoverRepositoryImpl
import com.example.happylandpos.data.shift.OtherIncomeRepositoryImpl
import com.example.happylandpos.data.shift.RoomSlipNames
import com.example.happylandpos.data.shift.ShiftCloseRepositoryImpl
import com.example.happylandpos.data.sync.AndroidConnectivityObserver
import com.example.happylandpos.data.sync.ClockTodayProvider
import com.example.happylandpos.data.sync.SyncStatusRepositoryImpl
import com.example.happylandpos.domain.report.ReportTexts
import com.example.happylandpos.domain.repository.AdminRepository
import com.example.happylandpos.domain.repository.CashHandoverRepository
import com.example.happylandpos.domain.repository.CatalogRepository
import com.example.happylandpos.domain.repository.ConnectivityObserver
import com.example.happylandpos.domain.repository.MySalesRepository
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.repository.RefundRepository
import com.example.happylandpos.domain.repository.ReportRepository
import com.example.happylandpos.domain.repository.SaleRepository
import com.example.happylandpos.domain.repository.ShiftCloseRepository
import com.example.happylandpos.domain.repository.SyncStatusRepository
import com.example.happylandpos.domain.repository.TodayProvider
import com.example.happylandpos.domain.usecase.shift.SlipNames
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds interface→implementation for the cashier, shift, report and sync repositories. */
@Module
@InstallIn(SingletonComponent::class)
abstract class CashierModule {
    @Binds
    abstract fun bindCatalogRepository(impl: CatalogRepositoryImpl): CatalogRepository

    @Binds
    abstract fun bindSaleRepository(impl: SaleRepositoryImpl): SaleRepository

    /**
     * Connectivity is reached through an interface, so the Android-specific observer class stays
     * out of domain code, and a test component can bind another class without touching callers.
     */
    @Binds
    abstract fun bindConnectivityObserver(impl: AndroidConnectivityObserver): ConnectivityObserver

    @Binds
    abstract fun bindSyncStatusRepository(impl: SyncStatusRepositoryImpl): SyncStatusRepository

    @Binds
    abstract fun bindAdminRepository(impl: AdminRepositoryImpl): AdminRepository

    /**
     * SlipNames lives in the domain use-case package rather than the repository package, yet it is
     * bound the same way: the parameter type alone decides which class callers receive.
     */
    @Binds
    abstract fun bindSlipNames(impl: RoomSlipNames): SlipNames

    @Binds
    abstract fun bindCashHandoverRepository(impl: CashHandoverRepositoryImpl): CashHandoverRepository

    @Binds
    abstract fun bindShiftCloseRepository(impl: ShiftCloseRepositoryImpl): ShiftCloseRepository

    @Binds
    abstract fun bindOtherIncomeRepository(impl: OtherIncomeRepositoryImpl): OtherIncomeRepository

    @Binds
    abstract fun bindTodayProvider(impl: ClockTodayProvider): TodayProvider

    /**
     * ReportTexts is a domain interface with an Android implementation, so domain code that needs
     * these texts never names a platform class.
     */
    @Binds
    abstract fun bindReportTexts(impl: AndroidReportTexts): ReportTexts

    @Binds
    abstract fun bindReportRepository(impl: ReportRepositoryImpl): ReportRepository

    @Binds
    abstract fun bindMySalesRepository(impl: MySalesRepositoryImpl): MySalesRepository

    /**
     * Like every binding here, this adds no scope, so if the implementation class carries no scope
     * annotation, each injection point receives a new instance.
     */
    @Binds
    abstract fun bindRefundRepository(impl: RefundRepositoryImpl): RefundRepository
}
