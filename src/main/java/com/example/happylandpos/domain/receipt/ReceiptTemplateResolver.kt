/*
 * Merges an optional override, the tenant's string settings and ReceiptTemplate.DEFAULT into one
 * ReceiptTemplate, field by field. Boolean settings accept only an exact "true" or "false" and
 * fall through on anything else. Text is trimmed and capped in length, and the verify URL must
 * pass isSafeUrl or is left null.
 */
package com.example.happylandpos.domain.receipt

/**
 * Resolves the effective [ReceiptTemplate] from the tenant settings plus an
 * optional override.
 *
 * Precedence per field: override → tenant setting → [ReceiptTemplate.DEFAULT].
 * A malformed tenant value degrades to the default.
 */
object ReceiptTemplateResolver {

    /** Tenant setting keys read by [resolve]. */
    val KEYS = listOf(
        "receipt.footer",
        "receipt.terms",
        "receipt.show_logo",
        "receipt.show_qr",
        "receipt.entry_slips",
        "receipt.verify_url",
        "receipt.show_discount",
        "receipt.show_payment",
        "receipt.show_paid_change",
        HEADER_KEY,
    )

    const val HEADER_KEY = "branding.receipt_header"

    /**
     * An override value wins even when it is false, because ?: falls through only on null. For
     * example, an override showQr of false with a tenant value of "true" gives false. The header
     * is read only from the tenant. Terms and verifyUrl have no fallback to the default, so they
     * end up empty or null.
     */
    fun resolve(tenant: Map<String, String>, override: TemplateOverride?): ReceiptTemplate {
        val d = ReceiptTemplate.DEFAULT
        return ReceiptTemplate(
            showLogo = override?.showLogo
                ?: tenant["receipt.show_logo"]?.toBooleanStrictOrNull() ?: d.showLogo,
            showQr = override?.showQr
                ?: tenant["receipt.show_qr"]?.toBooleanStrictOrNull() ?: d.showQr,
            entrySlips = override?.entrySlips
                ?: tenant["receipt.entry_slips"]?.toBooleanStrictOrNull() ?: d.entrySlips,
            footer = clean(override?.footer ?: tenant["receipt.footer"], 200) ?: d.footer,
            terms = clean(override?.terms ?: tenant["receipt.terms"], 600).orEmpty(),
            verifyUrl = (override?.verifyUrl ?: tenant["receipt.verify_url"])
                ?.trim()?.takeIf(::isSafeUrl),
            header = clean(tenant[HEADER_KEY], 300).orEmpty(),
            showDiscount = override?.showDiscount
                ?: tenant["receipt.show_discount"]?.toBooleanStrictOrNull() ?: d.showDiscount,
            showPayment = override?.showPayment
                ?: tenant["receipt.show_payment"]?.toBooleanStrictOrNull() ?: d.showPayment,
            showPaidChange = override?.showPaidChange
                ?: tenant["receipt.show_paid_change"]?.toBooleanStrictOrNull() ?: d.showPaidChange,
        )
    }

    /**
     * Trims the value, then truncates it to max characters. Blank input becomes null, so callers
     * can fall back with ?:.
     */
    fun clean(value: String?, max: Int): String? =
        value?.trim()?.take(max)?.ifEmpty { null }

    /** https only, at most 200 chars, no whitespace or control chars. */
    fun isSafeUrl(url: String): Boolean {
        // The length check runs on the value that resolve has already trimmed.
        if (url.length > 200 || !url.startsWith("https://")) return false
        return url.none { it.isWhitespace() || it.isISOControl() }
    }
}
