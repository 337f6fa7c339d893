package com.example.happylandpos.data.gate

import com.example.happylandpos.data.billing.AuthorizedCaller
import com.example.happylandpos.domain.registration.Online
import javax.inject.Inject

/** 게이트 체크인 원격 래퍼. */
class GateRemote @Inject constructor(
    private val api: GateApi,
    private val caller: AuthorizedCaller,
) {
    /**
     * 체크인을 보내고 판정을 받는다. 코드는 여기서 600자로 자른다.
     */
    suspend fun checkin(code: String): Online<CheckinResponse> =
        caller.call { deviceId, bearer ->
            api.checkin(deviceId, bearer, CheckinRequest(code = code.take(600)))
        }

    /** 오늘 현황을 받는다. */
    suspend fun today(): Online<GateTodayDto> =
        caller.call { deviceId, bearer -> api.today(deviceId, bearer) }
}
