/*
 * Both diff methods index the old rows by id and walk the incoming list in order, so the output
 * follows the snapshot's order. Old rows that the snapshot drops produce no change either. Each
 * change carries a before map and an after map of strings, and only the after map gets the SOURCE
 * tag. The object holds no state, so the methods can be called in any order.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.UserEntity

/**
 * Compares a fresh reference snapshot (items, users) to the local rows it will replace and returns
 * the audit-worthy changes (price change, role/permission change). Rows without a local
 * counterpart produce no change.
 */
object ReferenceDiff {

    /**
     * This is added only to after maps and never to before maps.
     */
    const val SOURCE = "SERVER_SYNC"

    fun items(
        old: List<SellableItemEntity>,
        incoming: List<SellableItemEntity>,
    ): List<ReferenceChange> {
        // associateBy keeps the last row for a duplicated id, so repeated old ids collapse to that
        // row.
        val oldById = old.associateBy { it.id }
        val changes = mutableListOf<ReferenceChange>()
        for (item in incoming) {
            val previous = oldById[item.id] ?: continue
            // Only a price difference creates an entry. A changed name alone is ignored, and the
            // name is recorded only as context beside the price.
            if (previous.price != item.price) {
                changes += ReferenceChange(
                    "ITEM_PRICE_CHANGED",
                    "item",
                    item.id,
                    mapOf("name" to previous.nameEn, "price" to previous.price.toString()),
                    mapOf(
                        "name" to item.nameEn,
                        "price" to item.price.toString(),
                        "source" to SOURCE,
                    ),
                )
            }
        }
        return changes
    }

    fun users(
        old: List<UserEntity>,
        incoming: List<UserEntity>,
    ): List<ReferenceChange> {
        val oldById = old.associateBy { it.id }
        val changes = mutableListOf<ReferenceChange>()
        for (user in incoming) {
            val previous = oldById[user.id] ?: continue
            // A username change alone does not count, even though the username appears in both
            // maps.
            val rightsChanged = previous.role != user.role ||
                previous.canViewTotals != user.canViewTotals ||
                previous.historyDaysAllowed != user.historyDaysAllowed ||
                previous.isActive != user.isActive ||
                previous.canManageItems != user.canManageItems
            if (rightsChanged) {
                changes += ReferenceChange(
                    "PERMISSION_CHANGED",
                    "user",
                    user.id,
                    permissionFields(previous),
                    permissionFields(user) + ("source" to SOURCE),
                )
            }
        }
        return changes
    }

    /**
     * The role is stored by its enum name and the other fields by toString, so before and after
     * values compare as plain strings.
     */
    private fun permissionFields(u: UserEntity) = mapOf(
        "username" to u.username,
        "role" to u.role.name,
        "can_view_totals" to u.canViewTotals.toString(),
        "history_days" to u.historyDaysAllowed.toString(),
        "is_active" to u.isActive.toString(),
        "can_manage_items" to u.canManageItems.toString(),
    )
}
