/*
 * Marks every record in an upload batch as FAILED for one tenant, making one status update per
 * item id, list by list; empty lists make no calls.
 */
package com.example.happylandpos.data.sync

import com.example.happylandpos.domain.model.SyncStatus

internal suspend fun RoomSyncStore.markFailedUploads(batch: UploadBatch, tenantId: String) {
    batch.sales.forEach { sales.updateSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    batch.refunds.forEach { refunds.updateSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    batch.shifts.forEach { shifts.updateSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    batch.audits.forEach { audits.updateSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    // Reprints are updated through the sales store, and handovers and incomes through the shifts
    // store.
    batch.reprints.forEach { sales.updateReprintSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    batch.handovers.forEach { shifts.updateHandoverSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
    batch.incomes.forEach { shifts.updateIncomeSyncStatus(tenantId, it.id, SyncStatus.FAILED) }
}
