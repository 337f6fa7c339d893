/*
 * Maps the license domain interfaces onto data-layer classes: one LicenseStore class serves as
 * repository, gate and row encoder, and the system clock stands behind MonotonicClock.
 */
package com.example.happylandpos.di

import com.example.happylandpos.data.license.LicenseRowsEncoder
import com.example.happylandpos.data.license.LicenseStore
import com.example.happylandpos.data.license.SystemMonotonicClock
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.license.MonotonicClock
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the license ports to the single [LicenseStore] implementation:
 *  - [LicenseRepository],
 *  - [LicenseGate],
 *  - [LicenseRowsEncoder],
 *  - [MonotonicClock] → [SystemMonotonicClock].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class LicenseModule {

    /**
     * A Binds only aliases the type. The three ports share one object only if LicenseStore itself
     * carries a scope; otherwise each injection gets its own instance.
     */
    @Binds
    abstract fun repository(impl: LicenseStore): LicenseRepository

    @Binds
    abstract fun gate(impl: LicenseStore): LicenseGate

    @Binds
    abstract fun rows(impl: LicenseStore): LicenseRowsEncoder

    @Binds
    abstract fun monotonic(impl: SystemMonotonicClock): MonotonicClock
}
