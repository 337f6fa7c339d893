/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file manages people and names: a business admin's team (new cashier or
 * branch manager within the plan's cashier limit, activation, password, permissions, item
 * grants) under the app's own AdminAccess rules, branch naming, the other-income sources, and
 * the super admin's view of every business's users and settings. A deactivation or new password
 * signs the user out everywhere.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.data.admin.BusinessDto
import com.example.happylandpos.data.admin.BusinessUserDto
import com.example.happylandpos.data.admin.NewBusinessUserBody
import com.example.happylandpos.data.admin.SettingBody
import com.example.happylandpos.data.online.AccessItemDto
import com.example.happylandpos.data.online.ActiveBody
import com.example.happylandpos.data.online.BranchNameBody
import com.example.happylandpos.data.online.CreateUserBody
import com.example.happylandpos.data.online.ItemAccessBody
import com.example.happylandpos.data.online.ItemAccessDto
import com.example.happylandpos.data.online.PasswordBody
import com.example.happylandpos.data.online.PermissionsBody
import com.example.happylandpos.domain.admin.AdminAccess
import com.example.happylandpos.domain.admin.ItemAccessRules
import com.example.happylandpos.domain.auth.AccessPolicy
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.BdMobile

private const val MAX_HISTORY_DAYS = 365
private const val MAX_RECENT_SALES = 500
private val SETTING_KEY = Regex("[a-z0-9._]{1,64}")

fun Router.teamRoutes() {
    post("v1/team/users") {
        val p = admin()
        val body = body<CreateUserBody>()
        val role = UserRole.entries.firstOrNull { it.name == body.role }
            ?.takeIf { it in AdminAccess.CREATABLE_ROLES && AdminAccess.canManage(p.role, it) }
            ?: throw ApiError(400, "ROLE_INVALID", "CASHIER or BRANCH_MANAGER")
        checkName(body.name)
        checkUsername(body.username)
        val mobile = BdMobile.normalize(body.mobile) ?: throw ApiError(400, "MOBILE_INVALID", "Not a mobile number")
        val branch = state.branches[body.branchId]?.takeIf { it.tenantId == p.tenant.id }
            ?: throw ApiError(400, "BRANCH_INVALID", "No such branch")
        if (role == UserRole.CASHIER) state.checkCashierSlot(p.tenant)
        state.addUser(p.tenant, body.id, branch.row.id, body.name.trim(), mobile, body.username, body.password, role)
        done
    }

    put("v1/team/users/{id}/active") {
        val (p, target) = managed()
        val active = body<ActiveBody>().active
        if (active && !target.row.isActive && target.row.role == UserRole.CASHIER.name) state.checkCashierSlot(p.tenant)
        state.setActive(p.tenant, target, active)
        done
    }

    put("v1/team/users/{id}/password") {
        val (p, target) = managed()
        state.setPassword(p.tenant, target, body<PasswordBody>().password)
        done
    }

    put("v1/team/users/{id}/permissions") {
        val (p, target) = managed()
        val body = body<PermissionsBody>()
        if (body.historyDays !in AccessPolicy.NONE..MAX_HISTORY_DAYS || body.recentSales !in 0..MAX_RECENT_SALES) {
            throw ApiError(400, "PERMISSIONS_INVALID", "History days -1..$MAX_HISTORY_DAYS, recent sales 0..$MAX_RECENT_SALES")
        }
        target.row = target.row.copy(
            canViewTotals = body.canViewTotals,
            historyDaysAllowed = body.historyDays,
            recentSalesLimit = body.recentSales,
        )
        target.changedAt = state.change(p.tenant)
        done
    }

    get("v1/team/item-access") {
        val p = admin()
        ok(ItemAccessDto(
            items = state.items.values.filter { it.tenantId == p.tenant.id }
                .map { AccessItemDto(it.row.id, it.row.nameBn, it.row.nameEn, it.row.isActive, it.row.combo != null) },
            allowed = state.usersOf(p.tenant).mapNotNull { u -> u.grant?.let { u.row.id to it } }.toMap(),
        ))
    }

    /** Null item ids lift the grant; otherwise at most 500 of the tenant's own items. */
    put("v1/team/users/{id}/item-access") {
        val (p, target) = managed()
        val ids = body<ItemAccessBody>().itemIds?.distinct()
        if (ids != null && (ids.size > ItemAccessRules.MAX_ITEMS || ids.any { state.items[it]?.tenantId != p.tenant.id })) {
            throw ApiError(400, "ITEMS_INVALID", "Unknown items or more than ${ItemAccessRules.MAX_ITEMS}")
        }
        target.grant = ids
        target.grantChangedAt = state.change(p.tenant)
        done
    }

    put("v1/branches/{id}/name") {
        val p = admin()
        val name = body<BranchNameBody>().name
        checkName(name)
        val branch = state.branches[path.getValue("id")]?.takeIf { it.tenantId == p.tenant.id }
            ?: throw ApiError(404, "NOT_FOUND", "No such branch")
        branch.row = branch.row.copy(name = name.trim())
        branch.changedAt = state.change(p.tenant)
        done
    }

    /** No app call adds sources, so a tenant has those its state was given. */
    get("v1/income/sources") {
        ok(principal().tenant.incomeSources)
    }

    get("v1/admin/businesses") {
        superAdmin()
        ok(state.tenants.values.filter { !it.operator }.map { BusinessDto(it.id, it.code, it.name) })
    }

    get("v1/admin/businesses/{tenantId}/users") {
        ok(state.usersOf(business()).map {
            BusinessUserDto(it.row.id, it.row.name, it.row.role, it.row.username, it.row.mobile, it.row.isActive)
        })
    }

    /** A new TENANT_ADMIN sign-in for the business. */
    post("v1/admin/businesses/{tenantId}/users") {
        val tenant = business()
        val body = body<NewBusinessUserBody>()
        checkName(body.name)
        checkUsername(body.username)
        val mobile = BdMobile.normalize(body.mobile) ?: throw ApiError(400, "MOBILE_INVALID", "Not a mobile number")
        val branch = state.branchesOf(tenant).first()
        state.addUser(
            tenant, null, branch.row.id, body.name.trim(), mobile, body.username, body.password, UserRole.TENANT_ADMIN,
        )
        done
    }

    put("v1/admin/businesses/{tenantId}/users/{userId}/active") {
        val tenant = business()
        state.setActive(tenant, businessUser(tenant), body<ActiveBody>().active)
        done
    }

    put("v1/admin/businesses/{tenantId}/users/{userId}/password") {
        val tenant = business()
        state.setPassword(tenant, businessUser(tenant), body<PasswordBody>().password)
        done
    }

    put("v1/admin/businesses/{tenantId}/settings") {
        val tenant = business()
        val body = body<SettingBody>()
        if (!SETTING_KEY.matches(body.key) || body.value.length > 1000) {
            throw ApiError(400, "SETTING_INVALID", "Key a-z 0-9 . _ up to 64, value up to 1000 characters")
        }
        val at = state.change(tenant)
        tenant.settings[body.key] = body.value to at
        tenant.changedAt = at
        done
    }
}

/** The caller and the {id} user it may manage: not itself, and only a lower role (AdminAccess). */
private fun Call.managed(): Pair<Principal, User> {
    val p = admin()
    val target = state.users[path.getValue("id")]?.takeIf { it.tenantId == p.tenant.id }
        ?: throw ApiError(404, "NOT_FOUND", "No such user")
    if (target.row.id == p.user.row.id || !AdminAccess.canManage(p.role, UserRole.valueOf(target.row.role))) {
        throw ApiError(403, "NOT_ALLOWED", "You cannot manage this user")
    }
    return p to target
}

private fun Call.superAdmin(): Principal = principal().also {
    if (it.role != UserRole.SUPER_ADMIN) throw ApiError(403, "NOT_ALLOWED", "Super admin only")
}

/** The {tenantId} business, for a super admin caller. */
private fun Call.business(): Tenant {
    superAdmin()
    return state.tenants[path.getValue("tenantId")]?.takeIf { !it.operator }
        ?: throw ApiError(404, "NOT_FOUND", "No such business")
}

private fun Call.businessUser(tenant: Tenant): User =
    state.users[path.getValue("userId")]?.takeIf { it.tenantId == tenant.id }
        ?: throw ApiError(404, "NOT_FOUND", "No such user")

private fun ServerState.setActive(tenant: Tenant, user: User, active: Boolean) {
    user.row = user.row.copy(isActive = active)
    user.changedAt = change(tenant)
    if (!active) revokeTokens(user.row.id)
}

/** 400 PASSWORD_WEAK unless 1 to 72 bytes. */
private fun ServerState.setPassword(tenant: Tenant, user: User, password: String) {
    if (password.isEmpty() || password.toByteArray().size > 72) {
        throw ApiError(400, "PASSWORD_WEAK", "Password must be 1 to 72 bytes")
    }
    user.row = user.row.copy(passwordHash = hasher.hash(password.toCharArray()))
    user.changedAt = change(tenant)
    revokeTokens(user.row.id)
}
