/*
 * Provides the auth layer's plain objects: the AuthApi created from the shared Retrofit, the
 * app-wide wall Clock and the dispatcher for CPU-heavy work such as password hashing.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.auth.AuthApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.time.Clock
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/** Auth API, Clock and CPU dispatcher. */
@Module
@InstallIn(SingletonComponent::class)
object AuthProvidesModule {

    @Provides @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    /** One UTC clock for the app; business dates apply their own zone. */
    @Provides @Singleton
    fun provideClock(): Clock = Clock.systemUTC()

    /**
     * The single dispatcher binding; parameters marked @CpuDispatcher receive it too, since that
     * marker is no qualifier.
     */
    @Provides
    fun provideCpuDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
