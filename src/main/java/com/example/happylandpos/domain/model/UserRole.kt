/*
 * The staff roles of a tenant, from the plain cashier to the platform's super admin. The constant
 * names are stored as text in the users table and sent to the server, so they must not change.
 */
package com.example.happylandpos.domain.model

/** A user's role; AccessPolicy decides what each one may do. */
enum class UserRole {
    CASHIER,
    BRANCH_MANAGER,
    TENANT_ADMIN,
    SUPER_ADMIN,
}
