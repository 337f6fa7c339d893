/*
 * Builds the app's one HTTP stack: the OkHttpClient shared by Retrofit, LogoCache and AppUpdater,
 * the Json used by the converter and the stores, and the Retrofit every API interface is created
 * from. The base URL is BuildConfig.API_BASE_URL unless the Java system property
 * happyland.api.base_url names another one, which is how a run or a test points the app at a
 * stand-in server on this machine.
 */
package com.example.happylandpos.di

import com.example.happylandpos.BuildConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** HTTP client, Json and Retrofit for the single backend. */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Java system property that overrides the base URL; like the default it must end in "/". */
    const val BASE_URL_PROPERTY = "happyland.api.base_url"

    @Provides @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    /** Fields the app doesn't know are skipped, so the server may send more than a DTO holds. */
    @Provides @Singleton
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }

    @Provides @Singleton
    fun provideRetrofit(client: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BuildConfig.API_BASE_URL)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
}
