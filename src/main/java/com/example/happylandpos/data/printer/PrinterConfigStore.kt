/*
 * Stores the device's default printer as one JSON row in the settings table and rebuilds a checked
 * PrinterConfig from it. Both observe and get pass the raw value through parse, so a blank,
 * undecodable, unknown-type or invalid row all reach callers as null, the same as no printer. save
 * checks the config before writing, and clear writes an empty value. Enums are stored by name, so
 * renaming a PrinterType or PaperWidth constant changes how existing rows read back.
 */
package com.example.happylandpos.data.printer

import com.example.happylandpos.data.local.dao.SettingsDao
import com.example.happylandpos.data.local.entity.SettingEntity
import com.example.happylandpos.domain.printer.PaperWidth
import com.example.happylandpos.domain.printer.PrinterConfig
import com.example.happylandpos.domain.printer.PrinterConfigValidator
import com.example.happylandpos.domain.printer.PrinterType
import com.example.happylandpos.domain.repository.PrinterConfigSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The local store behind [PrinterConfigSource]. Persisted as one JSON blob
 * in the shared settings table under the device scope. Reads validate
 * against [PrinterConfigValidator] before returning; a malformed blob
 * decodes to null.
 */
class PrinterConfigStore @Inject constructor(
    private val settings: SettingsDao,
    private val json: Json,
) : PrinterConfigSource {

    /**
     * Emits again on every change to the row, including clear, and each emission goes through
     * parse.
     */
    override fun observe(): Flow<PrinterConfig?> =
        settings.observe("_device", KEY).map { entity ->
            parse(entity?.value)
        }

    override suspend fun get(): PrinterConfig? =
        parse(settings.get("_device", KEY)?.value)

    override suspend fun save(config: PrinterConfig) {
        // require throws IllegalArgumentException when the validator returns a message, so an
        // invalid config never reaches the table.
        require(PrinterConfigValidator.validate(config) == null) { "Invalid printer" }
        val stored = StoredPrinter(
            type = config.type.name,
            name = config.name,
            address = config.address,
            paper = config.paperWidth.name,
        )
        settings.upsert(
            SettingEntity(
                scope = "_device",
                key = KEY,
                value = json.encodeToString(StoredPrinter.serializer(), stored),
            ),
        )
    }

    /**
     * Reads treat the blank value and a missing row the same way.
     */
    override suspend fun clear() {
        // Upsert an empty value rather than deleting the row; empty parses to null.
        settings.upsert(SettingEntity("_device", KEY, ""))
    }

    private fun parse(raw: String?): PrinterConfig? {
        if (raw.isNullOrBlank()) return null
        val stored = try {
            json.decodeFromString(StoredPrinter.serializer(), raw)
        } catch (e: IllegalArgumentException) {
            return null // corrupt blob: treat as not configured
        }
        // An unrecognised type name rejects the whole row, because no printer can be chosen
        // without a type.
        val type = PrinterType.entries.firstOrNull { it.name == stored.type } ?: return null
        // An unrecognised paper name does not reject the row; it loads with MM58 instead.
        val paper = PaperWidth.entries.firstOrNull { it.name == stored.paper } ?: PaperWidth.MM58
        val config = PrinterConfig(type, stored.name, stored.address, paper)
        // Checked again after decoding, so a stored row that fails the current rules reads as
        // null.
        return if (PrinterConfigValidator.validate(config) == null) config else null
    }

    private companion object {
        const val KEY = "printer.default"
    }
}
