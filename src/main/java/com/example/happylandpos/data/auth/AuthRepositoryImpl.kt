/*
 * The local side of sign-in. Tenant and user lookups read the tenants and users tables. An online
 * sign-in or a business registration stores the server's snapshot in one transaction, mapped by
 * SnapshotMapper before anything is written: licence row, reference-change audit, tenant, branches,
 * users and items (branches and users the full snapshot leaves out are deactivated), settings,
 * item grants, and the token pair SyncEngine reads under its own keys. A provisioning file is opened with
 * ProvisioningCodec and its rows are stored the same way, without tokens, licence or plan status.
 * A server check is due when the server refused the tenant's stored credential after the last
 * online sign-in.
 */
package com.example.happylandpos.data.auth

import androidx.room.withTransaction
import com.example.happylandpos.data.license.LicenseRowsEncoder
import com.example.happylandpos.data.local.AppDatabase
import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.SellableItemDao
import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.data.local.dao.UserDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.data.local.entity.TenantEntity
import com.example.happylandpos.data.local.entity.UserEntity
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.domain.auth.AuditActions
import com.example.happylandpos.domain.auth.LocalTenant
import com.example.happylandpos.domain.auth.LocalUser
import com.example.happylandpos.domain.auth.OnlineLogin
import com.example.happylandpos.domain.auth.ProvisioningResult
import com.example.happylandpos.domain.model.PlanStatus
import com.example.happylandpos.domain.model.TenantStatus
import com.example.happylandpos.domain.repository.AuditRepository
import com.example.happylandpos.domain.repository.AuthRepository
import com.example.happylandpos.domain.sync.SyncCodes
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** [AuthRepository] on the app database and the sign-in API. */
class AuthRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val tenantDao: TenantDao,
    private val branchDao: BranchDao,
    private val userDao: UserDao,
    private val itemDao: SellableItemDao,
    private val settingsDao: SettingsDao,
    private val remote: RemoteAuthDataSource,
    private val mapper: SnapshotMapper,
    private val codec: ProvisioningCodec,
    private val audit: AuditRepository,
    private val clock: Clock,
    private val licenseRows: LicenseRowsEncoder,
) : AuthRepository {

    /** The only tenant on the device; none, or more than one, leaves the choice to the user. */
    override suspend fun deviceTenant(): LocalTenant? = tenantDao.getFirstTwo().singleOrNull()?.toLocal()

    override suspend fun findTenantByCode(code: String): LocalTenant? = tenantDao.findByCode(code)?.toLocal()

    override suspend fun findTenantById(tenantId: String): LocalTenant? = tenantDao.getById(tenantId)?.toLocal()

    override suspend fun findUserById(tenantId: String, userId: String): LocalUser? =
        userDao.getById(tenantId, userId)?.toLocal()

    override suspend fun findUserByUsername(tenantId: String, username: String): LocalUser? =
        userDao.findByUsername(tenantId, username)?.toLocal()

    /** An empty stored hash counts as none. */
    override suspend fun passwordHash(tenantId: String, userId: String): String? =
        userDao.getById(tenantId, userId)?.passwordHash?.ifEmpty { null }

    /**
     * True when the tenant holds a refresh token and its latest sync pass ended with
     * [SyncCodes.AUTH] after the last online sign-in: the server no longer accepts the credential
     * (a user deactivated or given a new password is signed out everywhere), so the local hashes
     * can't be trusted until the server has answered again.
     */
    override suspend fun serverCheckRequired(tenantId: String, userId: String): Boolean =
        credentialRefused(tenantId).first()

    private fun credentialRefused(tenantId: String): Flow<Boolean> = combine(
        settingsDao.observe(tenantId, SyncEngine.REFRESH_TOKEN),
        db.syncLogDao().observeRecent(tenantId, 1),
        settingsDao.observe(tenantId, ONLINE_AT),
    ) { refresh, recent, onlineAt ->
        val last = recent.firstOrNull()?.takeIf { it.tenantId == tenantId }
        val signedInAt = onlineAt?.value?.toLongOrNull() ?: 0L
        refresh != null && last != null && last.code == SyncCodes.AUTH && last.createdAt > signedInAt
    }

    override suspend fun holdsCredential(tenantId: String, userId: String): Boolean =
        settingsDao.get(tenantId, CREDENTIAL_USER)?.value == userId

    /** A snapshot that can't be stored counts as a server error. */
    override suspend fun loginOnline(tenantCode: String, username: String, password: CharArray): OnlineLogin =
        when (val result = remote.login(tenantCode, username, password)) {
            is RemoteResult.Success -> if (store(result.snapshot, username)) OnlineLogin.OK else OnlineLogin.SERVER_ERROR
            RemoteResult.InvalidCredentials -> OnlineLogin.INVALID_CREDENTIALS
            RemoteResult.UserInactive -> OnlineLogin.USER_INACTIVE
            RemoteResult.RateLimited -> OnlineLogin.RATE_LIMITED
            RemoteResult.Offline -> OnlineLogin.OFFLINE
            RemoteResult.ServerError -> OnlineLogin.SERVER_ERROR
        }

    /**
     * Stores the snapshot of a newly registered business and audits the registration by its admin
     * [username]; false when the snapshot lacks that user or can't be stored.
     */
    suspend fun applyRegistration(snapshot: SnapshotResponse, username: String): Boolean {
        val admin = snapshot.users.firstOrNull { it.username.equals(username, ignoreCase = true) } ?: return false
        if (!store(snapshot, username)) return false
        audit.log(
            snapshot.tenant.id, admin.branchId, admin.id, AuditActions.REGISTER, AuditActions.ENTITY_TENANT,
            snapshot.tenant.id,
        )
        return true
    }

    /** Access ends too when the server no longer accepts the credential ([serverCheckRequired]). */
    override fun observeAccess(tenantId: String, userId: String): Flow<Boolean> = combine(
        tenantDao.observe(tenantId), userDao.observeById(tenantId, userId), credentialRefused(tenantId),
    ) { tenant, user, refused ->
        tenant?.status == TenantStatus.ACTIVE && user?.isActive == true && !refused
    }.distinctUntilChanged()

    /**
     * A file past its expiry is refused before anything is written; its rows are added to what
     * the device holds, so users and items the file leaves out stay as they are.
     */
    override suspend fun importProvisioning(fileText: String, passcode: CharArray): ProvisioningResult {
        val payload = when (val decoded = codec.decrypt(fileText, passcode)) {
            is ProvisioningDecode.Ok -> decoded.payload
            ProvisioningDecode.InvalidFile -> return ProvisioningResult.InvalidFile
            ProvisioningDecode.WrongPasscode -> return ProvisioningResult.WrongPasscode
        }
        if (payload.expiresAt <= clock.millis()) return ProvisioningResult.Expired
        val mapped = try {
            mapper.map(mapper.tenant(payload.tenant), payload.branches, payload.users, payload.items, payload.settings)
        } catch (e: InvalidSnapshotException) {
            return ProvisioningResult.InvalidFile
        }
        val tenantId = mapped.tenant.id
        // The file's plan status is not trusted: the tenant keeps the plan the device knew, or none.
        val plan = tenantDao.getById(tenantId)?.planStatus ?: PlanStatus.EXPIRED
        db.withTransaction {
            write(mapped.copy(tenant = mapped.tenant.copy(planStatus = plan)), emptyList())
            audit.log(tenantId, null, null, AuditActions.PROVISIONING_IMPORT, AuditActions.ENTITY_TENANT, tenantId)
        }
        return ProvisioningResult.Imported
    }

    /**
     * Writes a full server snapshot: branches and users it leaves out are deactivated (items are
     * not, since one made on this device may still wait for upload), each listed user's item grant
     * is replaced, and the tokens, the user [username] they were issued to and the sign-in time are
     * kept. Everything is mapped first, so an unusable row leaves the tables as they were; false then.
     */
    private suspend fun store(snapshot: SnapshotResponse, username: String): Boolean {
        val mapped = try {
            mapper.map(
                mapper.tenant(snapshot.tenant), snapshot.branches, snapshot.users, snapshot.items, snapshot.settings,
            )
        } catch (e: InvalidSnapshotException) {
            return false
        }
        val tenantId = mapped.tenant.id
        val access = mapper.access(tenantId, snapshot.itemAccess).toMap()
        val license = licenseRows.rows(tenantId, snapshot.license)
        val catalog = db.catalogDao()
        db.withTransaction {
            write(mapped, license)
            branchDao.deactivateMissing(tenantId, mapped.branches.map { it.id })
            userDao.deactivateMissing(tenantId, mapped.users.map { it.id })
            mapped.users.forEach { user ->
                catalog.clearAccess(tenantId, user.id)
                access[user.id]?.takeIf { it.isNotEmpty() }?.let { catalog.upsertAccess(it) }
            }
            settingsDao.upsert(SettingEntity(tenantId, SyncEngine.ACCESS_TOKEN, snapshot.accessToken))
            settingsDao.upsert(SettingEntity(tenantId, SyncEngine.REFRESH_TOKEN, snapshot.refreshToken))
            val holder = mapped.users.firstOrNull { it.username.equals(username, ignoreCase = true) }?.id
            settingsDao.upsert(SettingEntity(tenantId, CREDENTIAL_USER, holder.orEmpty()))
            settingsDao.upsert(SettingEntity(tenantId, ONLINE_AT, clock.millis().toString()))
        }
        return true
    }

    /**
     * The steps a snapshot and a provisioning file share, in RoomSyncStore's order: the licence
     * row, the audit of changed prices and rights (against the rows still stored), then the rows.
     */
    private suspend fun write(mapped: MappedSnapshot, license: List<SettingEntity>) {
        val tenantId = mapped.tenant.id
        license.forEach { settingsDao.upsert(it) }
        recordReferenceChanges(itemDao, userDao, audit, tenantId, mapped.items, mapped.users)
        tenantDao.upsert(mapped.tenant)
        branchDao.upsertAll(mapped.branches)
        userDao.upsertAll(mapped.users)
        itemDao.upsertAll(mapped.items)
        mapped.settings.forEach { settingsDao.upsert(it) }
    }

    private fun TenantEntity.toLocal() = LocalTenant(id = id, code = code, status = status)

    private fun UserEntity.toLocal() = LocalUser(
        id = id,
        branchId = branchId,
        name = name,
        username = username,
        role = role,
        canViewTotals = canViewTotals,
        historyDaysAllowed = historyDaysAllowed,
        canManageItems = canManageItems,
        isActive = isActive,
    )

    private companion object {
        /** Settings key of the tenant's last online sign-in, epoch ms. */
        const val ONLINE_AT = "auth.online_at"

        /** Settings key of the user the stored token pair was issued to. */
        const val CREDENTIAL_USER = "auth.credential_user"
    }
}
