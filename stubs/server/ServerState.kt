/*
 * A stand-in for the shop's backend, which can't be had here; it keeps everything in memory and
 * serves runs and tests on this machine only. This file holds that memory: tenants, branches,
 * users, tokens, uploaded rows and the rest, the change counter behind sync versions and cursors,
 * and the helpers the route files share (tokens, the signed-in principal, new tenants and users).
 * Every request runs under the state's lock, so plain collections suffice.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.core.security.BcryptPasswordHasher
import com.example.happylandpos.data.auth.BranchDto
import com.example.happylandpos.data.auth.ItemDto
import com.example.happylandpos.data.auth.UserDto
import com.example.happylandpos.data.online.IncomeSourceDto
import com.example.happylandpos.data.sync.AuditLogDto
import com.example.happylandpos.data.sync.CashHandoverDto
import com.example.happylandpos.data.sync.OtherIncomeDto
import com.example.happylandpos.data.sync.RefundDto
import com.example.happylandpos.data.sync.ReprintLogDto
import com.example.happylandpos.data.sync.SaleDto
import com.example.happylandpos.data.sync.ShiftDto
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.model.UserRole
import java.security.SecureRandom
import java.time.Clock
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json

/** The server's JSON: unknown fields are skipped, and every field goes out, defaults included. */
val WireJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/** A tenant (business). [operator] marks the super admin's own tenant, which is not a business. */
class Tenant(val id: String, val code: String, val name: String, val mobile: String?, val createdAt: Long) {
    var operator = false
    var status = "ACTIVE"

    /** A PlanStatus name. The server itself only ever sets EXPIRED: it is never paid. */
    var planStatus = "EXPIRED"
    var planCode = PLANS.first().code
    var endsAt: Long? = createdAt
    var brandColor: String? = null
    var logo: ByteArray? = null

    /** Setting key to its value and the change counter when it was set. */
    val settings = LinkedHashMap<String, Pair<String, Long>>()
    val incomeSources = ArrayList<IncomeSourceDto>()
    val devices = LinkedHashSet<String>()
    var changedAt = 0L
    var version = 0L
}

/** A row stored for [tenantId]; [changedAt] is the change counter of its last change. */
class Row<T>(val tenantId: String, var row: T, var changedAt: Long = 0)

/** A user with its item grant (null: every item) and when the grant last changed. */
class User(val tenantId: String, var row: UserDto, var changedAt: Long) {
    var grant: List<String>? = null
    var grantChangedAt = changedAt
}

/** An issued token: whose, and until when (epoch ms). */
class Token(val userId: String, val expiresAt: Long)

/** Who an authorized call comes from. */
class Principal(val user: User, val tenant: Tenant) {
    val role: UserRole get() = UserRole.valueOf(user.row.role)
}

/** The whole in-memory state; [baseUrl] is the server's own address, used in absolute URLs. */
class ServerState(val clock: Clock, val sms: SmsGateway, val release: AppRelease?, val baseUrl: String) {
    val hasher = BcryptPasswordHasher()
    private val random = SecureRandom()

    /** The change counter: rises on every change of synced data, and is the download cursor. */
    var seq = 0L

    val tenants = LinkedHashMap<String, Tenant>()
    val branches = LinkedHashMap<String, Row<BranchDto>>()
    val users = LinkedHashMap<String, User>()
    val items = LinkedHashMap<String, Row<ItemDto>>()
    val images = HashMap<String, ByteArray>()
    val accessTokens = HashMap<String, Token>()
    val refreshTokens = HashMap<String, Token>()

    val sales = LinkedHashMap<String, Row<SaleDto>>()
    val refunds = LinkedHashMap<String, Row<RefundDto>>()
    val shifts = LinkedHashMap<String, Row<ShiftDto>>()
    val audits = LinkedHashMap<String, Row<AuditLogDto>>()
    val reprints = LinkedHashMap<String, Row<ReprintLogDto>>()
    val handovers = LinkedHashMap<String, Row<CashHandoverDto>>()
    val incomes = LinkedHashMap<String, Row<OtherIncomeDto>>()

    val challenges = HashMap<String, Challenge>()
    val otpSent = ArrayList<OtpSent>()
    val payments = ArrayList<Payment>()
    val gateUses = HashMap<String, MutableSet<Int>>()
    val gateEntries = ArrayList<GateEntry>()

    /** The public website and back office that the branding call hands out; none unless set. */
    var websiteUrl: String? = null
    var webUrl: String? = null

    fun now(): Long = clock.millis()

    /** Records a change of [tenant]'s data and returns the new counter value. */
    fun change(tenant: Tenant): Long {
        seq++
        tenant.version = seq
        return seq
    }

    /** 32 random bytes, URL-safe base64. */
    fun secret(): String {
        val bytes = ByteArray(32).also(random::nextBytes)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }

    /** A random number in 0 until [bound]. */
    fun randomInt(bound: Int): Int = random.nextInt(bound)

    /** A fresh access/refresh pair for [user]. */
    fun issueTokens(user: User): Pair<String, String> {
        val access = secret()
        val refresh = secret()
        accessTokens[access] = Token(user.row.id, now() + ACCESS_TTL_MS)
        refreshTokens[refresh] = Token(user.row.id, now() + REFRESH_TTL_MS)
        return access to refresh
    }

    /** Signs [userId] out everywhere, as a deactivation or a new password does. */
    fun revokeTokens(userId: String) {
        accessTokens.values.removeIf { it.userId == userId }
        refreshTokens.values.removeIf { it.userId == userId }
    }

    /** The caller of an authorized call, from "Bearer <accessToken>"; 401 NOT_SIGNED_IN otherwise. */
    fun principal(authorization: String?): Principal {
        val token = authorization?.takeIf { it.startsWith("Bearer ") }?.let { accessTokens[it.removePrefix("Bearer ")] }
        val user = token?.takeIf { it.expiresAt > now() }?.let { users[it.userId] }
            ?.takeIf { it.row.isActive }
            ?: throw ApiError(401, "NOT_SIGNED_IN", "Sign in again")
        return Principal(user, tenants.getValue(user.tenantId))
    }

    fun usersOf(tenant: Tenant): List<User> = users.values.filter { it.tenantId == tenant.id }

    fun branchesOf(tenant: Tenant): List<Row<BranchDto>> = branches.values.filter { it.tenantId == tenant.id }

    /** A tenant with one branch, under a new random business code. */
    fun newTenant(name: String, mobile: String?, branchName: String): Pair<Tenant, Row<BranchDto>> {
        var code: String
        do {
            code = (1..CODE_LENGTH).map { CODE_CHARS[randomInt(CODE_CHARS.length)] }.joinToString("")
        } while (tenants.values.any { it.code == code })
        val tenant = Tenant(UUID.randomUUID().toString(), code, name, mobile, now())
        tenants[tenant.id] = tenant
        tenant.changedAt = change(tenant)
        val branch = Row(tenant.id, BranchDto(UUID.randomUUID().toString(), branchName, "MAIN"), change(tenant))
        branches[branch.row.id] = branch
        return tenant to branch
    }

    /**
     * Adds a user to [tenant]: 400 PASSWORD_WEAK for an empty password or one over bcrypt's 72
     * bytes, 409 USERNAME_TAKEN when the tenant has the username already. Staff get no grants;
     * admins get every one.
     */
    fun addUser(
        tenant: Tenant,
        id: String?,
        branchId: String?,
        name: String,
        mobile: String,
        username: String,
        password: String,
        role: UserRole,
    ): User {
        if (password.isEmpty() || password.toByteArray().size > 72) {
            throw ApiError(400, "PASSWORD_WEAK", "Password must be 1 to 72 bytes")
        }
        if (usersOf(tenant).any { it.row.username.equals(username, ignoreCase = true) }) {
            throw ApiError(409, "USERNAME_TAKEN", "Username already in use")
        }
        if (id != null && users.containsKey(id)) throw ApiError(409, "ID_TAKEN", "User id already in use")
        val admin = role == UserRole.TENANT_ADMIN || role == UserRole.SUPER_ADMIN
        val row = UserDto(
            id = id ?: UUID.randomUUID().toString(),
            branchId = branchId,
            name = name,
            mobile = mobile,
            username = username,
            passwordHash = hasher.hash(password.toCharArray()),
            role = role.name,
            isActive = true,
            canViewTotals = admin,
            historyDaysAllowed = if (admin) ADMIN_HISTORY_DAYS else AccessPolicy.NONE,
            canManageItems = admin,
            recentSalesLimit = 0,
            canGiveFree = admin,
            freeDailyLimit = 0,
            canReprint = admin,
            reprintWindowMin = 0,
            reprintMaxPerSale = 0,
            canCollectCash = admin,
            canTakeIncome = admin,
        )
        val user = User(tenant.id, row, change(tenant))
        users[row.id] = user
        return user
    }

    /** The operator tenant "HQ" with the one super admin, signing in as "superadmin". */
    fun seedSuperAdmin(password: CharArray) {
        val tenant = Tenant(UUID.randomUUID().toString(), OPERATOR_CODE, "Happyland HQ", null, now())
        tenant.operator = true
        tenants[tenant.id] = tenant
        tenant.changedAt = change(tenant)
        val branch = Row(tenant.id, BranchDto(UUID.randomUUID().toString(), "HQ", OPERATOR_CODE), change(tenant))
        branches[branch.row.id] = branch
        addUser(tenant, null, branch.row.id, "Super admin", "", SUPER_ADMIN_USERNAME, String(password), UserRole.SUPER_ADMIN)
    }

    companion object {
        const val ACCESS_TTL_MS = 60 * 60 * 1000L
        const val REFRESH_TTL_MS = 30L * 24 * 60 * 60 * 1000
        const val OPERATOR_CODE = "HQ"
        const val SUPER_ADMIN_USERNAME = "superadmin"
        const val ADMIN_HISTORY_DAYS = 3650
        private const val CODE_LENGTH = 6
        private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
