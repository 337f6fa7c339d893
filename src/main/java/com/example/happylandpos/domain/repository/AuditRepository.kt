/*
 * The append-only audit trail. Every security-relevant action (sign-in, unlock, user and item
 * changes, printing, exports) is written here with who did it, to what, and a small map of
 * details. Entries are never edited or deleted.
 */
package com.example.happylandpos.domain.repository

/** Writes audit entries. */
interface AuditRepository {
    /**
     * Records [action] by [userId] (null for the system) on [entity] [entityId] within
     * [tenantId] and [branchId]; [details] holds plain text values only, never secrets.
     */
    suspend fun log(
        tenantId: String,
        branchId: String?,
        userId: String?,
        action: String,
        entity: String,
        entityId: String?,
        details: Map<String, String> = emptyMap(),
    )

    /** Records a change of [entity] [entityId] from the [old] values to the [new] ones. */
    suspend fun logChange(
        tenantId: String,
        branchId: String?,
        userId: String?,
        action: String,
        entity: String,
        entityId: String?,
        old: Map<String, String>,
        new: Map<String, String>,
    )
}
