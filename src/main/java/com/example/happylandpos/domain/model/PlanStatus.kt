/*
 * The subscription state of a tenant's plan as the server reports it. The names are matched
 * exactly against the licence status text and the tenants.plan_status column.
 */
package com.example.happylandpos.domain.model

/** Subscription state of a tenant's plan. */
enum class PlanStatus {
    ACTIVE,
    TRIAL,
    GRACE,
    EXPIRED,
    SUSPENDED,
}
