/*
 * The upload state of a locally written record, stored as text in each table's sync_status
 * column. A record starts PENDING and the server's answer moves it to SYNCED or FAILED.
 */
package com.example.happylandpos.domain.model

/** Upload state of a local record. */
enum class SyncStatus {
    PENDING,
    SYNCED,
    FAILED,
}
