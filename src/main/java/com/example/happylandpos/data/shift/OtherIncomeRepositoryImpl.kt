/*
 * Stores and reads other (non-sale) income taken during a shift. Entries are rows of
 * other_incomes, whose triggers refuse an entry on a shift that is not the user's open one, which
 * add reports as false. The tenant's income sources are fetched from the server through
 * AuthorizedCaller; each good answer is kept in the settings table, and that copy is what the
 * till offers while the server cannot be reached.
 */
package com.example.happylandpos.data.shift

import android.database.SQLException
import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.ShiftDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.OtherIncomeEntity
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.online.IncomeSourceDto
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.domain.model.SyncStatus
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.repository.OtherIncomeRepository
import com.example.happylandpos.domain.shift.IncomeMethod
import com.example.happylandpos.domain.shift.IncomeSource
import com.example.happylandpos.domain.shift.IncomeSources
import com.example.happylandpos.domain.shift.OtherIncome
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Room-backed [OtherIncomeRepository] with the server's source list. Money is in poisha. */
class OtherIncomeRepositoryImpl @Inject constructor(
    private val shifts: ShiftDao,
    private val users: UserDao,
    private val settings: SettingsDao,
    private val api: OnlineApi,
    private val caller: AuthorizedCaller,
    private val json: Json,
) : OtherIncomeRepository {

    override fun observe(tenantId: String, shiftId: String): Flow<List<OtherIncome>> =
        OtherIncomeMappedFlow(shifts.observeIncomes(tenantId, shiftId), this)

    /**
     * The server's list when it answers, stored for later; otherwise the stored list, or none when
     * nothing was stored or the stored text no longer decodes.
     */
    override suspend fun sources(tenantId: String): IncomeSources =
        when (val result = caller.call { deviceId, bearer -> api.incomeSources(deviceId, bearer) }) {
            is Online.Ok -> {
                settings.upsert(SettingEntity(tenantId, SOURCES_KEY, json.encodeToString(SOURCES, result.value)))
                IncomeSources(result.value.map { it.toDomain() }, fresh = true)
            }
            is Online.Failed -> {
                val stored = settings.get(tenantId, SOURCES_KEY)?.value?.let { text ->
                    try {
                        json.decodeFromString(SOURCES, text)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
                IncomeSources(stored.orEmpty().map { it.toDomain() }, fresh = false)
            }
        }

    override suspend fun canTakeIncome(tenantId: String, userId: String): Boolean =
        users.getById(tenantId, userId)?.canTakeIncome ?: false

    override suspend fun cashTotal(tenantId: String, shiftId: String): Long =
        shifts.sumCashIncome(tenantId, shiftId)

    override suspend fun add(
        tenantId: String,
        branchId: String,
        shiftId: String,
        userId: String,
        userName: String,
        source: IncomeSource,
        amount: Long,
        method: IncomeMethod,
        reference: String?,
        forPeriod: String?,
        note: String?,
        createdAtUtc: Long,
        businessDate: String,
    ): Boolean = try {
        shifts.insertIncome(
            OtherIncomeEntity(
                id = UUID.randomUUID().toString(),
                tenantId = tenantId,
                branchId = branchId,
                shiftId = shiftId,
                userId = userId,
                userName = userName,
                sourceId = source.id,
                sourceName = source.name,
                kind = source.kind,
                amount = amount,
                method = method.name,
                reference = reference,
                forPeriod = forPeriod,
                note = note,
                createdAtUtc = createdAtUtc,
                businessDate = businessDate,
                syncStatus = SyncStatus.PENDING,
            ),
        )
        true
    } catch (e: SQLException) {
        // A trigger refused the row.
        false
    }

    /** The stored row as the domain entry; rows are written by [add], so the method names an [IncomeMethod]. */
    fun toDomain(entity: OtherIncomeEntity): OtherIncome = OtherIncome(
        sourceName = entity.sourceName,
        amount = entity.amount,
        method = IncomeMethod.valueOf(entity.method),
        createdAtUtc = entity.createdAtUtc,
    )

    private fun IncomeSourceDto.toDomain() = IncomeSource(id = id, name = name, kind = kind, period = period)

    private companion object {
        /** Settings key, under the tenant, of the last source list the server gave. */
        const val SOURCES_KEY = "income.sources"
        val SOURCES = ListSerializer(IncomeSourceDto.serializer())
    }
}
