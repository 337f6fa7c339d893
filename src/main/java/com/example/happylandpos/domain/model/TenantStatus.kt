/*
 * The account state of a tenant, stored as text in tenants.status.
 */
package com.example.happylandpos.domain.model

/** Whether a tenant account may be used; only ACTIVE allows sign-in and restore. */
enum class TenantStatus {
    ACTIVE,
    SUSPENDED,
    DISABLED,
}
