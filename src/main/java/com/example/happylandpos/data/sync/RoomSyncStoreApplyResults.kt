/*
 * Applies the server's per-record sync results to local rows, mapping each result status to a
 * local sync status and routing the update by record type. Item results use the version saved in
 * sentItemVersions when one exists. The synced and failed counters are shared with the caller and
 * only ever incremented.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.domain.model.SyncStatus
import kotlin.jvm.internal.Ref

internal suspend fun RoomSyncStore.applyResultChanges(
    results: List<ItemResult>,
    tenantId: String,
    synced: Ref.IntRef,
    failed: Ref.IntRef
) {
    // A status other than ACCEPTED, DUPLICATE or REJECTED skips the result, so no store or counter
    // is touched.
    results.forEach { result ->
        val status = when (result.status) {
            "ACCEPTED", "DUPLICATE" -> SyncStatus.SYNCED
            "REJECTED" -> SyncStatus.FAILED
            else -> return@forEach
        }
        val updated = when (result.type) {
            "shift" -> shifts.updateSyncStatus(tenantId, result.id, status)
            "handover" -> shifts.updateHandoverSyncStatus(tenantId, result.id, status)
            "income" -> shifts.updateIncomeSyncStatus(tenantId, result.id, status)
            "sale" -> sales.updateSyncStatus(tenantId, result.id, status)
            "refund" -> refunds.updateSyncStatus(tenantId, result.id, status)
            "reprint" -> sales.updateReprintSyncStatus(tenantId, result.id, status)
            "audit" -> audits.updateSyncStatus(tenantId, result.id, status)
            "item" -> {
                // Use a version-checked update when the sent version is known
                val expectedVersion = sentItemVersions.remove(result.id)
                // remove consumes the saved version, so a later result for the same id falls back
                // to the unversioned update.
                if (expectedVersion == null) {
                    catalog.updateSyncStatusAny(tenantId, result.id, status)
                } else {
                    catalog.updateSyncStatus(tenantId, result.id, expectedVersion, status)
                }
            }
            else -> 0
        }
        // A result counts only when exactly one row changed. For example, a REJECTED sale whose
        // update returns 1 adds one to failed, while an unknown type yields 0 and counts nothing.
        if (updated == 1) {
            if (status == SyncStatus.SYNCED) synced.element++ else failed.element++
        }
    }
}
