/*
 * The JSON shape of the default printer row that PrinterConfigStore keeps in the settings table.
 * Enums are stored by name, as plain strings, so an unknown name can be handled when reading.
 */
package com.example.happylandpos.data.printer

import kotlinx.serialization.Serializable

/** A saved printer: [type] is a PrinterType name and [paper] a PaperWidth name. */
@Serializable
data class StoredPrinter(
    val type: String,
    val name: String,
    val address: String,
    val paper: String,
)
