package com.example.happylandpos.data.license

import com.example.happylandpos.data.auth.LicenseDto
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.local.entity.TenantEntity
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.License
import com.example.happylandpos.domain.license.LicenseGate
import com.example.happylandpos.domain.license.LicensePolicy
import com.example.happylandpos.domain.license.LicenseRepository
import com.example.happylandpos.domain.license.LicenseView
import com.example.happylandpos.domain.license.LimitKind
import com.example.happylandpos.domain.license.LockReason
import com.example.happylandpos.domain.license.MonotonicClock
import com.example.happylandpos.domain.license.SaleGate
import com.example.happylandpos.domain.license.SyncClock
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.TenantStatus
import java.time.Clock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * Implements [LicenseRepository] (observed by the UI) and [LicenseGate] (the sale
 * boundary), both derived from [LicensePolicy] over the last cached license.
 *
 * The last-good license is persisted as a single setting row (`license.state`)
 * holding the [StoredLicense] snapshot (raw wire DTO + the monotonic-elapsed instant
 * captured when the row was built). It is re-read with the monotonic clock at every
 * evaluation. When there is no usable cached license, the tenant's `planStatus`
 * decides suspended/expired/grace; with no status at all the result is
 * Expired/NoLicense. A suspended tenant always locks.
 *
 * [observe] re-emits once a minute so time-based boundaries surface without a manual refresh.
 */
@Singleton
class LicenseStore @Inject constructor(
    private val settings: SettingsDao,
    private val tenants: TenantDao,
    private val json: Json,
    private val mono: MonotonicClock,
    private val clock: Clock,
) : LicenseRepository, LicenseGate, LicenseRowsEncoder {

    /**
     * Builds the `license.state` row for a pulled license, stamped with the current
     * monotonic-elapsed time. A license that maps to no valid domain value yields NO row,
     * so it can't replace a good cached one. See [LicenseRowsEncoder].
     */
    override fun rows(tenantId: String, dto: LicenseDto?): List<SettingEntity> {
        if (dto == null || toDomain(dto) == null) return emptyList()
        // The stamp is taken when rows() is called, not when the row is saved. read pairs it with
        // license.serverTime to build the SyncClock, so any delay before persisting shifts that
        // pairing.
        val cached = StoredLicense(license = dto, elapsedAtSync = mono.elapsedMs())
        return listOf(SettingEntity(tenantId, KEY, json.encodeToString(StoredLicense.serializer(), cached)))
    }

    /**
     * combine emits only after all three sources have emitted once. The ticker emits immediately,
     * so the first view is not held back a minute. distinctUntilChanged drops ticks whose
     * evaluated view equals the previous one.
     */
    override fun observe(tenantId: String): Flow<LicenseView> = combine(
        settings.observe(tenantId, KEY),
        tenants.observe(tenantId),
        ticker,
    ) { setting, tenant, _ -> evaluate(setting?.value, tenant) }.distinctUntilChanged()

    /**
     * One-shot counterpart of observe, built from the same row and tenant lookups through
     * evaluate.
     */
    override suspend fun view(tenantId: String): LicenseView =
        evaluate(settings.get(tenantId, KEY)?.value, tenants.getById(tenantId))

    /**
     * Returns only the validated license and discards the SyncClock. It is null for a missing,
     * undecodable or invalid row alike.
     */
    override suspend fun license(tenantId: String): License? =
        read(settings.get(tenantId, KEY)?.value)?.first

    override suspend fun saleGate(tenantId: String): SaleGate = view(tenantId).gate

    override suspend fun hasFeature(tenantId: String, feature: Feature): Boolean {
        val read = read(settings.get(tenantId, KEY)?.value)
        // No license cached: every feature is available until the first license is synced.
        // Once a license exists the gate is purely the plan's feature set.
        return read == null || LicensePolicy.hasFeature(read.first, feature)
    }

    /** Reads + rebases the cached license, or null if absent/undecodable (fail closed). */
    private fun read(raw: String?): Pair<License, SyncClock>? {
        if (raw == null) return null
        // Catching every exception keeps a bad row from throwing out of observe's flow. A bad row
        // simply reads as absent.
        val stored = try {
            json.decodeFromString(StoredLicense.serializer(), raw)
        } catch (_: Exception) {
            return null
        }
        val license = toDomain(stored.license) ?: return null
        return license to SyncClock(serverTimeMs = license.serverTime, elapsedAtSyncMs = stored.elapsedAtSync)
    }

    private fun evaluate(raw: String?, tenant: TenantEntity?): LicenseView {
        // A suspended tenant locks regardless of any cached license — checked first so it
        // can't be out-voted by a still-cached Active license.
        if (tenant?.status == TenantStatus.SUSPENDED) {
            return locked(PlanStatus.SUSPENDED, LockReason.SUSPENDED)
        }
        val read = read(raw)
        if (read != null) {
            val (license, sync) = read
            // The policy decides status and gate from the sync pair plus current monotonic and
            // wall-clock times. Features are then overwritten with the cached license's set.
            return LicensePolicy.evaluate(license, sync, mono.elapsedMs(), clock.millis())
                .copy(features = license.features)
        }
        // No usable cached license: fall back to the tenant's plan status.
        val status = tenant?.planStatus ?: return locked(PlanStatus.EXPIRED, LockReason.NO_LICENSE)
        return when (status) {
            PlanStatus.SUSPENDED -> locked(PlanStatus.SUSPENDED, LockReason.SUSPENDED)
            // Of the locked fallbacks, only EXPIRED sets readOnly to true.
            PlanStatus.EXPIRED -> locked(PlanStatus.EXPIRED, LockReason.EXPIRED).copy(readOnly = true)
            // Grace without a cached license still allows sales, but with a warning carrying 0.
            // Any other status is plainly allowed.
            PlanStatus.GRACE -> LicenseView(PlanStatus.GRACE, SaleGate.AllowedWithWarning(0), 0, null, null, false)
            else -> LicenseView(status, SaleGate.Allowed, 0, null, null, false)
        }
    }

    private fun locked(status: PlanStatus, reason: LockReason) =
        LicenseView(status, SaleGate.Locked(reason), 0, null, null, false)

    /**
     * A cold flow, so each collector of observe gets its own loop. The loop runs until collection
     * is cancelled, which delay honours.
     */
    private val ticker: Flow<Unit> = flow {
        emit(Unit)
        while (true) {
            delay(TICK_MS)
            emit(Unit)
        }
    }

    companion object {
        const val KEY = "license.state"
        const val PREFIX = "license."
        private const val TICK_MS = 60_000L
        /**
         * Upper bound for limits and used counts. For example, 250000 becomes 100000 and -5
         * becomes 0.
         */
        private const val MAX_LIMIT = 100_000

        /**
         * Maps the wire DTO onto a validated domain [License], or null when it is unusable:
         *  - `status` must match a [PlanStatus] name and `serverTime` must be positive;
         *  - `limits`/`used` are keyed by lowercase [LimitKind] names and clamped to 0..[MAX_LIMIT];
         *  - `features` are filtered to known [Feature] names set to true;
         *  - `planCode`/`planName` are truncated to 32/80 characters;
         *  - non-positive `endsAt`/`graceEndsAt` become null.
         */
        fun toDomain(d: LicenseDto): License? {
            // The match is exact and case-sensitive against the enum constant name. Any other
            // spelling rejects the whole license.
            val status = PlanStatus.entries.firstOrNull { it.name == d.status } ?: return null
            if (d.serverTime <= 0) return null
            return License(
                status = status,
                planCode = d.planCode.take(32),
                planName = d.planName.take(80),
                // 0/negative values mean "not set".
                endsAt = d.endsAt?.takeIf { it > 0 },
                graceEndsAt = d.graceEndsAt?.takeIf { it > 0 },
                trialEnded = d.trialEnded,
                limits = LimitKind.entries.associateWith { (d.limits[it.name.lowercase()] ?: 0).coerceIn(0, MAX_LIMIT) },
                used = LimitKind.entries.associateWith { (d.used[it.name.lowercase()] ?: 0).coerceIn(0, MAX_LIMIT) },
                features = Feature.entries.filter { d.features[it.name] == true }.toSet(),
                serverTime = d.serverTime,
            )
        }
    }
}
