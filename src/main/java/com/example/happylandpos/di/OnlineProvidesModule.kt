/*
 * Registers one singleton implementation for each online API interface in the app-wide component.
 * Retrofit generates each implementation from the same injected Retrofit instance, so all six
 * share its base URL, HTTP client and converters.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.admin.SuperAdminApi
import com.example.happylandpos.data.catalog.ItemImageApi
import com.example.happylandpos.data.gate.GateApi
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.report.ShiftReportApi
import com.example.happylandpos.data.sync.SyncVersionApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/** Retrofit-backed online API services. */
@Module
@InstallIn(SingletonComponent::class)
object OnlineProvidesModule {

    @Provides @Singleton
    fun provideOnlineApi(retrofit: Retrofit): OnlineApi =
        retrofit.create(OnlineApi::class.java)

    @Provides @Singleton
    fun provideGateApi(retrofit: Retrofit): GateApi =
        retrofit.create(GateApi::class.java)

    @Provides @Singleton
    fun provideSyncVersionApi(retrofit: Retrofit): SyncVersionApi =
        retrofit.create(SyncVersionApi::class.java)

    @Provides @Singleton
    fun provideShiftReportApi(retrofit: Retrofit): ShiftReportApi =
        retrofit.create(ShiftReportApi::class.java)

    @Provides @Singleton
    fun provideItemImageApi(retrofit: Retrofit): ItemImageApi =
        retrofit.create(ItemImageApi::class.java)

    /**
     * Changing the shared Retrofit provider affects this and every other service above at once.
     */
    @Provides @Singleton
    fun provideSuperAdminApi(retrofit: Retrofit): SuperAdminApi =
        retrofit.create(SuperAdminApi::class.java)
}
