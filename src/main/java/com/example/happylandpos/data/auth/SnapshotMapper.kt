/*
 * Turns the server's tenant rows (a sign-in snapshot or a sync delta) into local table rows:
 * enum-valued fields must name a known constant and JSON-text fields must parse, or the whole
 * snapshot is refused with InvalidSnapshotException before anything is written. Downloaded items
 * are stored as synced, and each user's item grant becomes that user's access rows.
 */
package com.example.happylandpos.data.auth

import com.example.happylandpos.data.local.entity.BranchEntity
import com.example.happylandpos.data.local.entity.CashierItemAccessEntity
import com.example.happylandpos.data.local.entity.SellableItemEntity
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.local.entity.TenantEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.model.TenantStatus
import com.example.happylandpos.domain.model.UserRole
import javax.inject.Inject
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** The local rows of one tenant's snapshot, ready to be written. */
data class MappedSnapshot(
    val tenant: TenantEntity,
    val branches: List<BranchEntity>,
    val users: List<UserEntity>,
    val items: List<SellableItemEntity>,
    val settings: List<SettingEntity>,
)

/** Maps server rows onto the local tables, refusing rows that can't be stored. */
class SnapshotMapper @Inject constructor(
    private val json: Json,
) {
    /** The tenants row; its settings JSON must be an object. */
    @Throws(InvalidSnapshotException::class)
    fun tenant(dto: TenantDto): TenantEntity = TenantEntity(
        id = dto.id,
        code = dto.code,
        name = dto.name,
        logoUrl = dto.logoUrl,
        brandColor = dto.brandColor,
        status = enumOf<TenantStatus>(dto.status, "tenant status"),
        planStatus = enumOf<PlanStatus>(dto.planStatus, "plan status"),
        subscriptionEndsAt = dto.subscriptionEndsAt,
        graceDays = dto.graceDays,
        settingsJson = dto.settingsJson.also {
            if (parse(it, "tenant settings") !is JsonObject) invalid("tenant settings")
        },
    )

    /** The rows of [tenant]'s branches, users, items and settings. */
    @Throws(InvalidSnapshotException::class)
    fun map(
        tenant: TenantEntity,
        branches: List<BranchDto>,
        users: List<UserDto>,
        items: List<ItemDto>,
        settings: Map<String, String>,
    ): MappedSnapshot = MappedSnapshot(
        tenant = tenant,
        branches = branches.map { BranchEntity(it.id, tenant.id, it.code, it.name, it.address, it.phone, it.isActive) },
        users = users.map { it.toEntity(tenant.id) },
        items = items.map { it.toEntity(tenant.id) },
        settings = settings.map { (key, value) -> SettingEntity(tenant.id, key, value) },
    )

    /**
     * Each user's access rows, user by user; an empty grant gives no rows, which lets the user sell
     * every item.
     */
    fun access(tenantId: String, itemAccess: Map<String, List<String>>): List<Pair<String, List<CashierItemAccessEntity>>> =
        itemAccess.map { (userId, itemIds) ->
            userId to itemIds.distinct().map { CashierItemAccessEntity(tenantId, userId, it, allowed = true) }
        }

    private fun UserDto.toEntity(tenantId: String) = UserEntity(
        id = id,
        tenantId = tenantId,
        branchId = branchId,
        name = name,
        mobile = mobile,
        username = username,
        passwordHash = passwordHash,
        role = enumOf<UserRole>(role, "user role"),
        isActive = isActive,
        canViewTotals = canViewTotals,
        historyDaysAllowed = historyDaysAllowed,
        canManageItems = canManageItems,
        recentSalesLimit = recentSalesLimit,
        canGiveFree = canGiveFree,
        freeDailyLimit = freeDailyLimit,
        canReprint = canReprint,
        reprintWindowMin = reprintWindowMin,
        reprintMaxPerSale = reprintMaxPerSale,
        canCollectCash = canCollectCash,
        canTakeIncome = canTakeIncome,
    )

    private fun ItemDto.toEntity(tenantId: String) = SellableItemEntity(
        id = id,
        tenantId = tenantId,
        branchId = branchId,
        nameBn = nameBn,
        nameEn = nameEn,
        price = price,
        isActive = isActive,
        sortOrder = sortOrder,
        icon = icon,
        color = color,
        updatedAtUtc = updatedAtUtc,
        syncStatus = SyncStatus.SYNCED,
        imageVer = imageVer,
        combo = combo?.also { parse(it, "item combo") },
        priceRules = priceRules?.also { parse(it, "item price rules") },
    )

    private fun parse(text: String, what: String) = try {
        json.parseToJsonElement(text)
    } catch (e: SerializationException) {
        invalid(what)
    }

    private inline fun <reified E : Enum<E>> enumOf(name: String, what: String): E =
        enumValues<E>().firstOrNull { it.name == name } ?: invalid("$what $name")

    private fun invalid(what: String): Nothing = throw InvalidSnapshotException("Unusable $what")
}
