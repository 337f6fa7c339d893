/*
 * The receipt template: which optional sections a sale receipt shows and its free texts. The
 * tenant's settings give the base, a locally saved TemplateOverride can replace single fields,
 * and ReceiptTemplateResolver merges them.
 */
package com.example.happylandpos.domain.receipt

/** The effective receipt template. */
data class ReceiptTemplate(
    val showLogo: Boolean,
    val showQr: Boolean,
    val entrySlips: Boolean,
    val footer: String,
    val terms: String,
    /** https link the receipt QR points to; null prints the bare invoice number. */
    val verifyUrl: String?,
    val header: String,
    val showDiscount: Boolean,
    val showPayment: Boolean,
    val showPaidChange: Boolean,
) {
    companion object {
        /** Used for every field neither the override nor the tenant sets. */
        val DEFAULT = ReceiptTemplate(
            showLogo = true,
            showQr = true,
            entrySlips = false,
            footer = "ধন্যবাদ, আবার আসবেন",
            terms = "",
            verifyUrl = null,
            header = "",
            showDiscount = true,
            showPayment = true,
            showPaidChange = true,
        )
    }
}

/** Field-wise replacements for the tenant template; null leaves a field to the tenant. */
data class TemplateOverride(
    val showLogo: Boolean? = null,
    val showQr: Boolean? = null,
    val entrySlips: Boolean? = null,
    val footer: String? = null,
    val terms: String? = null,
    val verifyUrl: String? = null,
    val showDiscount: Boolean? = null,
    val showPayment: Boolean? = null,
    val showPaidChange: Boolean? = null,
)

/** Where the template override is kept. */
interface ReceiptTemplateSource {
    /** The saved override, or null when none is saved. */
    suspend fun loadOverride(): TemplateOverride?

    /** Saves [override]; null removes it, so the tenant template applies again. */
    suspend fun saveOverride(override: TemplateOverride?)
}
