/*
 * Self-service sign-up of a new business: a one-time code sent to the owner's mobile, the
 * business details, and the sign-in the server creates for it. Also the first-run setup guide's
 * state and the naming of the first branch.
 */
package com.example.happylandpos.domain.registration

import kotlinx.coroutines.flow.Flow

/** The kind of business, sent by name. */
enum class BusinessType {
    PARK,
    SHOP,
    RESTAURANT,
    EVENT,
    OTHER,
}

/** A one-time code sent to [mobile]; it expires after [expiresInMs], may be resent after [resendAfterMs]. */
data class OtpChallenge(
    val challengeId: String,
    val mobile: String,
    val expiresInMs: Long,
    val resendAfterMs: Long,
)

/** The sign-in created for a registered business. */
data class Registered(
    val tenantCode: String,
    val username: String,
)

/** What the owner enters to register; [password] is zeroed by the caller after use. */
class RegistrationDetails(
    val ownerName: String,
    val businessName: String,
    val businessType: BusinessType,
    val district: String,
    val address: String?,
    val email: String?,
    val password: CharArray,
    val acceptTerms: Boolean,
    val acceptPrivacy: Boolean,
)

/** The online sign-up steps. */
interface RegistrationRepository {
    suspend fun requestOtp(mobile: String): Online<OtpChallenge>

    /** Checks [code] and returns the registration token. */
    suspend fun verifyOtp(challengeId: String, code: String): Online<String>

    /** Registers the business of [mobile] and stores its data on this device. */
    suspend fun register(mobile: String, details: RegistrationDetails): Online<Registered>
}

/** Whether a tenant still has the setup guide to go through. */
interface OnboardingRepository {
    fun observeWizardPending(tenantId: String): Flow<Boolean>

    suspend fun setWizardPending(tenantId: String, pending: Boolean)
}

/** Names the signed-in user's branch on the server. */
interface BranchNamingRepository {
    suspend fun renameBranch(name: String): Online<Unit>
}
