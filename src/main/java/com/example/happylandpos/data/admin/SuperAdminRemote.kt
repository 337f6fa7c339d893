/*
 * The super-admin's calls on the businesses' users and settings, through the authorized online
 * caller; each answers an Online result. Also the settings key of whether the cashier sees the
 * cash difference on the shift screens, which the super-admin switches per business.
 */
package com.example.happylandpos.data.admin

import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.data.online.ActiveBody
import com.example.happylandpos.data.online.PasswordBody
import com.example.happylandpos.domain.registration.Online
import javax.inject.Inject

// Settings key for whether the cashier sees the cash difference on the shift screens.
const val CASHIER_SEES_DIFFERENCE = "shift.cashier_sees_difference"

/** [SuperAdminApi] for the super-admin users tab. */
class SuperAdminRemote @Inject constructor(
    private val api: SuperAdminApi,
    private val caller: AuthorizedCaller,
) {
    suspend fun businesses(): Online<List<BusinessDto>> =
        caller.call { deviceId, bearer -> api.businesses(deviceId, bearer) }

    suspend fun users(tenantId: String): Online<List<BusinessUserDto>> =
        caller.call { deviceId, bearer -> api.users(deviceId, bearer, tenantId) }

    /** A new admin sign-in for the business [tenantId]. */
    suspend fun createUser(
        tenantId: String,
        name: String,
        username: String,
        mobile: String,
        password: CharArray,
    ): Online<Unit> {
        val body = NewBusinessUserBody(name, username, mobile, String(password))
        return caller.call { deviceId, bearer -> api.createUser(deviceId, bearer, tenantId, body) }
    }

    suspend fun setActive(tenantId: String, userId: String, active: Boolean): Online<Unit> =
        caller.call { deviceId, bearer -> api.setActive(deviceId, bearer, tenantId, userId, ActiveBody(active)) }

    suspend fun setPassword(tenantId: String, userId: String, password: CharArray): Online<Unit> {
        val body = PasswordBody(String(password))
        return caller.call { deviceId, bearer -> api.setPassword(deviceId, bearer, tenantId, userId, body) }
    }

    /** Sets [CASHIER_SEES_DIFFERENCE] of the business to "true" or "false". */
    suspend fun setCashierSeesDifference(tenantId: String, enabled: Boolean): Online<Unit> {
        val body = SettingBody(CASHIER_SEES_DIFFERENCE, enabled.toString())
        return caller.call { deviceId, bearer -> api.setSetting(deviceId, bearer, tenantId, body) }
    }
}
