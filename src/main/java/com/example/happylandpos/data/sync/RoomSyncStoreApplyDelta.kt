/*
 * Writes a mapped delta sync snapshot into the local stores in a fixed order: license settings,
 * reference-change records, tenant, branches, users, items and settings, then each user's item
 * access.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.data.auth.MappedSnapshot
import com.example.happylandpos.data.auth.recordReferenceChanges
import com.example.happylandpos.data.local.entity.CashierItemAccessEntity
import com.example.happylandpos.data.local.entity.SettingEntity

internal suspend fun RoomSyncStore.applyDeltaChanges(
    license: List<SettingEntity>,
    tenantId: String,
    mapped: MappedSnapshot,
    delta: DeltaResponse,
    access: List<Pair<String, List<CashierItemAccessEntity>>>
) {
    license.forEach { settings.upsert(it) }
    // Runs before the user and item upserts, so the stores still hold their pre-delta rows when it
    // is called.
    recordReferenceChanges(items, users, audit, tenantId, mapped.items, mapped.users)
    // The tenant row is written only when the delta carries tenant data.
    if (delta.tenant != null) tenants.upsert(mapped.tenant)
    branches.upsertAll(mapped.branches)
    users.upsertAll(mapped.users)
    items.upsertAll(mapped.items)
    mapped.settings.forEach { settings.upsert(it) }
    // Replace each user's item access: clear existing rows, then insert the new ones if any
    access.forEach { (userId, entries) ->
        catalog.clearAccess(tenantId, userId)
        if (entries.isNotEmpty()) catalog.upsertAccess(entries)
    }
}
