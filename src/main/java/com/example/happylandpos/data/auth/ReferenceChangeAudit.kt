/*
 * Writes audit change entries for reference data by diffing incoming item and user rows against
 * stored rows of the same tenant. Both diffs are computed before anything is logged. Item changes
 * are then written before user changes, one awaited logChange at a time, and an exception from
 * logChange stops the loop, leaving earlier entries written and later ones not.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.dao.SellableItemDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.repository.AuditRepository

/**
 * Reads the stored rows for exactly the given [items] and [users], diffs them
 * against the new rows via [ReferenceDiff], and writes one audit change entry
 * per row that actually changed. An empty list skips its lookup.
 *
 * Entries are written without user or branch attribution.
 */
suspend fun recordReferenceChanges(
    itemDao: SellableItemDao,
    userDao: UserDao,
    audit: AuditRepository,
    tenantId: String,
    items: List<SellableItemEntity>,
    users: List<UserEntity>,
) {
    // Stored rows are fetched only by the ids of the incoming rows within tenantId, so stored rows
    // missing from items are never compared or logged.
    val itemChanges =
        ReferenceDiff.items(
            old = if (items.isEmpty()) emptyList() else itemDao.getByIds(tenantId, items.map { it.id }),
            incoming = items,
        )
    val userChanges =
        ReferenceDiff.users(
            old = if (users.isEmpty()) emptyList() else userDao.getByIds(tenantId, users.map { it.id }),
            incoming = users,
        )
    (itemChanges + userChanges).forEach { change ->
        audit.logChange(
            tenantId = tenantId,
            userId = null,
            branchId = null,
            action = change.action,
            entity = change.entity,
            entityId = change.entityId,
            old = change.old,
            new = change.new,
        )
    }
}
