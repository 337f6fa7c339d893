/*
 * Records audit entries through the DAO, inserting one entity per call. Both public entry points
 * feed one private writer. The writer stamps each row with a random UUID, the injected clock's
 * epoch milliseconds and the device id, and stores the before and after maps as JSON. Plain events
 * pass no old map, so their old value is always null.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.DeviceIdProvider
import com.example.happylandpos.data.local.dao.AuditLogDao
import com.example.happylandpos.data.local.entity.AuditLogEntity
import com.example.happylandpos.domain.repository.AuditRepository
import java.time.Clock
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class AuditLogger @Inject constructor(
    private val dao: AuditLogDao,
    private val deviceIdProvider: DeviceIdProvider,
    private val json: Json,
    private val clock: Clock,
) : AuditRepository {

    override suspend fun log(
        tenantId: String,
        branchId: String?,
        userId: String?,
        action: String,
        entity: String,
        entityId: String?,
        details: Map<String, String>,
    ) = write(tenantId, branchId, userId, action, entity, entityId, null, details)

    /**
     * Unlike log, this passes the old map on; an empty old map still ends up null, just as with
     * log.
     */
    override suspend fun logChange(
        tenantId: String,
        branchId: String?,
        userId: String?,
        action: String,
        entity: String,
        entityId: String?,
        old: Map<String, String>,
        new: Map<String, String>,
    ) = write(tenantId, branchId, userId, action, entity, entityId, old, new)

    private suspend fun write(
        tenantId: String,
        branchId: String?,
        userId: String?,
        action: String,
        entity: String,
        entityId: String?,
        old: Map<String, String>?,
        new: Map<String, String>,
    ) {
        dao.insert(
            AuditLogEntity(
                id = UUID.randomUUID().toString(),
                tenantId = tenantId,
                branchId = branchId,
                userId = userId,
                action = action,
                entity = entity,
                entityId = entityId,
                oldValue = old?.let { encode(it) },
                newValue = encode(new),
                createdAtUtc = clock.millis(),
                deviceId = deviceIdProvider.getOrCreate(),
            )
        )
    }

    /**
     * An empty map gives null rather than "{}", so an event with no details stores a null new
     * value; mapOf("qty" to "2") gives {"qty":"2"}.
     */
    private fun encode(map: Map<String, String>): String? =
        if (map.isEmpty()) null else json.encodeToString(MapSerializer(String.serializer(), String.serializer()), map)
}
