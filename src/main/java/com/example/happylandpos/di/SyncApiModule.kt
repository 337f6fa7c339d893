/*
 * Creates the sync protocol's Retrofit service from the shared Retrofit instance, once per
 * application component.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.sync.SyncApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/** The [SyncApi] service. */
@Module
@InstallIn(SingletonComponent::class)
object SyncApiModule {

    @Provides @Singleton
    fun syncApi(retrofit: Retrofit): SyncApi = retrofit.create(SyncApi::class.java)
}
