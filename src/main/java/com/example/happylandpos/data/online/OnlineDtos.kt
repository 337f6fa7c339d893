/*
 * Request bodies and responses of OnlineApi: the registration steps and public branding, the
 * billing plans, payments and invoices, team management, branch naming and other-income sources.
 * JSON names are the property names; money is in poisha and times are epoch ms.
 */
package com.example.happylandpos.data.online

import kotlinx.serialization.Serializable

/** Asks for a one-time code sent to [mobile] (+8801XXXXXXXXX). */
@Serializable
data class OtpRequestBody(val mobile: String)

/** The code's challenge: when it expires and when another may be asked for. */
@Serializable
data class OtpChallengeDto(
    val challengeId: String,
    val mobile: String,
    val expiresInMs: Long,
    val resendAfterMs: Long,
)

@Serializable
data class OtpVerifyBody(
    val challengeId: String,
    val code: String,
)

/** The registration token a correct code earns. */
@Serializable
data class OtpVerifyDto(val token: String)

/** A business's sign-up; [businessType] is a BusinessType name. */
@Serializable
data class RegisterTenantBody(
    val mobile: String,
    val ownerName: String,
    val businessName: String,
    val businessType: String,
    val district: String,
    val address: String?,
    val email: String?,
    val password: String,
    val acceptTerms: Boolean,
    val acceptPrivacy: Boolean,
)

/** The public site links and the login attempt limit. */
@Serializable
data class PublicBrandingDto(
    val websiteUrl: String? = null,
    val webUrl: String? = null,
    val loginMaxAttempts: Int = 0,
)

/**
 * A plan on offer. [limits] are keyed by lowercase LimitKind names, [features] by Feature names;
 * [current] marks the tenant's plan.
 */
@Serializable
data class PlanDto(
    val id: String,
    val code: String,
    val name: String,
    val monthlyPrice: Long,
    val yearlyPrice: Long,
    val customPrice: Boolean,
    val limits: Map<String, Int> = emptyMap(),
    val features: Map<String, Boolean> = emptyMap(),
    val current: Boolean,
)

/**
 * A payment for review: [billingCycle] MONTHLY|YEARLY, [method] BKASH|NAGAD|BANK, [proofBase64]
 * an optional JPEG or PNG.
 */
@Serializable
data class SubmitPaymentBody(
    val planId: String,
    val billingCycle: String,
    val method: String,
    val transactionId: String,
    val proofBase64: String?,
)

/** The amount due for a submitted payment. */
@Serializable
data class SubmitPaymentDto(val amount: Long)

/** A submitted payment; [status] is PENDING, VERIFIED or REJECTED. */
@Serializable
data class PaymentDto(
    val id: String,
    val amount: Long,
    val method: String,
    val transactionId: String,
    val billingCycle: String,
    val status: String,
    val submittedAt: Long,
    val rejectReason: String? = null,
)

@Serializable
data class InvoiceDto(
    val invoiceNo: String,
    val amount: Long,
    val billingCycle: String,
    val periodStart: Long,
    val periodEnd: Long,
    val status: String,
)

/** A new team account; [role] is a UserRole name, [id] the device-chosen id or null. */
@Serializable
data class CreateUserBody(
    val id: String?,
    val name: String,
    val mobile: String,
    val username: String,
    val password: String,
    val branchId: String,
    val role: String,
)

@Serializable
data class ActiveBody(val active: Boolean)

@Serializable
data class PasswordBody(val password: String)

/** A cashier's grants: totals visible, history window in days, recent-sales limit. */
@Serializable
data class PermissionsBody(
    val canViewTotals: Boolean,
    val historyDays: Int,
    val recentSales: Int,
)

/** The grantable items and each user's grant (user id to item ids; absent: every item). */
@Serializable
data class ItemAccessDto(
    val items: List<AccessItemDto>,
    val allowed: Map<String, List<String>> = emptyMap(),
)

@Serializable
data class AccessItemDto(
    val id: String,
    val nameBn: String,
    val nameEn: String,
    val isActive: Boolean,
    val isCombo: Boolean = false,
)

/** Replaces a user's grant; null [itemIds] grants every item. */
@Serializable
data class ItemAccessBody(val itemIds: List<String>?)

@Serializable
data class BranchNameBody(val name: String)

/** An other-income source; [period] "MONTHLY" makes entries count for a month. */
@Serializable
data class IncomeSourceDto(
    val id: String,
    val name: String,
    val kind: String,
    val period: String? = null,
)
