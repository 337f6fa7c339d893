/*
 * Looks up the tenant name by tenant id and the branch name by both ids, and returns them as a
 * tenant-then-branch pair; if one lookup finds nothing, only that half becomes empty.
 */
package com.example.happylandpos.data.shift

import com.example.happylandpos.data.local.dao.BranchDao
import com.example.happylandpos.data.local.dao.TenantDao
import com.example.happylandpos.domain.usecase.shift.SlipNames
import javax.inject.Inject

/**
 * Resolves the tenant / branch display names printed on a slip from the local Room cache.
 * Missing entries resolve to an empty name.
 */
class RoomSlipNames @Inject constructor(
    private val tenants: TenantDao,
    private val branches: BranchDao,
) : SlipNames {
    override suspend fun of(tenantId: String, branchId: String): Pair<String, String> {
        val tenant = tenants.getById(tenantId)?.name.orEmpty()
        val branch = branches.getById(tenantId, branchId)?.name.orEmpty()
        return tenant to branch
    }
}
