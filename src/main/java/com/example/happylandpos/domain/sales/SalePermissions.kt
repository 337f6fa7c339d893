package com.example.happylandpos.domain.sales

import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.model.UserRole

/**
 * Role-based gating for sale-level actions.
 */
object SalePermissions {

    /** Every role except CASHIER may apply manual discounts. */
    fun canDiscount(role: UserRole): Boolean = role != UserRole.CASHIER

    /** Roles allowed to reprint receipts. */
    fun canReprint(role: UserRole): Boolean = AccessPolicy.canReprint(role)

    /** Roles allowed to ring sales at all. */
    fun canSell(role: UserRole): Boolean = AccessPolicy.canSell(role)
}
