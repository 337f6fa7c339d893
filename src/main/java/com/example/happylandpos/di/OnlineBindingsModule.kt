/*
 * Lets callers depend on the domain interfaces for registration, onboarding, branch naming, site
 * settings, billing and team, while Hilt supplies the data implementations. Each binding is only
 * an alias, so every implementation class must be constructible by Hilt and keeps whatever scope
 * that class declares.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.billing.BillingRepositoryImpl
import com.example.happylandpos.data.billing.BranchNamingImpl
import com.example.happylandpos.data.billing.TeamRemoteImpl
import com.example.happylandpos.data.registration.OnboardingStore
import com.example.happylandpos.data.registration.RegistrationRepositoryImpl
import com.example.happylandpos.data.site.SiteSettingsStore
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.billing.BillingRepository
import com.example.happylandpos.domain.registration.BranchNamingRepository
import com.example.happylandpos.domain.registration.OnboardingRepository
import com.example.happylandpos.domain.registration.RegistrationRepository
import com.example.happylandpos.domain.site.SiteSettingsRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the online ports to their `data` implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class OnlineBindingsModule {

    /**
     * Dagger rejects two bindings for the same interface in the singleton component at compile
     * time. A second implementation of any of these ports therefore needs a qualifier rather than
     * another Binds here.
     */
    @Binds
    abstract fun registration(impl: RegistrationRepositoryImpl): RegistrationRepository

    @Binds
    abstract fun onboarding(impl: OnboardingStore): OnboardingRepository

    @Binds
    abstract fun branchNaming(impl: BranchNamingImpl): BranchNamingRepository

    @Binds
    abstract fun siteSettings(impl: SiteSettingsStore): SiteSettingsRepository

    @Binds
    abstract fun billing(impl: BillingRepositoryImpl): BillingRepository

    @Binds
    abstract fun teamRemote(impl: TeamRemoteImpl): TeamRemote
}
