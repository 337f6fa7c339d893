/*
 * The shapes of an offline provisioning file: the sealed envelope as it is written to disk, the
 * payload inside it (a tenant's rows in the sign-in snapshot's wire shapes, valid until
 * expiresAt), and what opening a file can come to.
 */
package com.example.happylandpos.data.auth

import kotlinx.serialization.Serializable

/**
 * The tenant data a provisioning file brings onto a device: the tenant with its branches, users
 * (with their bcrypt hashes, so they can sign in offline), items and settings. It brings no
 * licence: only the server's may let a business sell. The file may no longer be imported once
 * [expiresAt] (epoch ms) has passed.
 */
@Serializable
data class ProvisioningPayload(
    val tenant: TenantDto,
    val branches: List<BranchDto> = emptyList(),
    val users: List<UserDto> = emptyList(),
    val items: List<ItemDto> = emptyList(),
    val settings: Map<String, String> = emptyMap(),
    val expiresAt: Long,
)

/**
 * The file as stored: format version [v], the [kdf] name and its [iter] count, and the Base64
 * [salt], [nonce] and ciphertext-with-tag [ct].
 */
@Serializable
data class ProvisioningEnvelope(
    val v: Int,
    val kdf: String,
    val iter: Int,
    val salt: String,
    val nonce: String,
    val ct: String,
)

/** Outcome of [ProvisioningCodec.decrypt]. */
sealed interface ProvisioningDecode {
    data class Ok(val payload: ProvisioningPayload) : ProvisioningDecode

    /** Not a provisioning file this app can read. */
    data object InvalidFile : ProvisioningDecode

    /** The passcode does not open the file, or the file was altered. */
    data object WrongPasscode : ProvisioningDecode
}
