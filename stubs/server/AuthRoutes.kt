/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file signs users in: login checks the password against the stored bcrypt
 * hash, register adds a cashier to an existing business, and token refresh trades a refresh token
 * for a new pair (the old one stops working). It also builds what a signed-in device gets: the
 * tenant snapshot, the tenant row and the licence, which is never paid (see BillingRoutes).
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.data.auth.LicenseDto
import com.example.happylandpos.data.auth.LoginRequest
import com.example.happylandpos.data.auth.RegisterRequest
import com.example.happylandpos.data.auth.SnapshotResponse
import com.example.happylandpos.data.auth.TenantDto
import com.example.happylandpos.data.sync.RefreshRequest
import com.example.happylandpos.data.sync.TokenResponse
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.BdMobile
import kotlinx.serialization.encodeToString

fun Router.authRoutes() {
    /** 401 INVALID_CREDENTIALS for a wrong code, username or password; 403 for an inactive user. */
    post("v1/auth/login") {
        val body = body<LoginRequest>()
        val code = body.tenantCode?.trim()?.uppercase()
        val user = state.users.values
            .filter { it.row.username.equals(body.username, ignoreCase = true) }
            .filter { code == null || state.tenants.getValue(it.tenantId).code == code }
            .singleOrNull()
            ?.takeIf { state.hasher.verify(body.password.toCharArray(), it.row.passwordHash) }
            ?: throw ApiError(401, "INVALID_CREDENTIALS", "Wrong business code, username or password")
        if (!user.row.isActive) throw ApiError(403, "USER_INACTIVE", "This user is inactive")
        ok(state.signIn(user, deviceId))
    }

    /** A new cashier of the business [RegisterRequest.tenantCode], counted against its plan. */
    post("v1/auth/register") {
        val body = body<RegisterRequest>()
        val tenant = state.tenants.values.firstOrNull { !it.operator && it.code == body.tenantCode.trim().uppercase() }
            ?: throw ApiError(404, "TENANT_NOT_FOUND", "No business with that code")
        val mobile = BdMobile.normalize(body.mobile) ?: throw ApiError(400, "MOBILE_INVALID", "Not a mobile number")
        checkName(body.name)
        checkUsername(body.username)
        state.checkCashierSlot(tenant)
        val branch = state.branchesOf(tenant).first()
        val user = state.addUser(
            tenant, null, branch.row.id, body.name.trim(), mobile, body.username, body.password, UserRole.CASHIER,
        )
        ok(state.signIn(user, null))
    }

    post("v1/auth/token/refresh") {
        val body = body<RefreshRequest>()
        val token = state.refreshTokens.remove(body.refreshToken)?.takeIf { it.expiresAt > state.now() }
        val user = token?.let { state.users[it.userId] }?.takeIf { it.row.isActive }
            ?: throw ApiError(401, "NOT_SIGNED_IN", "Sign in again")
        val (access, refresh) = state.issueTokens(user)
        ok(TokenResponse(access, refresh))
    }
}

/** Issues tokens to [user], notes the device, and answers the tenant snapshot. */
fun ServerState.signIn(user: User, deviceId: String?): SnapshotResponse {
    val tenant = tenants.getValue(user.tenantId)
    deviceId?.let { tenant.devices += it }
    val (access, refresh) = issueTokens(user)
    val users = usersOf(tenant)
    return SnapshotResponse(
        accessToken = access,
        refreshToken = refresh,
        tenant = tenantDto(tenant),
        branches = branchesOf(tenant).map { it.row },
        users = users.map { it.row },
        items = items.values.filter { it.tenantId == tenant.id }.map { it.row },
        settings = tenant.settings.mapValues { it.value.first },
        license = license(tenant),
        itemAccess = users.mapNotNull { u -> u.grant?.let { u.row.id to it } }.toMap(),
    )
}

/** The tenant row; the logo URL is absolute, on this server. */
fun ServerState.tenantDto(tenant: Tenant): TenantDto = TenantDto(
    id = tenant.id,
    code = tenant.code,
    name = tenant.name,
    logoUrl = tenant.logo?.let { "${baseUrl}v1/tenants/${tenant.id}/logo" },
    brandColor = tenant.brandColor,
    status = tenant.status,
    planStatus = tenant.planStatus,
    subscriptionEndsAt = tenant.endsAt,
    settingsJson = WireJson.encodeToString(tenant.settings.mapValues { it.value.first }),
)

/** The licence as the tenant's state has it: the plan's limits and features, the trial used up. */
fun ServerState.license(tenant: Tenant): LicenseDto {
    val plan = planOf(tenant)
    return LicenseDto(
        status = tenant.planStatus,
        serverTime = now(),
        planCode = plan.code,
        planName = plan.name,
        endsAt = tenant.endsAt,
        trialEnded = true,
        limits = plan.limits,
        used = mapOf(
            "branches" to branchesOf(tenant).size,
            "cashiers" to activeCashiers(tenant),
            "devices" to tenant.devices.size,
        ),
        features = plan.features,
    )
}

/** 400 NAME_INVALID unless 1 to 120 characters after trimming. */
fun checkName(name: String) {
    if (name.isBlank() || name.trim().length > 120) throw ApiError(400, "NAME_INVALID", "Name must be 1 to 120 characters")
}

/** 400 USERNAME_INVALID unless it is 3 to 32 of a-z, 0-9, '.', '_', '-'. */
fun checkUsername(username: String) {
    if (!USERNAME.matches(username)) throw ApiError(400, "USERNAME_INVALID", "Username must be 3 to 32 of a-z 0-9 . _ -")
}

private val USERNAME = Regex("[a-z0-9._-]{3,32}")
