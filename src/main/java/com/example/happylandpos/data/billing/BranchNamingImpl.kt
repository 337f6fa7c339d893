/*
 * Renames the signed-in user's branch on the server, then runs a sync pass so the local branch
 * row (and with it the name on slips) takes the new name.
 */
package com.example.happylandpos.data.billing

import com.example.happylandpos.data.online.BranchNameBody
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.sync.SyncEngine
import com.example.happylandpos.domain.auth.SessionManager
import com.example.happylandpos.domain.auth.SessionState
import com.example.happylandpos.domain.registration.BranchNamingRepository
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import javax.inject.Inject

/** [BranchNamingRepository] over the authorized online caller. */
class BranchNamingImpl @Inject constructor(
    private val api: OnlineApi,
    private val caller: AuthorizedCaller,
    private val sessions: SessionManager,
    private val sync: SyncEngine,
) : BranchNamingRepository {

    /** NOT_SIGNED_IN without an active session; NOT_ALLOWED for a user tied to no branch. */
    override suspend fun renameBranch(name: String): Online<Unit> {
        val session = (sessions.state.value as? SessionState.Active)?.session
            ?: return Online.Failed(OnlineError.NOT_SIGNED_IN)
        val branchId = session.branchId ?: return Online.Failed(OnlineError.NOT_ALLOWED)
        val body = BranchNameBody(name)
        val result = caller.call { deviceId, bearer -> api.renameBranch(deviceId, bearer, branchId, body) }
        if (result is Online.Ok) sync.syncAll()
        return result
    }
}
