/*
 * A stand-in for the shop's backend, which can't be had here; in memory, for runs and tests on
 * this machine. This file is the billing and licence side, and it answers unpaid: it lists the
 * plans, takes a payment for review (the transaction id once only, the proof a JPEG or PNG of at
 * most 950,000 bytes) and keeps it PENDING for good, with an UNPAID invoice for it. Nothing here
 * or anywhere in the server makes a licence active or a trial: every tenant stays EXPIRED.
 */
package com.example.happylandpos.stubs.server

import com.example.happylandpos.core.time.AppTime
import com.example.happylandpos.data.online.InvoiceDto
import com.example.happylandpos.data.online.PaymentDto
import com.example.happylandpos.data.online.PlanDto
import com.example.happylandpos.data.online.SubmitPaymentBody
import com.example.happylandpos.data.online.SubmitPaymentDto
import com.example.happylandpos.domain.billing.TransactionIds
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.model.UserRole
import java.time.Instant
import java.util.Base64
import java.util.UUID

/** A plan on offer; prices in poisha, [limits] keyed by lowercase LimitKind names. */
class Plan(
    val id: String,
    val code: String,
    val name: String,
    val monthlyPrice: Long,
    val yearlyPrice: Long,
    val customPrice: Boolean,
    val limits: Map<String, Int>,
    val features: Map<String, Boolean>,
)

private fun limits(branches: Int, cashiers: Int, devices: Int) =
    mapOf("branches" to branches, "cashiers" to cashiers, "devices" to devices)

private fun features(on: Boolean) = Feature.entries.associate { it.name to on }

/** The plans on offer; a new business is on the first. */
val PLANS = listOf(
    Plan("plan-starter", "STARTER", "Starter", 99_900, 999_000, false, limits(1, 3, 3), features(false)),
    Plan("plan-business", "BUSINESS", "Business", 249_900, 2_499_000, false, limits(3, 15, 15), features(true)),
    Plan("plan-enterprise", "ENTERPRISE", "Enterprise", 0, 0, true, limits(50, 500, 500), features(true)),
)

/** A payment sent for review. Nothing here reviews it, so it is PENDING for good. */
class Payment(
    val id: String,
    val tenantId: String,
    val invoiceNo: String,
    val amount: Long,
    val method: String,
    val transactionId: String,
    val billingCycle: String,
    val submittedAt: Long,
)

private const val MAX_PROOF = 950_000

fun ServerState.planOf(tenant: Tenant): Plan = PLANS.first { it.code == tenant.planCode }

fun ServerState.activeCashiers(tenant: Tenant): Int =
    usersOf(tenant).count { it.row.isActive && it.row.role == UserRole.CASHIER.name }

/** 403 PLAN_LIMIT when the tenant's active cashiers already fill its plan's cashier limit. */
fun ServerState.checkCashierSlot(tenant: Tenant) {
    if (activeCashiers(tenant) >= (planOf(tenant).limits["cashiers"] ?: 0)) {
        throw ApiError(403, "PLAN_LIMIT", "The plan's cashier limit is reached")
    }
}

/** The caller when a TENANT_ADMIN or SUPER_ADMIN; 403 NOT_ALLOWED otherwise. */
fun Call.admin(): Principal = principal().also {
    if (it.role != UserRole.TENANT_ADMIN && it.role != UserRole.SUPER_ADMIN) {
        throw ApiError(403, "NOT_ALLOWED", "Admins only")
    }
}

fun Router.billingRoutes() {
    get("v1/billing/plans") {
        val p = admin()
        ok(PLANS.map {
            PlanDto(
                it.id, it.code, it.name, it.monthlyPrice, it.yearlyPrice, it.customPrice, it.limits, it.features,
                current = it.code == p.tenant.planCode,
            )
        })
    }

    post("v1/billing/payments") {
        val p = admin()
        val body = body<SubmitPaymentBody>()
        val plan = PLANS.firstOrNull { it.id == body.planId } ?: throw ApiError(404, "PLAN_NOT_FOUND", "No such plan")
        if (plan.customPrice) throw ApiError(400, "PLAN_CUSTOM_PRICE", "This plan is priced on request")
        val amount = when (body.billingCycle) {
            "MONTHLY" -> plan.monthlyPrice
            "YEARLY" -> plan.yearlyPrice
            else -> throw ApiError(400, "BILLING_CYCLE_INVALID", "MONTHLY or YEARLY")
        }
        if (body.method !in setOf("BKASH", "NAGAD", "BANK")) throw ApiError(400, "METHOD_INVALID", "BKASH, NAGAD or BANK")
        val transactionId = TransactionIds.normalize(body.transactionId)
            ?: throw ApiError(400, "TRANSACTION_ID_INVALID", "6 to 40 letters and digits")
        body.proofBase64?.let(::checkProof)
        if (state.payments.any { it.transactionId == transactionId }) {
            throw ApiError(409, "TRANSACTION_ID_ALREADY_USED", "This transaction id was submitted before")
        }
        val number = state.payments.count { it.tenantId == p.tenant.id } + 1
        state.payments += Payment(
            UUID.randomUUID().toString(), p.tenant.id, "INV-${p.tenant.code}-%04d".format(number),
            amount, body.method, transactionId, body.billingCycle, state.now(),
        )
        ok(SubmitPaymentDto(amount))
    }

    get("v1/billing/payments") {
        val p = admin()
        ok(state.payments.filter { it.tenantId == p.tenant.id }.reversed().map {
            PaymentDto(it.id, it.amount, it.method, it.transactionId, it.billingCycle, "PENDING", it.submittedAt)
        })
    }

    /** One UNPAID invoice per submitted payment, for the period it would pay for. */
    get("v1/billing/invoices") {
        val p = admin()
        ok(state.payments.filter { it.tenantId == p.tenant.id }.reversed().map {
            val start = Instant.ofEpochMilli(it.submittedAt).atZone(AppTime.DISPLAY_ZONE)
            val end = if (it.billingCycle == "YEARLY") start.plusYears(1) else start.plusMonths(1)
            InvoiceDto(it.invoiceNo, it.amount, it.billingCycle, it.submittedAt, end.toInstant().toEpochMilli(), "UNPAID")
        })
    }
}

/** 400 PROOF_INVALID for bad base64, 413 PROOF_TOO_LARGE, 400 PROOF_NOT_IMAGE unless JPEG or PNG. */
private fun checkProof(base64: String) {
    val bytes = try {
        Base64.getDecoder().decode(base64)
    } catch (e: IllegalArgumentException) {
        throw ApiError(400, "PROOF_INVALID", "The proof is not base64")
    }
    if (bytes.size > MAX_PROOF) throw ApiError(413, "PROOF_TOO_LARGE", "The proof is over $MAX_PROOF bytes")
    if (!isJpeg(bytes) && !isPng(bytes)) throw ApiError(400, "PROOF_NOT_IMAGE", "The proof must be a JPEG or PNG")
}

fun isJpeg(b: ByteArray): Boolean =
    b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() && b[2] == 0xFF.toByte()

private fun isPng(b: ByteArray): Boolean =
    b.size > 8 && b.copyOfRange(0, 8).contentEquals(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
