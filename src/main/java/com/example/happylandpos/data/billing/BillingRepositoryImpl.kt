/*
 * Maps the billing calls (plan list, payment submission, payment history, invoices) from the
 * online API into domain records. Every call goes through the injected caller, which supplies the
 * device and token to the API lambda and returns an Online result. A Failed result is passed on
 * unchanged, so only the Ok branch maps data. A payment proof is first made to fit within a byte
 * limit by shrink, and if that fails no request is sent.
 */
package com.example.happylandpos.data.billing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.example.happylandpos.data.online.OnlineApi
import com.example.happylandpos.data.online.SubmitPaymentBody
import com.example.happylandpos.domain.billing.BillingRepository
import com.example.happylandpos.domain.billing.InvoiceRecord
import com.example.happylandpos.domain.billing.PaymentDraft
import com.example.happylandpos.domain.billing.PaymentRecord
import com.example.happylandpos.domain.billing.PaymentState
import com.example.happylandpos.domain.billing.PlanOffer
import com.example.happylandpos.domain.license.Feature
import com.example.happylandpos.domain.license.LimitKind
import com.example.happylandpos.domain.registration.Online
import com.example.happylandpos.domain.registration.OnlineError
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * Billing over the authorized online caller.
 * Payment-proof images are decoded and re-scaled to a bounded JPEG here
 * and sent as base64.
 */
class BillingRepositoryImpl @Inject constructor(
    private val api: OnlineApi,
    private val caller: AuthorizedCaller,
) : BillingRepository {

    /**
     * Limits are looked up by the lowercase LimitKind name, and missing or negative values become
     * 0. Features are matched by the exact enum name, and only entries that are true end up in the
     * set.
     */
    override suspend fun plans(): Online<List<PlanOffer>> =
        when (val result = caller.call { device, token -> api.plans(device, token) }) {
            is Online.Ok -> Online.Ok(
                result.value.map { dto ->
                    PlanOffer(
                        id = dto.id,
                        code = dto.code,
                        name = dto.name,
                        monthlyPrice = dto.monthlyPrice,
                        yearlyPrice = dto.yearlyPrice,
                        customPrice = dto.customPrice,
                        limits = LimitKind.entries.associateWith {
                            (dto.limits[it.name.lowercase()] ?: 0).coerceAtLeast(0)
                        },
                        features = Feature.entries
                            .filter { dto.features[it.name] == true }.toSet(),
                        current = dto.current,
                    )
                },
            )
            is Online.Failed -> result
        }

    override suspend fun submit(draft: PaymentDraft): Online<Long> {
        // A null proof sends no image, but a proof that shrink rejects returns PROOF_INVALID
        // before the caller is used.
        val proofBytes = draft.proof?.let { shrink(it) ?: return Online.Failed(OnlineError.PROOF_INVALID) }
        val result = caller.call { device, token ->
            api.submitPayment(
                device, token,
                SubmitPaymentBody(
                    planId = draft.planId,
                    billingCycle = draft.cycle.name,
                    method = draft.method.name,
                    transactionId = draft.transactionId,
                    proofBase64 = proofBytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) },
                ),
            )
        }
        // Of the submission response, only the amount is passed back to the domain.
        return when (result) {
            is Online.Ok -> Online.Ok(result.value.amount)
            is Online.Failed -> result
        }
    }

    override suspend fun payments(): Online<List<PaymentRecord>> =
        when (val result = caller.call { device, token -> api.payments(device, token) }) {
            is Online.Ok -> Online.Ok(
                result.value.map {
                    // A status string that matches no PaymentState name, including one that
                    // differs only in case, falls back to PENDING.
                    PaymentRecord(
                        id = it.id,
                        amount = it.amount,
                        method = it.method,
                        transactionId = it.transactionId,
                        billingCycle = it.billingCycle,
                        status = PaymentState.entries.firstOrNull { s -> s.name == it.status }
                            ?: PaymentState.PENDING,
                        submittedAt = it.submittedAt,
                        rejectReason = it.rejectReason,
                    )
                },
            )
            is Online.Failed -> result
        }

    override suspend fun invoices(): Online<List<InvoiceRecord>> =
        when (val result = caller.call { device, token -> api.invoices(device, token) }) {
            is Online.Ok -> Online.Ok(
                result.value.map {
                    InvoiceRecord(
                        invoiceNo = it.invoiceNo,
                        amount = it.amount,
                        billingCycle = it.billingCycle,
                        periodStart = it.periodStart,
                        periodEnd = it.periodEnd,
                        status = it.status,
                    )
                },
            )
            is Online.Failed -> result
        }

    /**
     * Re-encode a picked image to a bounded JPEG. A small file that is already
     * a JPEG or PNG is sent untouched; null when it can't be decoded or still
     * won't fit after shrinking.
     */
    private fun shrink(bytes: ByteArray): ByteArray? {
        // Bytes already under the limit with a JPEG or PNG signature are returned as they are,
        // with no decode or re-encode.
        if (bytes.size <= MAX_PROOF && isImage(bytes)) return bytes
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode reads the width and height without allocating pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // A non-positive size means the bytes could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        var sample = 1
        // The sample doubles until both sides fit within MAX_SIDE. For example, 4000x3000 gives
        // 2000x1500 at 2, which is still too wide, and 1000x750 at 4.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeByteArray(
            bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample },
        ) ?: return null

        // Lower the JPEG quality step by step down to 40 until it fits.
        var quality = 85
        var out = ByteArrayOutputStream()
        while (true) {
            out = ByteArrayOutputStream()
            // Each pass writes into a fresh stream, so the output of an earlier, larger attempt is
            // never mixed in. Quality goes 85, 70, 55, 40.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            // The loop stops after the pass at quality 40 even if the output is still too large.
            if (out.size() <= MAX_PROOF || quality <= 40) break
            quality -= 15
        }
        // If even quality 40 does not fit, the result is null.
        val result = out.toByteArray().takeIf { it.size <= MAX_PROOF }
        // The bitmap's pixels are released once the bytes have been taken.
        bitmap.recycle()
        return result
    }

    /**
     * The signature check needs more than 12 bytes and looks only at the first two.
     */
    private fun isImage(b: ByteArray): Boolean =
        b.size > 12 && ((b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()) ||       // JPEG
            (b[0] == 0x89.toByte() && b[1] == 0x50.toByte()))                       // PNG

    private companion object {
        // The limit applies to the raw image bytes, before base64 makes them about a third larger.
        const val MAX_PROOF = 950_000
        const val MAX_SIDE = 1600
    }
}

/** Maps the value of a successful [Online] result; failures pass through unchanged. */
private inline fun <T, R> Online<T>.map(f: (T) -> R): Online<R> = when (this) {
    is Online.Ok -> Online.Ok(f(value))
    is Online.Failed -> this
}
