/*
 * The local tenant and user records that sign-in, session restore and approvals read, the online
 * sign-in that brings a tenant onto the device, and the import of an offline provisioning file.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.auth.LocalTenant
import com.example.happylandpos.domain.auth.LocalUser
import com.example.happylandpos.domain.auth.OnlineLogin
import com.example.happylandpos.domain.auth.ProvisioningResult
import kotlinx.coroutines.flow.Flow

/** Tenant and user data for authentication. */
interface AuthRepository {
    /** The tenant this device is set up for, or null before the first sign-in or import. */
    suspend fun deviceTenant(): LocalTenant?

    /** The local tenant with this code, or null. */
    suspend fun findTenantByCode(code: String): LocalTenant?

    suspend fun findTenantById(tenantId: String): LocalTenant?

    suspend fun findUserById(tenantId: String, userId: String): LocalUser?

    /** The user signing in as [username] (case-insensitive), or null. */
    suspend fun findUserByUsername(tenantId: String, username: String): LocalUser?

    /** The stored password hash of the user, or null when none is stored. */
    suspend fun passwordHash(tenantId: String, userId: String): String?

    /**
     * Whether the server must confirm this user before a local sign-in or restore is trusted
     * again.
     */
    suspend fun serverCheckRequired(tenantId: String, userId: String): Boolean

    /** Whether the tenant's stored server credential was issued to this user. */
    suspend fun holdsCredential(tenantId: String, userId: String): Boolean

    /**
     * Signs in with the server and, on success, stores the returned tenant snapshot locally.
     */
    suspend fun loginOnline(tenantCode: String, username: String, password: CharArray): OnlineLogin

    /** True while the user and their tenant may use the app; emits again on every change. */
    fun observeAccess(tenantId: String, userId: String): Flow<Boolean>

    /** Decrypts the provisioning file [fileText] with [passcode] and stores its tenant data. */
    suspend fun importProvisioning(fileText: String, passcode: CharArray): ProvisioningResult
}
