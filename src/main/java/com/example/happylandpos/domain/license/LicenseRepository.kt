package com.example.happylandpos.domain.license

import kotlinx.coroutines.flow.Flow

/**
 * Reads the tenant's license as the app knows it.
 */
interface LicenseRepository {
    /** The license for [tenantId], or null when none is cached. */
    suspend fun license(tenantId: String): License?

    /**
     * The license state of [tenantId], shaped for display, as a stream.
     */
    fun observe(tenantId: String): Flow<LicenseView>

    /** One-shot read of [observe]. */
    suspend fun view(tenantId: String): LicenseView
}
