/*
 * Keeps the receipt template override saved on this device as one JSON row in the settings table.
 * The row holds an object whose keys are the tenant setting keys ReceiptTemplateResolver reads
 * (receipt.footer, receipt.show_logo, ...) and whose values are strings, booleans as "true" or
 * "false"; a field the override leaves to the tenant is simply absent. Saving null writes an empty
 * value, which reads back as no override, the same as a missing or undecodable row.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.domain.receipt.ReceiptTemplateSource
import com.example.happylandpos.domain.receipt.TemplateOverride
import javax.inject.Inject
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** The local store behind [ReceiptTemplateSource], under the device scope like the printer. */
class ReceiptTemplateStore @Inject constructor(
    private val settings: SettingsDao,
    private val json: Json,
) : ReceiptTemplateSource {

    override suspend fun loadOverride(): TemplateOverride? {
        val raw = settings.get(SCOPE, KEY)?.value
        if (raw.isNullOrBlank()) return null
        val map = try {
            json.decodeFromString(SERIALIZER, raw)
        } catch (e: IllegalArgumentException) {
            return null // corrupt blob: no override
        }
        return TemplateOverride(
            showLogo = map["receipt.show_logo"]?.toBooleanStrictOrNull(),
            showQr = map["receipt.show_qr"]?.toBooleanStrictOrNull(),
            entrySlips = map["receipt.entry_slips"]?.toBooleanStrictOrNull(),
            footer = map["receipt.footer"],
            terms = map["receipt.terms"],
            verifyUrl = map["receipt.verify_url"],
            showDiscount = map["receipt.show_discount"]?.toBooleanStrictOrNull(),
            showPayment = map["receipt.show_payment"]?.toBooleanStrictOrNull(),
            showPaidChange = map["receipt.show_paid_change"]?.toBooleanStrictOrNull(),
        )
    }

    override suspend fun saveOverride(override: TemplateOverride?) {
        val value = override?.let { o ->
            val map = listOfNotNull(
                o.showLogo?.let { "receipt.show_logo" to it.toString() },
                o.showQr?.let { "receipt.show_qr" to it.toString() },
                o.entrySlips?.let { "receipt.entry_slips" to it.toString() },
                o.footer?.let { "receipt.footer" to it },
                o.terms?.let { "receipt.terms" to it },
                o.verifyUrl?.let { "receipt.verify_url" to it },
                o.showDiscount?.let { "receipt.show_discount" to it.toString() },
                o.showPayment?.let { "receipt.show_payment" to it.toString() },
                o.showPaidChange?.let { "receipt.show_paid_change" to it.toString() },
            ).toMap()
            json.encodeToString(SERIALIZER, map)
        }
        settings.upsert(SettingEntity(SCOPE, KEY, value.orEmpty()))
    }

    private companion object {
        const val SCOPE = "_device"
        const val KEY = "receipt.template_override"
        val SERIALIZER = MapSerializer(String.serializer(), String.serializer())
    }
}
