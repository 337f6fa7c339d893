/*
 * Holds one printer configuration that can be observed or read once. Both reads can return null,
 * so callers must handle having no config.
 */
package com.example.happylandpos.domain.repository

import com.example.happylandpos.domain.printer.PrinterConfig
import kotlinx.coroutines.flow.Flow

interface PrinterConfigSource {
    fun observe(): Flow<PrinterConfig?>
    suspend fun get(): PrinterConfig?
    suspend fun save(config: PrinterConfig)
    suspend fun clear()
}
