/*
 * Declares the lookup of the tenant and branch names printed at the top of a slip.
 */
package com.example.happylandpos.domain.usecase.shift

/** Display names for slip headers. */
interface SlipNames {
    /** The tenant name and the branch name, in that order; an unknown one is empty. */
    suspend fun of(tenantId: String, branchId: String): Pair<String, String>
}
