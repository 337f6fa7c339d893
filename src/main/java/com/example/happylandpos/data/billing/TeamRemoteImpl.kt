/*
 * The tenant team on the server, through the authorized online caller: new staff accounts,
 * activation, passwords, cashier limits and item grants. Passwords leave the CharArray only for
 * the request body. Reading the item grants first runs a sync pass, so items made on this device
 * are on the server, and its grants on the device, before the overview is shown.
 */
package com.example.happylandpos.data.billing

import com.example.happylandpos.data.online.ActiveBody
import com.example.happylandpos.data.online.CreateUserBody
import com.example.happylandpos.data.online.ItemAccessBody
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.online.PasswordBody
import com.example.happylandpos.data.online.PermissionsBody
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.domain.admin.AccessItem
import com.example.happylandpos.domain.admin.ItemAccessOverview
import com.example.happylandpos.domain.admin.TeamRemote
import com.example.happylandpos.domain.model.UserRole
import com.example.happylandpos.domain.registration.Online
import javax.inject.Inject

/** [TeamRemote] over [OnlineApi]. */
class TeamRemoteImpl @Inject constructor(
    private val api: OnlineApi,
    private val caller: AuthorizedCaller,
    private val sync: SyncEngine,
) : TeamRemote {

    override suspend fun createCashier(
        name: String,
        mobile: String,
        username: String,
        password: CharArray,
        branchId: String,
        role: UserRole,
        id: String?,
    ): Online<Unit> {
        val body = CreateUserBody(id, name, mobile, username, String(password), branchId, role.name)
        return caller.call { deviceId, bearer -> api.createUser(deviceId, bearer, body) }
    }

    override suspend fun setActive(userId: String, active: Boolean): Online<Unit> =
        caller.call { deviceId, bearer -> api.setUserActive(deviceId, bearer, userId, ActiveBody(active)) }

    override suspend fun resetPassword(userId: String, password: CharArray): Online<Unit> {
        val body = PasswordBody(String(password))
        return caller.call { deviceId, bearer -> api.resetPassword(deviceId, bearer, userId, body) }
    }

    override suspend fun setPermissions(
        userId: String,
        canViewTotals: Boolean,
        historyDays: Int,
        recentSales: Int,
    ): Online<Unit> {
        val body = PermissionsBody(canViewTotals, historyDays, recentSales)
        return caller.call { deviceId, bearer -> api.setPermissions(deviceId, bearer, userId, body) }
    }

    /** A user missing from the server's grants may sell every item. */
    override suspend fun itemAccess(): Online<ItemAccessOverview> {
        sync.syncAll()
        return when (val result = caller.call { deviceId, bearer -> api.itemAccess(deviceId, bearer) }) {
            is Online.Ok -> Online.Ok(
                ItemAccessOverview(
                    items = result.value.items.map { AccessItem(it.id, it.nameBn, it.nameEn, it.isActive, it.isCombo) },
                    allowed = result.value.allowed.mapValues { it.value.toSet() },
                ),
            )
            is Online.Failed -> result
        }
    }

    /** Null [itemIds] lifts the grant, so the user may sell every item. */
    override suspend fun setItemAccess(userId: String, itemIds: Set<String>?): Online<Unit> {
        val body = ItemAccessBody(itemIds?.toList())
        return caller.call { deviceId, bearer -> api.setItemAccess(deviceId, bearer, userId, body) }
    }
}
