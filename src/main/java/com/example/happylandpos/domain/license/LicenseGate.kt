/*
 * Defines the licensing check that callers consult before recording a sale or using a premium
 * feature, plus an implementation that always permits both.
 */
package com.example.happylandpos.domain.license

/**
 * Decides whether a sale may be recorded, and whether a named premium [Feature] is available.
 */
interface LicenseGate {
    /** The verdict for the sale path of the tenant. */
    suspend fun saleGate(tenantId: String): SaleGate

    /** Whether [feature] is available for the tenant. */
    suspend fun hasFeature(tenantId: String, feature: Feature): Boolean

    /**
     * A gate that never blocks: every sale is [SaleGate.Allowed] and every feature is available.
     */
    object Open : LicenseGate {
        /**
         * Ignores tenantId, so every tenant, including unknown ones, gets the same allowing
         * verdict.
         */
        override suspend fun saleGate(tenantId: String): SaleGate = SaleGate.Allowed
        override suspend fun hasFeature(tenantId: String, feature: Feature): Boolean = true
    }
}
