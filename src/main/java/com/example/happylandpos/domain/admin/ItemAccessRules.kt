package com.example.happylandpos.domain.admin

/**
 * Client-side check of a cashier's item-access selection, so obviously invalid grants
 * are caught before they are sent.
 */
object ItemAccessRules {

    /** Per-cashier grant cap. */
    const val MAX_ITEMS: Int = 500

    /**
     * A save is permitted when the selection stays within [MAX_ITEMS] AND contains at
     * least one ACTIVE item.
     */
    fun isValid(picked: Set<String>, items: List<AccessItem>): Boolean =
        picked.size <= MAX_ITEMS && items.any { it.isActive && it.id in picked }
}
